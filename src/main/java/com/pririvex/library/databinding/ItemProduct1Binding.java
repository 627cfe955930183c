/*
 * Binds the item_product1 layout to typed references with a ConstraintLayout root. inflate builds
 * the tree and hands it to bind. bind looks up nine children by id, starting with addToCart and
 * ending with priceLayout, and aborts at the first one missing with a NullPointerException naming
 * it. Every field is assigned once in the private constructor, which only bind calls, so a
 * returned binding always has all nine children.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.pririvex.library.R;

public final class ItemProduct1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as an ImageView, so a view of another class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ImageView addToCart;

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

  private ItemProduct1Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView addToCart,
      @NonNull CheckBox favorite, @NonNull ImageView image, @NonNull ChipGroup label,
      @NonNull LinearLayout labelsPictures, @NonNull TextView name, @NonNull TextView oldPrice,
      @NonNull TextView price, @NonNull LinearLayout priceLayout) {
    this.rootView = rootView;
    this.addToCart = addToCart;
    this.favorite = favorite;
    this.image = image;
    this.label = label;
    this.labelsPictures = labelsPictures;
    this.name = name;
    this.oldPrice = oldPrice;
    this.price = price;
    this.priceLayout = priceLayout;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProduct1Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProduct1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Since attach is false here, a non-null parent only shapes layout params; the explicit add
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_product1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProduct1Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.addToCart;
      // Lookups run in the order the fields are declared, so the reported id is always the
      // earliest missing one in that order.
      ImageView addToCart = ViewBindings.findChildViewById(rootView, id);
      if (addToCart == null) {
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

      // The root is cast last, so a root of another type fails with ClassCastException only when
      // all nine children exist.
      return new ItemProduct1Binding((ConstraintLayout) rootView, addToCart, favorite, image, label,
          labelsPictures, name, oldPrice, price, priceLayout);
    }
    // Example: if addToCart is present but favorite is missing, id equals R.id.favorite, the seven
    // later lookups are skipped, and getResourceName yields that entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
