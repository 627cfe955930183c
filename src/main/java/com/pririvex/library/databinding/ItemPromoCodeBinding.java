/*
 * Binds item_promo_code, a FrameLayout root holding an inner LinearLayout container, a ChipGroup,
 * three TextViews and an ImageView, to typed fields. inflate produces the tree and forwards the
 * root to bind. bind checks the six ids in order and constructs the holder only when all of them
 * resolve. The fields are final and set once in the private constructor, so a holder always refers
 * to the views of the single root it was bound from.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Binding for the item_promo_code layout: a coupon card with labels, code and QR icon.
 */
public final class ItemPromoCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView description;

  /**
   * Typed as the Material ChipGroup. The view with id label in the layout must be a ChipGroup for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final ChipGroup label;

  @NonNull
  public final TextView promoCode;

  @NonNull
  public final ImageView qr;

  @NonNull
  public final TextView title;

  private ItemPromoCodeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout containerLayout,
      @NonNull TextView description,
      @NonNull ChipGroup label,
      @NonNull TextView promoCode,
      @NonNull ImageView qr,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.description = description;
    this.label = label;
    this.promoCode = promoCode;
    this.qr = qr;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, LayoutInflater generates no container LayoutParams for the root, so layout_
   * attributes on the root element have no effect until the view is added somewhere.
   */
  @NonNull
  public static ItemPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that addView below is the only place the root is attached.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromoCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The ids container_layout and promo_code differ in spelling from the camel-case fields.
      // Renaming an id in the layout requires changing the matching lookup here.
      id = R.id.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.label;
      ChipGroup label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.promo_code;
      TextView promoCode = ViewBindings.findChildViewById(rootView, id);
      if (promoCode == null) {
        break missingId;
      }

      id = R.id.qr;
      ImageView qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout, matching the rootView
      // field.
      return new ItemPromoCodeBinding((FrameLayout) rootView, containerLayout, description, label, promoCode, qr, title);
    }
    // The thrown NullPointerException carries the full resource name of whichever id broke out of
    // the block first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
