/*
 * Binds the checkout layout, whose CoordinatorLayout root carries bonus, delivery and total price
 * labels, three RelativeLayout groups, a PayBtnView, a ViewPager2 and two nested layouts wrapped
 * in their own binding classes. inflate produces the tree and hands its root to bind. bind walks
 * the required ids in a fixed order and breaks to the error path at the first missing one. It
 * converts the policy_view and top_navigation views into ItemPolicyAgreementBinding and
 * ItemAppBarBinding before building the instance. checkoutLayout is not looked up at all; it is
 * the root itself.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.PayBtnView;

/**
 * Checkout Layout Details
 * */
public final class FragmentCheckoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView actionBtn;

  @NonNull
  public final TextView bonusesCount;

  @NonNull
  public final TextView bonusesCountTitle;

  @NonNull
  public final RelativeLayout bonusesLayout;

  /**
   * Same object as rootView, since bind assigns the cast root to it; this is a second public
   * handle on the root.
   */
  @NonNull
  public final CoordinatorLayout checkoutLayout;

  @NonNull
  public final TextView deliveryPrice;

  @NonNull
  public final PayBtnView payBtn;

  /**
   * Nested binding built from the view found under policy_view.
   */
  @NonNull
  public final ItemPolicyAgreementBinding policyView;

  @NonNull
  public final RelativeLayout priceDeliveryLayout;

  @NonNull
  public final RelativeLayout priceLayout;

  @NonNull
  public final ItemAppBarBinding topNavigation;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentCheckoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView actionBtn, @NonNull TextView bonusesCount,
      @NonNull TextView bonusesCountTitle, @NonNull RelativeLayout bonusesLayout,
      @NonNull CoordinatorLayout checkoutLayout, @NonNull TextView deliveryPrice,
      @NonNull PayBtnView payBtn, @NonNull ItemPolicyAgreementBinding policyView,
      @NonNull RelativeLayout priceDeliveryLayout, @NonNull RelativeLayout priceLayout,
      @NonNull ItemAppBarBinding topNavigation, @NonNull TextView totalPrice,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.bonusesCount = bonusesCount;
    this.bonusesCountTitle = bonusesCountTitle;
    this.bonusesLayout = bonusesLayout;
    this.checkoutLayout = checkoutLayout;
    this.deliveryPrice = deliveryPrice;
    this.payBtn = payBtn;
    this.policyView = policyView;
    this.priceDeliveryLayout = priceDeliveryLayout;
    this.priceLayout = priceLayout;
    this.topNavigation = topNavigation;
    this.totalPrice = totalPrice;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.actionBtn;
      TextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.bonusesCount;
      TextView bonusesCount = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCount == null) {
        break missingId;
      }

      id = R.id.bonusesCountTitle;
      TextView bonusesCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCountTitle == null) {
        break missingId;
      }

      id = R.id.bonusesLayout;
      RelativeLayout bonusesLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusesLayout == null) {
        break missingId;
      }

      // No id lookup and no null check: the root view serves as checkoutLayout. The cast throws
      // ClassCastException if rootView is not a CoordinatorLayout, before the remaining ids are
      // checked.
      CoordinatorLayout checkoutLayout = (CoordinatorLayout) rootView;

      id = R.id.deliveryPrice;
      TextView deliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPrice == null) {
        break missingId;
      }

      id = R.id.payBtn;
      PayBtnView payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      // Found as a plain View and typed only after the null check, so the nested bind below never
      // gets null.
      id = R.id.policy_view;
      View policyView = ViewBindings.findChildViewById(rootView, id);
      if (policyView == null) {
        break missingId;
      }
      ItemPolicyAgreementBinding binding_policyView = ItemPolicyAgreementBinding.bind(policyView);

      id = R.id.priceDeliveryLayout;
      RelativeLayout priceDeliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceDeliveryLayout == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      RelativeLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      // top_navigation is resolved after policy_view, so when both are absent the error names
      // policy_view.
      id = R.id.top_navigation;
      View topNavigation = ViewBindings.findChildViewById(rootView, id);
      if (topNavigation == null) {
        break missingId;
      }
      ItemAppBarBinding binding_topNavigation = ItemAppBarBinding.bind(topNavigation);

      id = R.id.totalPrice;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      // viewPager is the last lookup. If only it is missing, every earlier view, including both
      // nested bindings, has already been resolved and is discarded by the throw.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast again here, so this argument and checkoutLayout point to the same
      // CoordinatorLayout.
      return new FragmentCheckoutBinding((CoordinatorLayout) rootView, actionBtn, bonusesCount,
          bonusesCountTitle, bonusesLayout, checkoutLayout, deliveryPrice, payBtn,
          binding_policyView, priceDeliveryLayout, priceLayout, binding_topNavigation, totalPrice,
          viewPager);
    }
    // id holds whichever lookup broke out, for example R.id.payBtn when payBtn is absent, and
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
