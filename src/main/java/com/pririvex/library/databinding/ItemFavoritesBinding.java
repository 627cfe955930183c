/*
 * Holds typed references to the fourteen child views of a favorites row whose root is a
 * LinearLayout, among them a SwipeRevealLayout and several image and text views. inflate builds
 * the layout and hands its root to bind, or callers pass an already inflated view to bind
 * directly. bind looks up each child by id in a fixed order and either builds the binding from all
 * of them or throws, naming the first id it could not find. Every field is assigned once and never
 * changes.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.pririvex.library.R;

public final class ItemFavoritesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view given to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addToCart;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final ImageView moveTo;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView remove;

  @NonNull
  public final ImageView selection;

  @NonNull
  public final TextView storeCount;

  @NonNull
  public final TextView subText;

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  /**
   * Private so that bind, which has already found every argument in the view tree, is the only way
   * in.
   */
  private ItemFavoritesBinding(@NonNull LinearLayout rootView, @NonNull ImageView addToCart,
      @NonNull TextView count, @NonNull ImageView image, @NonNull LinearLayout item,
      @NonNull ImageView minus, @NonNull ImageView moveTo, @NonNull TextView name,
      @NonNull ImageView plus, @NonNull TextView price, @NonNull ImageView remove,
      @NonNull ImageView selection, @NonNull TextView storeCount, @NonNull TextView subText,
      @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.addToCart = addToCart;
    this.count = count;
    this.image = image;
    this.item = item;
    this.minus = minus;
    this.moveTo = moveTo;
    this.name = name;
    this.plus = plus;
    this.price = price;
    this.remove = remove;
    this.selection = selection;
    this.storeCount = storeCount;
    this.subText = subText;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for that parent without
    // attaching. Inflating with true would return the parent rather than the row root, and bind
    // needs the row root.
    View root = inflater.inflate(R.layout.item_favorites, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns either a complete binding or nothing. For example, if price were absent, the lookups
   * from addToCart through plus succeed, the price lookup returns null, and the exception names
   * R.id.price.
   */
  @NonNull
  public static ItemFavoritesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup skip the constructor call and reach the error path
    // with id still holding the id that failed.
    missingId: {
      id = R.id.addToCart;
      ImageView addToCart = ViewBindings.findChildViewById(rootView, id);
      if (addToCart == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.minus;
      ImageView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.moveTo;
      ImageView moveTo = ViewBindings.findChildViewById(rootView, id);
      if (moveTo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.selection;
      ImageView selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      id = R.id.storeCount;
      TextView storeCount = ViewBindings.findChildViewById(rootView, id);
      if (storeCount == null) {
        break missingId;
      }

      id = R.id.subText;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here even
      // when every child was found.
      return new ItemFavoritesBinding((LinearLayout) rootView, addToCart, count, image, item,
          minus, moveTo, name, plus, price, remove, selection, storeCount, subText, swipeLayout);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
