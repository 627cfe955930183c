/*
 * Binds the item_block_unpaid_orders layout: a FrameLayout root holding a ConstraintLayout, an
 * ImageView and two TextViews as final public fields. inflate inflates the layout, attaches it to
 * the parent on request and passes the root to bind. bind finds each child by id in a fixed order,
 * builds the object when all four exist, and otherwise throws a NullPointerException naming the
 * first missing resource. Three ids are written with underscores while their fields are camelCase,
 * so field names do not match id names one for one.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ItemBlockUnpaidOrdersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout orderMainView;

  @NonNull
  public final ImageView orderStatus;

  @NonNull
  public final TextView ordersSum;

  @NonNull
  public final TextView ordersTitle;

  private ItemBlockUnpaidOrdersBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout orderMainView, @NonNull ImageView orderStatus,
      @NonNull TextView ordersSum, @NonNull TextView ordersTitle) {
    this.rootView = rootView;
    this.orderMainView = orderMainView;
    this.orderStatus = orderStatus;
    this.ordersSum = ordersSum;
    this.ordersTitle = ordersTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockUnpaidOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; its layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockUnpaidOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attachment is done separately below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_block_unpaid_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockUnpaidOrdersBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // id is set before each lookup so the break leaves it on the failing view. For example, if
    // order_status is absent, the message names R.id.order_status and the two text views are never
    // searched.
    missingId: {
      id = R.id.orderMainView;
      ConstraintLayout orderMainView = ViewBindings.findChildViewById(rootView, id);
      if (orderMainView == null) {
        break missingId;
      }

      // The layout id is order_status while the field is orderStatus; renaming the id in the
      // layout requires changing this reference too.
      id = R.id.order_status;
      ImageView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.orders_sum;
      TextView ordersSum = ViewBindings.findChildViewById(rootView, id);
      if (ordersSum == null) {
        break missingId;
      }

      id = R.id.orders_title;
      TextView ordersTitle = ViewBindings.findChildViewById(rootView, id);
      if (ordersTitle == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type makes this cast throw.
      return new ItemBlockUnpaidOrdersBinding((FrameLayout) rootView, orderMainView, orderStatus,
          ordersSum, ordersTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
