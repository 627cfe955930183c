/*
 * Holds the root LinearLayout of item_block_buttons and its three LinearLayout children, each
 * found once by id so callers reach them through final fields. inflate creates the layout,
 * attaches it to the parent if asked, and passes the root to bind. bind looks up each child in
 * order and builds the object only when all three are present. Otherwise it throws a
 * NullPointerException carrying the missing view's resource name.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ItemBlockButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout favoritesBtn;

  @NonNull
  public final LinearLayout ordersHistoryBtn;

  @NonNull
  public final LinearLayout purchasedItemsBtn;

  private ItemBlockButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout favoritesBtn, @NonNull LinearLayout ordersHistoryBtn,
      @NonNull LinearLayout purchasedItemsBtn) {
    this.rootView = rootView;
    this.favoritesBtn = favoritesBtn;
    this.ordersHistoryBtn = ordersHistoryBtn;
    this.purchasedItemsBtn = purchasedItemsBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens in the addView call, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_block_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockButtonsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run favoritesBtn, ordersHistoryBtn, then purchasedItemsBtn. The first null ends the
    // block with id still set to that view's id, so the message names only the first gap.
    missingId: {
      id = R.id.favoritesBtn;
      LinearLayout favoritesBtn = ViewBindings.findChildViewById(rootView, id);
      if (favoritesBtn == null) {
        break missingId;
      }

      id = R.id.ordersHistoryBtn;
      LinearLayout ordersHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (ordersHistoryBtn == null) {
        break missingId;
      }

      id = R.id.purchasedItemsBtn;
      LinearLayout purchasedItemsBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchasedItemsBtn == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout for this cast to succeed.
      return new ItemBlockButtonsBinding((LinearLayout) rootView, favoritesBtn, ordersHistoryBtn,
          purchasedItemsBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
