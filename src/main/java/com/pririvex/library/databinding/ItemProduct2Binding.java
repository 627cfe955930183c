/*
 * Binds the item_product2 layout to typed references with a RelativeLayout root. The two inflate
 * overloads create the tree and defer to bind. bind finds nine children by id, starting with a
 * text view under addToCartText, and throws a NullPointerException naming whichever id it first
 * fails to find. Instances come only from bind through the private constructor, so all nine
 * references are set and final.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.pririvex.library.R;

public final class ItemProduct2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a TextView; bind throws ClassCastException if the view under this id is of an
   * unrelated class.
   */
  @NonNull
  public final TextView addToCartText;

  @NonNull
  public final CheckBox favorite;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ChipGroup label;

  @NonNull
  public final LinearLayout labelsPictures;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceLayout;

  private ItemProduct2Binding(@NonNull RelativeLayout rootView, @NonNull TextView addToCartText,
      @NonNull CheckBox favorite, @NonNull ImageView image, @NonNull ChipGroup label,
      @NonNull LinearLayout labelsPictures, @NonNull TextView name, @NonNull TextView oldPrice,
      @NonNull TextView price, @NonNull LinearLayout priceLayout) {
    this.rootView = rootView;
    this.addToCartText = addToCartText;
    this.favorite = favorite;
    this.image = image;
    this.label = label;
    this.labelsPictures = labelsPictures;
    this.name = name;
    this.oldPrice = oldPrice;
    this.price = price;
    this.priceLayout = priceLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProduct2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProduct2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, a non-null parent only supplies layout params; attachToParent true
    // requires a non-null parent for the add below.
    View root = inflater.inflate(R.layout.item_product2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProduct2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.addToCartText;
      // Only descendants of rootView are searched; the root's own id never matches.
      TextView addToCartText = ViewBindings.findChildViewById(rootView, id);
      if (addToCartText == null) {
        break missingId;
      }

      id = R.id.favorite;
      CheckBox favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      ChipGroup label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.labels_pictures;
      LinearLayout labelsPictures = ViewBindings.findChildViewById(rootView, id);
      if (labelsPictures == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.oldPrice;
      TextView oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens after all lookups, so a wrong root type surfaces as
      // ClassCastException, not as a missing view.
      return new ItemProduct2Binding((RelativeLayout) rootView, addToCartText, favorite, image,
          label, labelsPictures, name, oldPrice, price, priceLayout);
    }
    // Example: if the first eight are found but priceLayout is absent, id stays at
    // R.id.priceLayout, and getResourceName turns it into the entry name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
