/*
 * Ties the activity_confirm_order layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up each required view by id, stops at the first one absent, and
 * only then constructs the holder. The included order-info block is exposed as its own
 * ItemOrderInfoBinding rather than as a raw view. Once built, the fields and getRoot just return
 * the references captured at construction.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * Holds the order-confirmation screen's views. All seven children are required, and the root must
 * be a LinearLayout or bind fails on its cast.
 */
public final class ActivityConfirmOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final TextView continueShopping;

  @NonNull
  public final ImageView iconOrderCompleted;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final RelativeLayout orderPaymentLayout;

  /**
   * Not a view but the nested binding for the included block, so its inner views are reached
   * through orderView's own fields.
   */
  @NonNull
  public final ItemOrderInfoBinding orderView;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityConfirmOrderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout centerLayout, @NonNull TextView continueShopping, @NonNull ImageView iconOrderCompleted, @NonNull TextView orderNumber, @NonNull RelativeLayout orderPaymentLayout, @NonNull ItemOrderInfoBinding orderView, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.centerLayout = centerLayout;
    this.continueShopping = continueShopping;
    this.iconOrderCompleted = iconOrderCompleted;
    this.orderNumber = orderNumber;
    this.orderPaymentLayout = orderPaymentLayout;
    this.orderView = orderView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params for the
    // root; attaching is done separately below. If attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_confirm_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmOrderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any missing view jump straight to the error path with id still
    // holding the id that failed.
    missingId: {
      id = R.id.centerLayout;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.continueShopping;
      TextView continueShopping = ViewBindings.findChildViewById(rootView, id);
      if (continueShopping == null) {
        break missingId;
      }

      id = R.id.iconOrderCompleted;
      ImageView iconOrderCompleted = ViewBindings.findChildViewById(rootView, id);
      if (iconOrderCompleted == null) {
        break missingId;
      }

      id = R.id.orderNumber;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.orderPaymentLayout;
      RelativeLayout orderPaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderPaymentLayout == null) {
        break missingId;
      }

      id = R.id.orderView;
      // Looked up as a plain View because the match is the root of an included layout. It is
      // wrapped by ItemOrderInfoBinding.bind before topLayout is checked.
      View orderView = ViewBindings.findChildViewById(rootView, id);
      if (orderView == null) {
        break missingId;
      }
      ItemOrderInfoBinding binding_orderView = ItemOrderInfoBinding.bind(orderView);

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityConfirmOrderBinding((LinearLayout) rootView, centerLayout, continueShopping, iconOrderCompleted, orderNumber, orderPaymentLayout, binding_orderView, topLayout);
    }
    // Reached only by a break. getResourceName turns the failed id into its resource name, so a
    // missing orderNumber yields a message naming that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
