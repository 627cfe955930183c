/*
 * Gives typed access to the item_card layout: a ConstraintLayout root with a TextView and two
 * ImageViews. Unlike the other fields, swipeLayout is not searched for. bind takes it to be the
 * root view itself, so swipeLayout and getRoot return the same object.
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

import com.pririvex.library.R;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView card;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView remove;

  /**
   * Same object as rootView. It has no lookup of its own, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout swipeLayout;

  private ItemCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView card,
      @NonNull ImageView icon, @NonNull ImageView remove,
      @NonNull ConstraintLayout swipeLayout) {
    this.rootView = rootView;
    this.card = card;
    this.icon = icon;
    this.remove = remove;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only card, icon and remove are looked up, in that order. The first null breaks out with its
    // ID in id.
    missingId: {
      id = R.id.card;
      TextView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // swipeLayout is the root itself, taken by cast instead of by a child lookup. A root of
      // another type throws ClassCastException here.
      ConstraintLayout swipeLayout = (ConstraintLayout) rootView;

      return new ItemCardBinding((ConstraintLayout) rootView, card, icon, remove, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
