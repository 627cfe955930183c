/*
 * Binds the fragment_cart_count layout's root and four child views (an InputLayoutView, two
 * TextViews and an ImageView) to final fields. It follows the same path as FragmentCartBinding:
 * inflate never attaches through the inflater, and bind looks views up in order and throws a
 * NullPointerException naming the first missing id.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.InputLayoutView;

public final class FragmentCartCountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as InputLayoutView, so the view under R.id.cartCount must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final InputLayoutView cartCount;

  @NonNull
  public final TextView cartCountText;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView done;

  private FragmentCartCountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull InputLayoutView cartCount, @NonNull TextView cartCountText,
      @NonNull ImageView close, @NonNull TextView done) {
    this.rootView = rootView;
    this.cartCount = cartCount;
    this.cartCountText = cartCountText;
    this.close = close;
    this.done = done;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same contract as in FragmentCartBinding: here the parent only supplies LayoutParams, and
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_cart_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartCountBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cartCount;
      InputLayoutView cartCount = ViewBindings.findChildViewById(rootView, id);
      if (cartCount == null) {
        break missingId;
      }

      id = R.id.cartCountText;
      TextView cartCountText = ViewBindings.findChildViewById(rootView, id);
      if (cartCountText == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout. Lookups run close before
      // done, so if both are missing only close is named.
      return new FragmentCartCountBinding((CoordinatorLayout) rootView, cartCount, cartCountText,
          close, done);
    }
    // Reached only through a break, with id holding the first lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
