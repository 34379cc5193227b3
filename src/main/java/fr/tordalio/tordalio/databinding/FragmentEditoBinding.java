/*
 * Binds R.layout.fragment_edito, whose root must be a ConstraintLayout, to typed references for
 * one ImageView and one TextView. The inflate overloads inflate the layout, attach it to a parent
 * if asked, and pass the root to bind. bind looks up both children by id and throws
 * NullPointerException naming the first one missing.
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

public final class FragmentEditoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView editoImage;

    @NonNull
    public final TextView editoText;

    private FragmentEditoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView editoImage,
            @NonNull TextView editoText) {
        this.rootView = rootView;
        this.editoImage = editoImage;
        this.editoText = editoText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditoBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container and is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if any, supplies layout params only; attaching happens below, so inflate
        // returns the root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_edito, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed lookup breaks out with id still set to that view's id; if edito_image is
        // missing, edito_text is never searched.
        missingId: {
            id = R.id.edito_image;
            ImageView editoImage = ViewBindings.findChildViewById(rootView, id);
            if (editoImage == null) {
                break missingId;
            }

            id = R.id.edito_text;
            TextView editoText = ViewBindings.findChildViewById(rootView, id);
            if (editoText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new FragmentEditoBinding((ConstraintLayout) rootView, editoImage, editoText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
