/*
 * Gives typed, non-null access to the seven child views of R.layout.fragment_fabric_page_count and
 * to its ConstraintLayout root. Either inflate overload leads to bind, which walks the child ids
 * in a fixed order from close_button to validate_button and constructs the binding only if every
 * one resolves. A missing view stops the walk and becomes a NullPointerException carrying its
 * resource name. The instance keeps no state beyond its final view references, set once in the
 * private constructor.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.BottomButton;
import fr.tordalio.tordalio.customViews.TordalioButton;

/**
 * Holds typed references to the views of R.layout.fragment_fabric_page_count. Each TordalioButton
 * field is looked up by its own id.
 */
public final class FragmentFabricPageCountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView descPagecount;

    @NonNull
    public final TordalioButton maxPageCountButton;

    @NonNull
    public final TordalioButton mediumPageCountButton;

    @NonNull
    public final TordalioButton minPageCountButton;

    @NonNull
    public final TextView titlePagecount;

    @NonNull
    public final BottomButton validateButton;

    /**
     * Private, so instances come only from bind, which has already checked every argument against
     * null.
     */
    private FragmentFabricPageCountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
            @NonNull TextView descPagecount, @NonNull TordalioButton maxPageCountButton,
            @NonNull TordalioButton mediumPageCountButton, @NonNull TordalioButton minPageCountButton,
            @NonNull TextView titlePagecount, @NonNull BottomButton validateButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.descPagecount = descPagecount;
        this.maxPageCountButton = maxPageCountButton;
        this.mediumPageCountButton = mediumPageCountButton;
        this.minPageCountButton = minPageCountButton;
        this.titlePagecount = titlePagecount;
        this.validateButton = validateButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFabricPageCountBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the root comes back detached
        // and without layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFabricPageCountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value the root itself rather than the parent; the parent, when
        // given, only shapes the root's layout params.
        View root = inflater.inflate(R.layout.fragment_fabric_page_count, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFabricPageCountBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run top to bottom and stop at the first null: if close_button is found but
        // desc_pagecount is not, id is left at desc_pagecount and no TordalioButton is searched.
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.desc_pagecount;
            TextView descPagecount = ViewBindings.findChildViewById(rootView, id);
            if (descPagecount == null) {
                break missingId;
            }

            id = R.id.max_page_count_button;
            // The result is cast to TordalioButton at the assignment. A view with this id of
            // another class throws ClassCastException rather than breaking out.
            TordalioButton maxPageCountButton = ViewBindings.findChildViewById(rootView, id);
            if (maxPageCountButton == null) {
                break missingId;
            }

            id = R.id.medium_page_count_button;
            TordalioButton mediumPageCountButton = ViewBindings.findChildViewById(rootView, id);
            if (mediumPageCountButton == null) {
                break missingId;
            }

            id = R.id.min_page_count_button;
            TordalioButton minPageCountButton = ViewBindings.findChildViewById(rootView, id);
            if (minPageCountButton == null) {
                break missingId;
            }

            id = R.id.title_pagecount;
            TextView titlePagecount = ViewBindings.findChildViewById(rootView, id);
            if (titlePagecount == null) {
                break missingId;
            }

            // validate_button is searched last, so it is reported as missing only when all six
            // earlier views are present.
            id = R.id.validate_button;
            BottomButton validateButton = ViewBindings.findChildViewById(rootView, id);
            if (validateButton == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's root is not a
            // ConstraintLayout, even after all children were found.
            return new FragmentFabricPageCountBinding((ConstraintLayout) rootView, closeButton, descPagecount,
                    maxPageCountButton, mediumPageCountButton, minPageCountButton, titlePagecount,
                    validateButton);
        }
        // Only reached via break; id holds the first missing view's id, which getResourceName
        // turns into the text of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
