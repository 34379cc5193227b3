/*
 * Binds a dialog layout whose root is a LinearLayout holding a close image, a TabLayout indicator
 * and a ViewPager2. inflate builds the view tree and hands its root to bind. bind resolves the
 * three children in order and returns a binding whose getRoot is that LinearLayout, or throws
 * naming the first child ID that is absent.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import fr.tordalio.tordalio.R;

public final class LayoutTutoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tutoClose;

  @NonNull
  public final TabLayout tutoIndicator;

  @NonNull
  public final ViewPager2 tutoPager;

  private LayoutTutoDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView tutoClose,
      @NonNull TabLayout tutoIndicator, @NonNull ViewPager2 tutoPager) {
    this.rootView = rootView;
    this.tutoClose = tutoClose;
    this.tutoIndicator = tutoIndicator;
    this.tutoPager = tutoPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTutoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTutoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends its layout parameters here; the root joins it only through the addView
    // that follows, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_tuto_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTutoDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tuto_close;
      ImageView tutoClose = ViewBindings.findChildViewById(rootView, id);
      if (tutoClose == null) {
        break missingId;
      }

      id = R.id.tuto_indicator;
      TabLayout tutoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tutoIndicator == null) {
        break missingId;
      }

      id = R.id.tuto_pager;
      ViewPager2 tutoPager = ViewBindings.findChildViewById(rootView, id);
      if (tutoPager == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; the same three children under a
      // ConstraintLayout root would throw ClassCastException here.
      return new LayoutTutoDialogBinding((LinearLayout) rootView, tutoClose, tutoIndicator,
          tutoPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
