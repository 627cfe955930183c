/*
 * Wraps the fragment_order_payment layout so callers get typed references to its pay button,
 * selected-payment text and payment radio group instead of looking views up by ID. Callers obtain
 * an instance through inflate, which builds the view tree and passes it to bind, or they call bind
 * directly on an already inflated view. bind checks each required child and stops at the first one
 * it cannot find.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.PayBtnView;

public final class FragmentOrderPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PayBtnView customPayBtn;

  @NonNull
  public final ConstraintLayout orderPayMain;

  @NonNull
  public final TextView paySelectedBtn;

  @NonNull
  public final RadioGroup payments;

  private FragmentOrderPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PayBtnView customPayBtn, @NonNull ConstraintLayout orderPayMain,
      @NonNull TextView paySelectedBtn, @NonNull RadioGroup payments) {
    this.rootView = rootView;
    this.customPayBtn = customPayBtn;
    this.orderPayMain = orderPayMain;
    this.paySelectedBtn = paySelectedBtn;
    this.payments = payments;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container, and the caller must
    // add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the view is added afterwards, so a non-null parent still
    // only supplies layout params; if attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_order_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderPaymentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so breaking out leaves id on the first
    // missing view, checked in the order customPayBtn, paySelectedBtn, payments.
    missingId: {
      id = R.id.customPayBtn;
      PayBtnView customPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (customPayBtn == null) {
        break missingId;
      }

      // orderPayMain is the root itself, not a child, so it and getRoot() are the same object; a
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout orderPayMain = (ConstraintLayout) rootView;

      id = R.id.paySelectedBtn;
      TextView paySelectedBtn = ViewBindings.findChildViewById(rootView, id);
      if (paySelectedBtn == null) {
        break missingId;
      }

      id = R.id.payments;
      RadioGroup payments = ViewBindings.findChildViewById(rootView, id);
      if (payments == null) {
        break missingId;
      }

      return new FragmentOrderPaymentBinding((ConstraintLayout) rootView, customPayBtn,
          orderPayMain, paySelectedBtn, payments);
    }
    // Turns the numeric ID into its resource name so the message names the view, e.g. one ending
    // in id/payments.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
