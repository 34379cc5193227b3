/*
 * Holds typed references to the thirteen children of the item_relais_colis layout under its
 * ConstraintLayout root. Nine are TextViews, seven of them named after weekdays, alongside a
 * LinearLayout, an ImageView and a plain View. bind resolves all thirteen ids in alphabetical
 * order and passes them to the private constructor in that same order. The first absent id aborts
 * the whole binding with a NullPointerException, so a returned instance always has every field
 * set.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class ItemRelaisColisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView friday;

  @NonNull
  public final TextView hours;

  /**
   * A LinearLayout; the lookup fails with ClassCastException if the view under this id is some
   * other class.
   */
  @NonNull
  public final LinearLayout hoursLayout;

  @NonNull
  public final TextView monday;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView rafter;

  @NonNull
  public final TextView saturday;

  /**
   * Declared as plain View, so whatever view class carries this id is accepted.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView sunday;

  @NonNull
  public final TextView thursday;

  @NonNull
  public final TextView tuesday;

  @NonNull
  public final TextView wednesday;

  /**
   * Parameters follow the same alphabetical order as the lookups in bind, not the visual order of
   * the days; swapping two TextView arguments would still compile.
   */
  private ItemRelaisColisBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull TextView friday, @NonNull TextView hours, @NonNull LinearLayout hoursLayout,
      @NonNull TextView monday, @NonNull TextView name, @NonNull ImageView rafter,
      @NonNull TextView saturday, @NonNull View separator, @NonNull TextView sunday,
      @NonNull TextView thursday, @NonNull TextView tuesday, @NonNull TextView wednesday) {
    this.rootView = rootView;
    this.address = address;
    this.friday = friday;
    this.hours = hours;
    this.hoursLayout = hoursLayout;
    this.monday = monday;
    this.name = name;
    this.rafter = rafter;
    this.saturday = saturday;
    this.separator = separator;
    this.sunday = sunday;
    this.thursday = thursday;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelaisColisBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelaisColisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only; the manual addView below attaches it and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_relais_colis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelaisColisBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from address to wednesday and stop at the first miss. If name and sunday were
    // both missing, the break happens at the sixth lookup with id equal to R.id.name, so sunday is
    // never checked.
    missingId: {
      id = R.id.address;
      // findChildViewById searches beneath rootView only, so each id must sit on a descendant, not
      // on the root itself.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.friday;
      TextView friday = ViewBindings.findChildViewById(rootView, id);
      if (friday == null) {
        break missingId;
      }

      id = R.id.hours;
      TextView hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.hoursLayout;
      LinearLayout hoursLayout = ViewBindings.findChildViewById(rootView, id);
      if (hoursLayout == null) {
        break missingId;
      }

      id = R.id.monday;
      TextView monday = ViewBindings.findChildViewById(rootView, id);
      if (monday == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rafter;
      ImageView rafter = ViewBindings.findChildViewById(rootView, id);
      if (rafter == null) {
        break missingId;
      }

      id = R.id.saturday;
      TextView saturday = ViewBindings.findChildViewById(rootView, id);
      if (saturday == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sunday;
      TextView sunday = ViewBindings.findChildViewById(rootView, id);
      if (sunday == null) {
        break missingId;
      }

      id = R.id.thursday;
      TextView thursday = ViewBindings.findChildViewById(rootView, id);
      if (thursday == null) {
        break missingId;
      }

      id = R.id.tuesday;
      TextView tuesday = ViewBindings.findChildViewById(rootView, id);
      if (tuesday == null) {
        break missingId;
      }

      id = R.id.wednesday;
      TextView wednesday = ViewBindings.findChildViewById(rootView, id);
      if (wednesday == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, after all thirteen
      // lookups have already succeeded.
      return new ItemRelaisColisBinding((ConstraintLayout) rootView, address, friday, hours,
          hoursLayout, monday, name, rafter, saturday, separator, sunday, thursday, tuesday,
          wednesday);
    }
    // getResourceName turns the failing id into a name of the form package:id/entry, and throws
    // Resources.NotFoundException for an id these resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
