/*
 * Binds the item_block_order layout: a RelativeLayout root and twelve child views, among them a
 * PayBtnView from the library's ui package, all exposed as final public fields. Callers get an
 * instance from inflate, which inflates the layout, optionally adds it to the parent and hands the
 * root to bind. They can also call bind directly on a view that is already inflated. bind walks
 * the ids in a fixed order, stops at the first view it cannot find and reports it by resource name
 * in a NullPointerException. The constructor runs only after all twelve children are found.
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
import com.pririvex.library.utils.ui.PayBtnView;

public final class ItemBlockOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final TextView date;

  @NonNull
  public final PayBtnView gPayBtn;

  @NonNull
  public final LinearLayout orderMainView;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderPayBtn;

  @NonNull
  public final RelativeLayout orderPaymentLayout;

  @NonNull
  public final ImageView repeatOrder;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView sum;

  @NonNull
  public final LinearLayout sumLayout;

  /**
   * Private, so bind is the only path to an instance, and each child field holds a view whose
   * presence bind has already checked.
   */
  private ItemBlockOrderBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull TextView addressTitle, @NonNull TextView date, @NonNull PayBtnView gPayBtn,
      @NonNull LinearLayout orderMainView, @NonNull TextView orderNumber,
      @NonNull TextView orderPayBtn, @NonNull RelativeLayout orderPaymentLayout,
      @NonNull ImageView repeatOrder, @NonNull TextView status, @NonNull TextView sum,
      @NonNull LinearLayout sumLayout) {
    this.rootView = rootView;
    this.address = address;
    this.addressTitle = addressTitle;
    this.date = date;
    this.gPayBtn = gPayBtn;
    this.orderMainView = orderMainView;
    this.orderNumber = orderNumber;
    this.orderPayBtn = orderPayBtn;
    this.orderPaymentLayout = orderPaymentLayout;
    this.repeatOrder = repeatOrder;
    this.status = status;
    this.sum = sum;
    this.sumLayout = sumLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form yields a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false gives the root correct layout params without
    // adding it. The explicit addView then attaches it only on request, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_block_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockOrderBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Worked case: if the first four lookups succeed and orderMainView is absent, id holds
    // R.id.orderMainView at the break. The message then names that resource, and the remaining
    // seven ids are never looked up.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressTitle;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.gPayBtn;
      // findChildViewById is generic, so the value is cast to the declared local type at this
      // assignment. The view with id gPayBtn must therefore be a PayBtnView, or a
      // ClassCastException is thrown instead of the missing-view error.
      PayBtnView gPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (gPayBtn == null) {
        break missingId;
      }

      id = R.id.orderMainView;
      LinearLayout orderMainView = ViewBindings.findChildViewById(rootView, id);
      if (orderMainView == null) {
        break missingId;
      }

      id = R.id.orderNumber;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.orderPayBtn;
      TextView orderPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (orderPayBtn == null) {
        break missingId;
      }

      id = R.id.orderPaymentLayout;
      RelativeLayout orderPaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderPaymentLayout == null) {
        break missingId;
      }

      id = R.id.repeatOrder;
      ImageView repeatOrder = ViewBindings.findChildViewById(rootView, id);
      if (repeatOrder == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.sum;
      TextView sum = ViewBindings.findChildViewById(rootView, id);
      if (sum == null) {
        break missingId;
      }

      id = R.id.sumLayout;
      LinearLayout sumLayout = ViewBindings.findChildViewById(rootView, id);
      if (sumLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. The root must be a
      // RelativeLayout or the cast throws.
      return new ItemBlockOrderBinding((RelativeLayout) rootView, address, addressTitle, date,
          gPayBtn, orderMainView, orderNumber, orderPayBtn, orderPaymentLayout, repeatOrder, status,
          sum, sumLayout);
    }
    // getResourceName converts the numeric id into its full resource name so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
