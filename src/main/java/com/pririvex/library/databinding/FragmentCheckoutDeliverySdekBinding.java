/*
 * Holds direct references to the thirteen child views of the fragment_checkout_delivery_sdek
 * layout, so callers do not have to look each one up again. A caller either calls inflate, which
 * builds the layout and passes the root to bind, or calls bind on a view tree it already has. bind
 * finds every view by id and calls the private constructor only after all of them are found, so
 * every public field is non-null once an instance exists. The binding holds no state beyond these
 * final references.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.InputLayoutView;

/**
 * This generated class contains all the class wise variables
 * related to the views which are being binded
 */
@SuppressWarnings("all")
public final class FragmentCheckoutDeliverySdekBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind casts whatever root it receives to
   * NestedScrollView, so the layout's top element must have that type.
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
  public final TextView cityTitle;

  @NonNull
  public final ImageView clearDate;

  /**
   * Declared with the library's InputLayoutView type, so the view under this id must be that
   * class; otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final InputLayoutView comment;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateDeliveryLayout;

  @NonNull
  public final RadioButton delivery;

  @NonNull
  public final RadioGroup orderType;

  @NonNull
  public final RadioButton pickUp;

  @NonNull
  public final TextView selectAddress;

  @NonNull
  public final TextView selectCity;

  private FragmentCheckoutDeliverySdekBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView address, @NonNull TextView addressTitle, @NonNull TextView addressTitle2,
      @NonNull TextView cityTitle, @NonNull ImageView clearDate, @NonNull InputLayoutView comment,
      @NonNull TextView date, @NonNull LinearLayout dateDeliveryLayout,
      @NonNull RadioButton delivery, @NonNull RadioGroup orderType, @NonNull RadioButton pickUp,
      @NonNull TextView selectAddress, @NonNull TextView selectCity) {
    this.rootView = rootView;
    this.address = address;
    this.addressTitle = addressTitle;
    this.addressTitle2 = addressTitle2;
    this.cityTitle = cityTitle;
    this.clearDate = clearDate;
    this.comment = comment;
    this.date = date;
    this.dateDeliveryLayout = dateDeliveryLayout;
    this.delivery = delivery;
    this.orderType = orderType;
    this.pickUp = pickUp;
    this.selectAddress = selectAddress;
    this.selectCity = selectCity;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so the root gets no parent-derived layout params and is left
   * unattached for the caller to place.
   */
  @NonNull
  public static FragmentCheckoutDeliverySdekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutDeliverySdekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater lets it build layout params for the root, while passing false
    // keeps attaching to the explicit addView below.
    View root = inflater
        .inflate(R.layout.fragment_checkout_delivery_sdek, parent, false);
    // attachToParent set to true requires a non-null parent; with null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that holds these ids, not only one produced by inflate. Lookups run in field
   * order and stop at the first id that is missing.
   */
  @NonNull
  public static FragmentCheckoutDeliverySdekBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup and breaks out on null, so when control leaves
    // this block, id holds the first id that was not found. The return at the end of the block is
    // the only successful exit.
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

      id = R.id.cityTitle;
      TextView cityTitle = ViewBindings.findChildViewById(rootView, id);
      if (cityTitle == null) {
        break missingId;
      }

      id = R.id.clearDate;
      ImageView clearDate = ViewBindings.findChildViewById(rootView, id);
      if (clearDate == null) {
        break missingId;
      }

      id = R.id.comment;
      InputLayoutView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateDeliveryLayout;
      LinearLayout dateDeliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateDeliveryLayout == null) {
        break missingId;
      }

      id = R.id.delivery;
      RadioButton delivery = ViewBindings.findChildViewById(rootView, id);
      if (delivery == null) {
        break missingId;
      }

      id = R.id.orderType;
      RadioGroup orderType = ViewBindings.findChildViewById(rootView, id);
      if (orderType == null) {
        break missingId;
      }

      id = R.id.pickUp;
      RadioButton pickUp = ViewBindings.findChildViewById(rootView, id);
      if (pickUp == null) {
        break missingId;
      }

      id = R.id.selectAddress;
      TextView selectAddress = ViewBindings.findChildViewById(rootView, id);
      if (selectAddress == null) {
        break missingId;
      }

      id = R.id.selectCity;
      TextView selectCity = ViewBindings.findChildViewById(rootView, id);
      if (selectCity == null) {
        break missingId;
      }

      // If the root is not a NestedScrollView, this cast throws ClassCastException instead of the
      // missing-view error below.
      return new FragmentCheckoutDeliverySdekBinding((NestedScrollView) rootView, address,
          addressTitle, addressTitle2, cityTitle, clearDate, comment, date, dateDeliveryLayout,
          delivery, orderType, pickUp, selectAddress, selectCity);
    }
    // Reached only through a break. The numeric id is turned into its resource name so the message
    // names the view; for example, a missing selectCity gives a name ending in id/selectCity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
