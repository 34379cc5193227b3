/*
 * Wraps the rm_item_clickable layout and gives typed access to its root ConstraintLayout, an
 * ImageView and a TextView. Callers either build the layout with one of the two inflate overloads,
 * both of which end in bind, or pass an already inflated view straight to bind. bind looks up each
 * child by id and builds the object only when all of them are found.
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

public final class RmItemClickableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView itemClickableName;

  private RmItemClickableBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView itemClickableName) {
    this.rootView = rootView;
    this.icon = icon;
    this.itemClickableName = itemClickableName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmItemClickableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmItemClickableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept false for the inflater, so parent only supplies layout params and the
    // view is added by hand below. Passing true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.rm_item_clickable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmItemClickableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a null result breaks out with id naming that
    // view. For example, if icon is present but item_clickable_name is absent, the exception names
    // item_clickable_name.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_clickable_name;
      TextView itemClickableName = ViewBindings.findChildViewById(rootView, id);
      if (itemClickableName == null) {
        break missingId;
      }

      return new RmItemClickableBinding((ConstraintLayout) rootView, icon, itemClickableName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
