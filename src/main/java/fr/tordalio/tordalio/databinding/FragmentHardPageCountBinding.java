/*
 * Binds R.layout.fragment_hard_page_count, whose root must be a ConstraintLayout, to six typed
 * child views: two TordalioButtons, a close ImageView and three TextViews. Either inflate overload
 * inflates the layout and passes the root to bind. bind resolves each child id in a fixed order
 * and builds the binding only when all six are found, otherwise throwing NullPointerException with
 * the missing view's resource name. The private constructor sets the final references once; there
 * is no other state.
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
import fr.tordalio.tordalio.customViews.TordalioButton;

public final class FragmentHardPageCountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TordalioButton addPage;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView description;

    @NonNull
    public final TordalioButton removePage;

    @NonNull
    public final TextView titlePagecount;

    @NonNull
    public final TextView yourAlbumText;

    /**
     * Private, so instances come only from bind, which has already checked every view against
     * null.
     */
    private FragmentHardPageCountBinding(@NonNull ConstraintLayout rootView,
            @NonNull TordalioButton addPage, @NonNull ImageView closeButton,
            @NonNull TextView description, @NonNull TordalioButton removePage,
            @NonNull TextView titlePagecount, @NonNull TextView yourAlbumText) {
        this.rootView = rootView;
        this.addPage = addPage;
        this.closeButton = closeButton;
        this.description = description;
        this.removePage = removePage;
        this.titlePagecount = titlePagecount;
        this.yourAlbumText = yourAlbumText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHardPageCountBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and attachToParent false: the root is returned on its own, without layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHardPageCountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the root instead of the parent; the parent, if given, only
        // shapes the root's layout params.
        View root = inflater.inflate(R.layout.fragment_hard_page_count, parent, false);
        // attachToParent true needs a non-null parent; with null, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHardPageCountBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups stop at the first null: if add_page is present but close_button is not, id stays
        // at close_button and the four later views are not searched.
        missingId: {
            id = R.id.add_page;
            // The result is cast to TordalioButton on assignment, so a view of another class with
            // this id throws ClassCastException rather than breaking out.
            TordalioButton addPage = ViewBindings.findChildViewById(rootView, id);
            if (addPage == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.remove_page;
            TordalioButton removePage = ViewBindings.findChildViewById(rootView, id);
            if (removePage == null) {
                break missingId;
            }

            id = R.id.title_pagecount;
            TextView titlePagecount = ViewBindings.findChildViewById(rootView, id);
            if (titlePagecount == null) {
                break missingId;
            }

            id = R.id.your_album_text;
            TextView yourAlbumText = ViewBindings.findChildViewById(rootView, id);
            if (yourAlbumText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout is not rooted in a
            // ConstraintLayout, even when all children were found.
            return new FragmentHardPageCountBinding((ConstraintLayout) rootView, addPage, closeButton,
                    description, removePage, titlePagecount, yourAlbumText);
        }
        // Reached only through a break, with id holding the first missing view; getResourceName
        // gives the name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
