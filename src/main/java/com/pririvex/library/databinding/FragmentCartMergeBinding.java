/*
 * Holds typed references to the views of the cart merge layout, whose root is a CoordinatorLayout.
 * Either inflate overload creates the layout and hands its root to bind, and bind can also wrap a
 * view inflated elsewhere. bind looks up each required child by id in a fixed order. It stops at
 * the first one it cannot find and throws with that id's resource name. Only when all eight are
 * found does it call the private constructor, so every public field is non-null and fixed after
 * construction.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * cart merge layout
 * */
public final class FragmentCartMergeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; kept private so callers reach it only
   * through that method.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final ImageView iconCartMerge;

  @NonNull
  public final RadioButton mergeCart;

  @NonNull
  public final RadioGroup mergeGroup;

  @NonNull
  public final RadioButton newCart;

  @NonNull
  public final RecyclerView newItems;

  @NonNull
  public final RadioButton oldCart;

  @NonNull
  public final RecyclerView oldItems;

  private FragmentCartMergeBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView accept,
      @NonNull ImageView iconCartMerge, @NonNull RadioButton mergeCart,
      @NonNull RadioGroup mergeGroup, @NonNull RadioButton newCart, @NonNull RecyclerView newItems,
      @NonNull RadioButton oldCart, @NonNull RecyclerView oldItems) {
    this.rootView = rootView;
    this.accept = accept;
    this.iconCartMerge = iconCartMerge;
    this.mergeCart = mergeCart;
    this.mergeGroup = mergeGroup;
    this.newCart = newCart;
    this.newItems = newItems;
    this.oldCart = oldCart;
    this.oldItems = oldItems;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller adds getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentCartMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // Attaching is always left false here and done below, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.fragment_cart_merge, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartMergeBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.accept;
      TextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.icon_cart_merge;
      ImageView iconCartMerge = ViewBindings.findChildViewById(rootView, id);
      if (iconCartMerge == null) {
        break missingId;
      }

      id = R.id.mergeCart;
      RadioButton mergeCart = ViewBindings.findChildViewById(rootView, id);
      if (mergeCart == null) {
        break missingId;
      }

      id = R.id.mergeGroup;
      RadioGroup mergeGroup = ViewBindings.findChildViewById(rootView, id);
      if (mergeGroup == null) {
        break missingId;
      }

      id = R.id.newCart;
      RadioButton newCart = ViewBindings.findChildViewById(rootView, id);
      if (newCart == null) {
        break missingId;
      }

      id = R.id.newItems;
      RecyclerView newItems = ViewBindings.findChildViewById(rootView, id);
      if (newItems == null) {
        break missingId;
      }

      id = R.id.oldCart;
      RadioButton oldCart = ViewBindings.findChildViewById(rootView, id);
      if (oldCart == null) {
        break missingId;
      }

      id = R.id.oldItems;
      RecyclerView oldItems = ViewBindings.findChildViewById(rootView, id);
      if (oldItems == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is handed a view that is not a
      // CoordinatorLayout, even when all children were found.
      return new FragmentCartMergeBinding((CoordinatorLayout) rootView, accept, iconCartMerge,
          mergeCart, mergeGroup, newCart, newItems, oldCart, oldItems);
    }
    // Reached only through a break, so id still holds the id that was not found. For example, when
    // mergeCart is absent the message names the mergeCart resource, and the later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
