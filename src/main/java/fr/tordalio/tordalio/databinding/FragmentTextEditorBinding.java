/*
 * Gives typed access to the views of the text-editor screen in R.layout.fragment_text_editor: a
 * toolbar with a title and two TextView actions, a ViewPager2 paired with a TabLayout, an inner
 * ConstraintLayout and a ZoomLayout. inflate hands the built tree to bind, which looks up eight
 * children by id in field order and throws a NullPointerException naming the first one absent.
 * textLayout needs no lookup because it is the root ConstraintLayout itself.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.otaliastudios.zoom.ZoomLayout;

import fr.tordalio.tordalio.R;

public final class FragmentTextEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final ViewPager2 editorPager;

  @NonNull
  public final TabLayout editorTabs;

  /**
   * Found by a child lookup, so it is a ConstraintLayout nested under the root, distinct from
   * rootView and textLayout.
   */
  @NonNull
  public final ConstraintLayout pageViewParent;

  /**
   * Same object as rootView; bind sets it by casting the root.
   */
  @NonNull
  public final ConstraintLayout textLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * A plain TextView in this layout, so only TextView methods apply, unlike the BottomButton bound
   * under the same name for the shopping cart.
   */
  @NonNull
  public final TextView validateButton;

  @NonNull
  public final ZoomLayout zoomLayout;

  /**
   * Private; bind calls it only once all eight lookups have succeeded.
   */
  private FragmentTextEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backButton, @NonNull ViewPager2 editorPager,
      @NonNull TabLayout editorTabs, @NonNull ConstraintLayout pageViewParent,
      @NonNull ConstraintLayout textLayout, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView validateButton,
      @NonNull ZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.editorPager = editorPager;
    this.editorTabs = editorTabs;
    this.pageViewParent = pageViewParent;
    this.textLayout = textLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.validateButton = validateButton;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the method keeps the layout root, which an attaching inflate would
    // replace with parent in its return value.
    View root = inflater.inflate(R.layout.fragment_text_editor, parent, false);
    // A true attachToParent with a null parent fails here, since addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup first stores its id, so when editor_tabs is absent the break leaves
    // R.id.editor_tabs in id and the views after it are not searched.
    missingId: {
      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.editor_pager;
      ViewPager2 editorPager = ViewBindings.findChildViewById(rootView, id);
      if (editorPager == null) {
        break missingId;
      }

      id = R.id.editor_tabs;
      TabLayout editorTabs = ViewBindings.findChildViewById(rootView, id);
      if (editorTabs == null) {
        break missingId;
      }

      id = R.id.page_view_parent;
      ConstraintLayout pageViewParent = ViewBindings.findChildViewById(rootView, id);
      if (pageViewParent == null) {
        break missingId;
      }

      // Taken by cast because child lookups never match the root; this step cannot break out, but
      // a root of another class throws ClassCastException.
      ConstraintLayout textLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.validate_button;
      TextView validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      id = R.id.zoom_layout;
      ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      return new FragmentTextEditorBinding((ConstraintLayout) rootView, backButton, editorPager,
          editorTabs, pageViewParent, textLayout, toolbar, toolbarTitle, validateButton,
          zoomLayout);
    }
    // The message carries the full resource name, resolved from id, of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
