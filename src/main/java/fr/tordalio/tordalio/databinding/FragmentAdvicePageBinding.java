/*
 * Binds the fragment_advice_page layout, whose root is a LinearLayout, to four TextView fields.
 * Both inflate overloads end in bind, which finds each TextView by id in alphabetical field order
 * and builds the instance only if all four exist. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class FragmentAdvicePageBinding implements ViewBinding {
  /**
   * The same LinearLayout that bind received; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adviceAuthor;

  @NonNull
  public final TextView adviceContent;

  @NonNull
  public final TextView adviceRate;

  @NonNull
  public final TextView adviceTitle;

  /**
   * All four parameters are TextViews, so the argument order in bind's call must match this list
   * exactly; a swap would still compile.
   */
  private FragmentAdvicePageBinding(@NonNull LinearLayout rootView, @NonNull TextView adviceAuthor,
      @NonNull TextView adviceContent, @NonNull TextView adviceRate,
      @NonNull TextView adviceTitle) {
    this.rootView = rootView;
    this.adviceAuthor = adviceAuthor;
    this.adviceContent = adviceContent;
    this.adviceRate = adviceRate;
    this.adviceTitle = adviceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvicePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvicePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; addView below attaches only when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_advice_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvicePageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.advice_author;
      // A view with this id that is not a TextView throws ClassCastException at this assignment.
      TextView adviceAuthor = ViewBindings.findChildViewById(rootView, id);
      if (adviceAuthor == null) {
        break missingId;
      }

      id = R.id.advice_content;
      TextView adviceContent = ViewBindings.findChildViewById(rootView, id);
      if (adviceContent == null) {
        break missingId;
      }

      id = R.id.advice_rate;
      TextView adviceRate = ViewBindings.findChildViewById(rootView, id);
      if (adviceRate == null) {
        break missingId;
      }

      id = R.id.advice_title;
      TextView adviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (adviceTitle == null) {
        break missingId;
      }

      // Casting the root last means a non-LinearLayout root passes every lookup and then fails
      // with ClassCastException.
      return new FragmentAdvicePageBinding((LinearLayout) rootView, adviceAuthor, adviceContent,
          adviceRate, adviceTitle);
    }
    // Names the first missing id in lookup order, for example
    // "fr.tordalio.tordalio:id/advice_author".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
