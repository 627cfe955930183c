/*
 * Binds the checkout delivery layout, rooted in a NestedScrollView. It holds address text and its
 * container, a comment InputLayoutView, a date and interval area with two RecyclerView lists, a
 * placeholder wrapped as ItemNearestDeliveryBinding, and a RadioGroup with delivery and pickUp
 * buttons plus their tags. inflate builds the tree and passes its root to bind, which checks
 * eighteen ids in declaration order and stops at the first missing one with a NullPointerException
 * naming it. Each view is exposed as a final public field, so callers can read and update these
 * views but never replace them.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.InputLayoutView;

/**
 * delivery type detail, delivery address select layout
 * */
public final class FragmentCheckoutDeliveryBinding implements ViewBinding {
  /**
   * Unlike the other fields here, the root is a NestedScrollView, so getRoot returns that type and
   * bind casts to it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final TextView addressTitle2;

  @NonNull
  public final LinearLayout checkoutAddressLayout;

  @NonNull
  public final InputLayoutView comment;

  @NonNull
  public final ConstraintLayout dateDeliveryLayout;

  @NonNull
  public final TextView dateIntervalTitle;

  @NonNull
  public final RadioButton delivery;

  @NonNull
  public final LinearLayout deliveryTag;

  @NonNull
  public final RecyclerView expressItems;

  @NonNull
  public final RecyclerView intervalItems;

  /**
   * Held as a nested binding, not a View; built in bind from the view found under
   * interval_placeholder.
   */
  @NonNull
  public final ItemNearestDeliveryBinding intervalPlaceholder;

  @NonNull
  public final TextView intervalsEnded;

  @NonNull
  public final RadioGroup orderType;

  @NonNull
  public final TextView otherDays;

  @NonNull
  public final RadioButton pickUp;

  @NonNull
  public final LinearLayout pickupTag;

  @NonNull
  public final TextView selectAddress;

  /**
   * Private, so instances only come from bind after every argument has passed its null check.
   */
  private FragmentCheckoutDeliveryBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView address, @NonNull TextView addressTitle, @NonNull TextView addressTitle2,
      @NonNull LinearLayout checkoutAddressLayout, @NonNull InputLayoutView comment,
      @NonNull ConstraintLayout dateDeliveryLayout, @NonNull TextView dateIntervalTitle,
      @NonNull RadioButton delivery, @NonNull LinearLayout deliveryTag,
      @NonNull RecyclerView expressItems, @NonNull RecyclerView intervalItems,
      @NonNull ItemNearestDeliveryBinding intervalPlaceholder, @NonNull TextView intervalsEnded,
      @NonNull RadioGroup orderType, @NonNull TextView otherDays, @NonNull RadioButton pickUp,
      @NonNull LinearLayout pickupTag, @NonNull TextView selectAddress) {
    this.rootView = rootView;
    this.address = address;
    this.addressTitle = addressTitle;
    this.addressTitle2 = addressTitle2;
    this.checkoutAddressLayout = checkoutAddressLayout;
    this.comment = comment;
    this.dateDeliveryLayout = dateDeliveryLayout;
    this.dateIntervalTitle = dateIntervalTitle;
    this.delivery = delivery;
    this.deliveryTag = deliveryTag;
    this.expressItems = expressItems;
    this.intervalItems = intervalItems;
    this.intervalPlaceholder = intervalPlaceholder;
    this.intervalsEnded = intervalsEnded;
    this.orderType = orderType;
    this.otherDays = otherDays;
    this.pickUp = pickUp;
    this.pickupTag = pickupTag;
    this.selectAddress = selectAddress;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false; the parent, if any, only shapes the root's layout params, and
    // attaching happens below when asked.
    View root = inflater.inflate(R.layout.fragment_checkout_delivery, parent, false);
    // attachToParent true needs a non-null parent, else addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutDeliveryBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error below.
    int id;
    // Ids are checked in the order of the fields. For example, if delivery and pickUp are both
    // missing, the error names delivery, since it comes first.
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

      id = R.id.addressTitle2;
      TextView addressTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle2 == null) {
        break missingId;
      }

      id = R.id.checkoutAddressLayout;
      LinearLayout checkoutAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkoutAddressLayout == null) {
        break missingId;
      }

      id = R.id.comment;
      InputLayoutView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.dateDeliveryLayout;
      // Typed as ConstraintLayout by the assignment, so a view with this id of another class
      // throws ClassCastException here rather than breaking to the error path.
      ConstraintLayout dateDeliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateDeliveryLayout == null) {
        break missingId;
      }

      id = R.id.dateIntervalTitle;
      TextView dateIntervalTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateIntervalTitle == null) {
        break missingId;
      }

      // Looked up from the root rather than inside orderType, as are pickUp and the two tags.
      id = R.id.delivery;
      RadioButton delivery = ViewBindings.findChildViewById(rootView, id);
      if (delivery == null) {
        break missingId;
      }

      id = R.id.deliveryTag;
      LinearLayout deliveryTag = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTag == null) {
        break missingId;
      }

      id = R.id.expressItems;
      RecyclerView expressItems = ViewBindings.findChildViewById(rootView, id);
      if (expressItems == null) {
        break missingId;
      }

      id = R.id.interval_items;
      RecyclerView intervalItems = ViewBindings.findChildViewById(rootView, id);
      if (intervalItems == null) {
        break missingId;
      }

      // The placeholder is found as a plain View and wrapped after the null check, so
      // ItemNearestDeliveryBinding.bind never receives null from here.
      id = R.id.interval_placeholder;
      View intervalPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (intervalPlaceholder == null) {
        break missingId;
      }
      ItemNearestDeliveryBinding binding_intervalPlaceholder = ItemNearestDeliveryBinding.bind(intervalPlaceholder);

      id = R.id.intervals_ended;
      TextView intervalsEnded = ViewBindings.findChildViewById(rootView, id);
      if (intervalsEnded == null) {
        break missingId;
      }

      id = R.id.orderType;
      RadioGroup orderType = ViewBindings.findChildViewById(rootView, id);
      if (orderType == null) {
        break missingId;
      }

      id = R.id.other_days;
      TextView otherDays = ViewBindings.findChildViewById(rootView, id);
      if (otherDays == null) {
        break missingId;
      }

      id = R.id.pickUp;
      RadioButton pickUp = ViewBindings.findChildViewById(rootView, id);
      if (pickUp == null) {
        break missingId;
      }

      id = R.id.pickupTag;
      LinearLayout pickupTag = ViewBindings.findChildViewById(rootView, id);
      if (pickupTag == null) {
        break missingId;
      }

      id = R.id.selectAddress;
      TextView selectAddress = ViewBindings.findChildViewById(rootView, id);
      if (selectAddress == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a NestedScrollView, even after
      // all eighteen children were found.
      return new FragmentCheckoutDeliveryBinding((NestedScrollView) rootView, address, addressTitle,
          addressTitle2, checkoutAddressLayout, comment, dateDeliveryLayout, dateIntervalTitle,
          delivery, deliveryTag, expressItems, intervalItems, binding_intervalPlaceholder,
          intervalsEnded, orderType, otherDays, pickUp, pickupTag, selectAddress);
    }
    // Reached only by a break, so id is the first missing one; getResourceName gives its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
