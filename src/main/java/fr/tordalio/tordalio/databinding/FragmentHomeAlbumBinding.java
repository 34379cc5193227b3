/*
 * Holds typed references to the views of the fragment_home_album layout, whose root is a
 * ViewFlipper, so callers reach each view as a field instead of looking it up by id. The inflate
 * overloads build the view tree and pass its root to bind. bind finds each required view in a
 * fixed order, wraps the fabric, hard and soft accordion includes and the images pager include in
 * their own binding objects, and hands everything to the private constructor. The first view that
 * cannot be found stops bind with a NullPointerException naming that id, so a returned instance
 * never holds a null field.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.DeliveryView;
import fr.tordalio.tordalio.customViews.TordalioButton;

public final class FragmentHomeAlbumBinding implements ViewBinding {
  /**
   * The root that was passed to bind, kept private and exposed through getRoot; it is the same
   * object that homeFlipper holds.
   */
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final TextView albumDescription;

  @NonNull
  public final TextView albumPrice;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FloatingActionButton colorImage;

  @NonNull
  public final ImageView colorImageBackground;

  @NonNull
  public final TextView colorText;

  @NonNull
  public final DeliveryView deliveryView;

  @NonNull
  public final TordalioButton designButton;

  @NonNull
  public final ImageView expandColors;

  @NonNull
  public final ImageView expandFormats;

  /**
   * A nested binding for an included layout rather than a plain view; the include's own views are
   * reached through this object's fields.
   */
  @NonNull
  public final LayoutAccordionFabricBinding fabricAccordion;

  @NonNull
  public final LinearLayout firstPart;

  @NonNull
  public final TextView formatText;

  @NonNull
  public final LayoutAccordionHardBinding hardAccordion;

  /**
   * Points at the root ViewFlipper itself, not at a child, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final ViewFlipper homeFlipper;

  @NonNull
  public final LayoutHomeImagesPagerBinding imagesPager;

  @NonNull
  public final ViewFlipper selectButton;

  @NonNull
  public final LayoutAccordionSoftBinding softAccordion;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each field is
   * assigned once with a non-null value.
   */
  private FragmentHomeAlbumBinding(@NonNull ViewFlipper rootView,
      @NonNull TextView albumDescription, @NonNull TextView albumPrice,
      @NonNull TextView albumTitle, @NonNull ImageView backButton,
      @NonNull FloatingActionButton colorImage, @NonNull ImageView colorImageBackground,
      @NonNull TextView colorText, @NonNull DeliveryView deliveryView,
      @NonNull TordalioButton designButton, @NonNull ImageView expandColors,
      @NonNull ImageView expandFormats, @NonNull LayoutAccordionFabricBinding fabricAccordion,
      @NonNull LinearLayout firstPart, @NonNull TextView formatText,
      @NonNull LayoutAccordionHardBinding hardAccordion, @NonNull ViewFlipper homeFlipper,
      @NonNull LayoutHomeImagesPagerBinding imagesPager, @NonNull ViewFlipper selectButton,
      @NonNull LayoutAccordionSoftBinding softAccordion) {
    this.rootView = rootView;
    this.albumDescription = albumDescription;
    this.albumPrice = albumPrice;
    this.albumTitle = albumTitle;
    this.backButton = backButton;
    this.colorImage = colorImage;
    this.colorImageBackground = colorImageBackground;
    this.colorText = colorText;
    this.deliveryView = deliveryView;
    this.designButton = designButton;
    this.expandColors = expandColors;
    this.expandFormats = expandFormats;
    this.fabricAccordion = fabricAccordion;
    this.firstPart = firstPart;
    this.formatText = formatText;
    this.hardAccordion = hardAccordion;
    this.homeFlipper = homeFlipper;
    this.imagesPager = imagesPager;
    this.selectButton = selectButton;
    this.softAccordion = softAccordion;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view directly; the branch below attaches it with addView, which
    // throws a NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_home_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block. Because id is set just before every
    // lookup, it still holds the id that failed when control reaches the error path, and any views
    // found before that point are dropped.
    missingId: {
      id = R.id.album_description;
      // The lookup is generic, so the value takes the type of the variable it is assigned to; a
      // view of another class under this id throws ClassCastException at this assignment instead
      // of returning null.
      TextView albumDescription = ViewBindings.findChildViewById(rootView, id);
      if (albumDescription == null) {
        break missingId;
      }

      id = R.id.album_price;
      TextView albumPrice = ViewBindings.findChildViewById(rootView, id);
      if (albumPrice == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.color_image;
      FloatingActionButton colorImage = ViewBindings.findChildViewById(rootView, id);
      if (colorImage == null) {
        break missingId;
      }

      id = R.id.color_image_background;
      ImageView colorImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (colorImageBackground == null) {
        break missingId;
      }

      id = R.id.color_text;
      TextView colorText = ViewBindings.findChildViewById(rootView, id);
      if (colorText == null) {
        break missingId;
      }

      id = R.id.delivery_view;
      DeliveryView deliveryView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryView == null) {
        break missingId;
      }

      id = R.id.design_button;
      TordalioButton designButton = ViewBindings.findChildViewById(rootView, id);
      if (designButton == null) {
        break missingId;
      }

      id = R.id.expand_colors;
      ImageView expandColors = ViewBindings.findChildViewById(rootView, id);
      if (expandColors == null) {
        break missingId;
      }

      id = R.id.expand_formats;
      ImageView expandFormats = ViewBindings.findChildViewById(rootView, id);
      if (expandFormats == null) {
        break missingId;
      }

      id = R.id.fabric_accordion;
      // The include is fetched as a plain View and then bound by its own binding class, whose bind
      // can throw for views missing inside the include.
      View fabricAccordion = ViewBindings.findChildViewById(rootView, id);
      if (fabricAccordion == null) {
        break missingId;
      }
      LayoutAccordionFabricBinding binding_fabricAccordion = LayoutAccordionFabricBinding.bind(fabricAccordion);

      id = R.id.first_part;
      LinearLayout firstPart = ViewBindings.findChildViewById(rootView, id);
      if (firstPart == null) {
        break missingId;
      }

      id = R.id.format_text;
      TextView formatText = ViewBindings.findChildViewById(rootView, id);
      if (formatText == null) {
        break missingId;
      }

      id = R.id.hard_accordion;
      View hardAccordion = ViewBindings.findChildViewById(rootView, id);
      if (hardAccordion == null) {
        break missingId;
      }
      LayoutAccordionHardBinding binding_hardAccordion = LayoutAccordionHardBinding.bind(hardAccordion);

      // The root is taken by cast instead of being looked up, and it is not null-checked; a root
      // that is not a ViewFlipper throws ClassCastException here.
      ViewFlipper homeFlipper = (ViewFlipper) rootView;

      id = R.id.images_pager;
      View imagesPager = ViewBindings.findChildViewById(rootView, id);
      if (imagesPager == null) {
        break missingId;
      }
      LayoutHomeImagesPagerBinding binding_imagesPager = LayoutHomeImagesPagerBinding.bind(imagesPager);

      id = R.id.select_button;
      ViewFlipper selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.soft_accordion;
      View softAccordion = ViewBindings.findChildViewById(rootView, id);
      if (softAccordion == null) {
        break missingId;
      }
      LayoutAccordionSoftBinding binding_softAccordion = LayoutAccordionSoftBinding.bind(softAccordion);

      // The same cast root is passed twice, once as rootView and once as homeFlipper.
      return new FragmentHomeAlbumBinding((ViewFlipper) rootView, albumDescription, albumPrice,
          albumTitle, backButton, colorImage, colorImageBackground, colorText, deliveryView,
          designButton, expandColors, expandFormats, binding_fabricAccordion, firstPart,
          formatText, binding_hardAccordion, homeFlipper, binding_imagesPager, selectButton,
          binding_softAccordion);
    }
    // Example: if album_description and album_price are found but album_title is not, id is
    // R.id.album_title here. getResourceName returns that id's name in package:type/entry form,
    // and the name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
