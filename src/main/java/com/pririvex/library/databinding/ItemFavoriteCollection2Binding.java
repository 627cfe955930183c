/*
 * Binds the item_favorite_collection2 layout, whose root is a SwipeRevealLayout from the
 * swipereveallayout library. Below it sit a ConstraintLayout named item, name and count text
 * views, and icon, remove and rename image views. inflate builds the tree and calls bind, which
 * looks up the six children in a fixed order and throws a NullPointerException naming the first
 * absent ID. swipeLayout is not looked up: bind sets it to the root, so it and getRoot() return
 * the same object.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.pririvex.library.R;

public final class ItemFavoriteCollection2Binding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final TextView collectionCount;

  @NonNull
  public final ImageView collectionIcon;

  @NonNull
  public final TextView collectionName;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final ImageView remove;

  @NonNull
  public final ImageView rename;

  /**
   * Holds the same reference as rootView; no separate view with a swipeLayout ID is searched for.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  private ItemFavoriteCollection2Binding(@NonNull SwipeRevealLayout rootView,
      @NonNull TextView collectionCount, @NonNull ImageView collectionIcon,
      @NonNull TextView collectionName, @NonNull ConstraintLayout item, @NonNull ImageView remove,
      @NonNull ImageView rename, @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.collectionCount = collectionCount;
    this.collectionIcon = collectionIcon;
    this.collectionName = collectionName;
    this.item = item;
    this.remove = remove;
    this.rename = rename;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteCollection2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the swipe root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteCollection2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding is done by hand below; attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.item_favorite_collection2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteCollection2Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Checks run collectionCount, collectionIcon, collectionName, item, remove, rename; if remove
    // and rename are both missing, remove is the ID reported.
    missingId: {
      TextView collectionCount = ViewBindings.findChildViewById(rootView, R.id.collectionCount);
      if (collectionCount == null) {
        id = R.id.collectionCount;
        break missingId;
      }

      ImageView collectionIcon = ViewBindings.findChildViewById(rootView, R.id.collectionIcon);
      if (collectionIcon == null) {
        id = R.id.collectionIcon;
        break missingId;
      }

      TextView collectionName = ViewBindings.findChildViewById(rootView, R.id.collectionName);
      if (collectionName == null) {
        id = R.id.collectionName;
        break missingId;
      }

      ConstraintLayout item = ViewBindings.findChildViewById(rootView, R.id.item);
      if (item == null) {
        id = R.id.item;
        break missingId;
      }

      ImageView remove = ViewBindings.findChildViewById(rootView, R.id.remove);
      if (remove == null) {
        id = R.id.remove;
        break missingId;
      }

      ImageView rename = ViewBindings.findChildViewById(rootView, R.id.rename);
      if (rename == null) {
        id = R.id.rename;
        break missingId;
      }

      // The child lookup searches only below the root, so the root is taken directly as the swipe
      // layout; a root of another type throws ClassCastException here.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      // rootView and swipeLayout are passed the same object, so changes through either field
      // affect one view.
      return new ItemFavoriteCollection2Binding((SwipeRevealLayout) rootView, collectionCount,
          collectionIcon, collectionName, item, remove, rename, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
