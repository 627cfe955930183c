/*
 * Binds the item_product3 layout to typed references with a LinearLayout root. inflate creates the
 * view tree and calls bind. bind fetches nine children by id in declaration order, addToCartText
 * first, and stops at the first absent one with a NullPointerException that carries its resource
 * name. The constructor is private and called only from bind, so no binding exists with a missing
 * child.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.pririvex.library.R;

/**
 * One instance covers one inflated root; because all fields are final, its references stay fixed
 * for its lifetime.
 */
public final class ItemProduct3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addToCartText;

  @NonNull
  public final CheckBox favorite;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ChipGroup label;

  /**
   * Held as a LinearLayout; a view of another class under labels_pictures makes bind throw
   * ClassCastException.
   */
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

  private ItemProduct3Binding(@NonNull LinearLayout rootView, @NonNull TextView addToCartText,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProduct3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProduct3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflate call, so the parent, if any, only sets up layout params; the
    // add below runs only when attachToParent is true and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_product3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProduct3Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.addToCartText;
      TextView addToCartText = ViewBindings.findChildViewById(rootView, id);
      // A null result covers both an id absent from the tree and a root that is not a ViewGroup.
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

      // Once all nine lookups pass, a root that is not a LinearLayout fails this cast with
      // ClassCastException.
      return new ItemProduct3Binding((LinearLayout) rootView, addToCartText, favorite, image, label,
          labelsPictures, name, oldPrice, price, priceLayout);
    }
    // Example: if addToCartText is found but favorite is absent, id holds R.id.favorite, image
    // through priceLayout go unsearched, and the message names favorite's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
