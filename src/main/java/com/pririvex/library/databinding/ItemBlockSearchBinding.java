/*
 * Binds the item_block_search layout, whose FrameLayout root holds an ImageView and a
 * RelativeLayout that callers reach through final fields. inflate builds the view tree and passes
 * its root to bind. bind looks up both children by id and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ItemBlockSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView barcodeBtn;

  @NonNull
  public final RelativeLayout searchBtn;

  private ItemBlockSearchBinding(@NonNull FrameLayout rootView, @NonNull ImageView barcodeBtn,
      @NonNull RelativeLayout searchBtn) {
    this.rootView = rootView;
    this.barcodeBtn = barcodeBtn;
    this.searchBtn = searchBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params; attaching happens below, so a null
    // parent with attachToParent true would throw there.
    View root = inflater.inflate(R.layout.item_block_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockSearchBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // barcodeBtn is checked before searchBtn, so when both are absent the message names
    // barcodeBtn.
    missingId: {
      id = R.id.barcodeBtn;
      ImageView barcodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (barcodeBtn == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      RelativeLayout searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      // Requires a FrameLayout root, or the cast throws ClassCastException.
      return new ItemBlockSearchBinding((FrameLayout) rootView, barcodeBtn, searchBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
