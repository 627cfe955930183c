/*
 * Binds the item_product6 layout, a LinearLayout root with fourteen required child views including
 * the count controls and price views, to typed final fields. inflate builds the layout and hands
 * its root to bind. bind looks up each id in the order of the fields and builds the binding only
 * when every lookup succeeds. Any absent id stops the process with a NullPointerException naming
 * that id, so callers get either a fully populated binding or an exception.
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

public final class ItemProduct6Binding implements ViewBinding {
  /**
   * Not public like the child fields; getRoot is its only accessor, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addToCart;

  @NonNull
  public final RelativeLayout changeCartCountLayout;

  @NonNull
  public final RelativeLayout countLayout;

  @NonNull
  public final ImageView countMinus;

  @NonNull
  public final ImageView countPlus;

  @NonNull
  public final TextView countTitle;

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

  /**
   * Stores the fourteen views and the root unchanged. It is private, so every instance comes from
   * bind after all lookups have passed.
   */
  private ItemProduct6Binding(@NonNull LinearLayout rootView, @NonNull ImageView addToCart,
      @NonNull RelativeLayout changeCartCountLayout, @NonNull RelativeLayout countLayout,
      @NonNull ImageView countMinus, @NonNull ImageView countPlus, @NonNull TextView countTitle,
      @NonNull CheckBox favorite, @NonNull ImageView image, @NonNull ChipGroup label,
      @NonNull LinearLayout labelsPictures, @NonNull TextView name, @NonNull TextView oldPrice,
      @NonNull TextView price, @NonNull LinearLayout priceLayout) {
    this.rootView = rootView;
    this.addToCart = addToCart;
    this.changeCartCountLayout = changeCartCountLayout;
    this.countLayout = countLayout;
    this.countMinus = countMinus;
    this.countPlus = countPlus;
    this.countTitle = countTitle;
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
  public static ItemProduct6Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument inflate with no parent and no attaching, leaving the root
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProduct6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and attaching by hand below keeps the return value the
    // item's own root rather than the parent. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_product6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProduct6Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order from addToCart to priceLayout. A null result breaks to the throw
    // with id set to that view, so the earliest missing one is named: countMinus is reported ahead
    // of price if both are absent.
    missingId: {
      id = R.id.addToCart;
      // findChildViewById is generic, so the result is cast to ImageView on assignment. A view
      // with this id but another class throws ClassCastException rather than reaching the null
      // check.
      ImageView addToCart = ViewBindings.findChildViewById(rootView, id);
      if (addToCart == null) {
        break missingId;
      }

      id = R.id.changeCartCountLayout;
      RelativeLayout changeCartCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeCartCountLayout == null) {
        break missingId;
      }

      id = R.id.countLayout;
      RelativeLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.countMinus;
      ImageView countMinus = ViewBindings.findChildViewById(rootView, id);
      if (countMinus == null) {
        break missingId;
      }

      id = R.id.countPlus;
      ImageView countPlus = ViewBindings.findChildViewById(rootView, id);
      if (countPlus == null) {
        break missingId;
      }

      id = R.id.countTitle;
      TextView countTitle = ViewBindings.findChildViewById(rootView, id);
      if (countTitle == null) {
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

      // The root cast fails with ClassCastException if bind gets a view whose root is not a
      // LinearLayout.
      return new ItemProduct6Binding((LinearLayout) rootView, addToCart, changeCartCountLayout,
          countLayout, countMinus, countPlus, countTitle, favorite, image, label, labelsPictures,
          name, oldPrice, price, priceLayout);
    }
    // Looks up the resource name of the failed id, for example package:id/countTitle, so the
    // message points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
