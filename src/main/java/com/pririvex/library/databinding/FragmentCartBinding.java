/*
 * Binds the views of the fragment_cart layout to typed final fields, so callers reach them without
 * repeated lookups by id. Both inflate overloads inflate the layout without attaching it through
 * the inflater, optionally add it to a parent, and then pass the root to bind, the single place
 * where views are resolved. bind looks up 47 child views by id in a fixed sequence. It then either
 * builds the binding through the private constructor or throws a NullPointerException naming the
 * first id it could not find. One child, top_navigation, is stored as an ItemAppBarBinding built
 * from the found view instead of as a View.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * Holds no state beyond the view references captured at bind time and never searches the tree
 * again, so later changes to the hierarchy are not reflected in these fields.
 */
public final class FragmentCartBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to
   * CoordinatorLayout; bind casts the root to that type, so the layout's root must be a
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView bonusesCount;

  @NonNull
  public final TextView bonusesCountTitle;

  @NonNull
  public final RelativeLayout bonusesLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Like the other RecyclerView fields (freeItems, recentlyWatchedItems, recentlyWatchedMain,
   * sections), only the view is captured here; this class sets no adapter or layout manager, so
   * callers must supply both before any items appear.
   */
  @NonNull
  public final RecyclerView cartItems;

  @NonNull
  public final TextView checkout;

  @NonNull
  public final ConstraintLayout constraintMain;

  @NonNull
  public final TextView cutleryCount;

  @NonNull
  public final ConstraintLayout cutleryCountLayout;

  @NonNull
  public final TextView cutleryDesc;

  @NonNull
  public final LinearLayout cutleryLayout;

  @NonNull
  public final ImageView cutleryMinus;

  @NonNull
  public final ImageView cutleryPlus;

  @NonNull
  public final SwitchCompat cutlerySwitch;

  @NonNull
  public final TextView cutleryTextView;

  @NonNull
  public final TextView deliveryPrice;

  @NonNull
  public final TextView deliveryPriceTitle;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final TextView discountPay;

  @NonNull
  public final TextView discountPayPercent;

  @NonNull
  public final TextView discountPayTitle;

  @NonNull
  public final RecyclerView freeItems;

  @NonNull
  public final TextView freeShippingView;

  @NonNull
  public final TextView hasWeightItems;

  @NonNull
  public final TextView itemsCount;

  @NonNull
  public final TextView itemsCountTitle;

  @NonNull
  public final TextView minZoneDelivery;

  @NonNull
  public final TextView noCutlery;

  @NonNull
  public final TextView openCatalog;

  @NonNull
  public final NestedScrollView placeholder;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final LinearLayout priceBottomLayout;

  @NonNull
  public final RelativeLayout priceDeliveryLayout;

  @NonNull
  public final RelativeLayout promoCodeLayout;

  @NonNull
  public final TextView promoCodeStatus;

  @NonNull
  public final TextView promoCodeView;

  @NonNull
  public final RecyclerView recentlyWatchedItems;

  @NonNull
  public final RecyclerView recentlyWatchedMain;

  @NonNull
  public final TextView recentlyWatchedMainTitle;

  @NonNull
  public final TextView recentlyWatchedTitle;

  @NonNull
  public final RecyclerView sections;

  @NonNull
  public final TextView serviceFee;

  @NonNull
  public final RelativeLayout serviceFeeLayout;

  @NonNull
  public final TextView serviceFeeTitle;

  /**
   * Unlike the other fields this is a nested binding, not a View: bind finds the view under
   * R.id.top_navigation and stores here the result of ItemAppBarBinding.bind on it.
   */
  @NonNull
  public final ItemAppBarBinding topNavigation;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView totalPriceTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The parameter order must stay in step with the argument list at the return in bind: many
   * parameters share a type (TextView, RecyclerView, RelativeLayout), so a swap would still
   * compile but wire the wrong view to a field.
   */
  private FragmentCartBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView bonusesCount,
      @NonNull TextView bonusesCountTitle, @NonNull RelativeLayout bonusesLayout,
      @NonNull LinearLayout bottomLayout, @NonNull RecyclerView cartItems,
      @NonNull TextView checkout, @NonNull ConstraintLayout constraintMain,
      @NonNull TextView cutleryCount, @NonNull ConstraintLayout cutleryCountLayout,
      @NonNull TextView cutleryDesc, @NonNull LinearLayout cutleryLayout,
      @NonNull ImageView cutleryMinus, @NonNull ImageView cutleryPlus,
      @NonNull SwitchCompat cutlerySwitch, @NonNull TextView cutleryTextView,
      @NonNull TextView deliveryPrice, @NonNull TextView deliveryPriceTitle,
      @NonNull LinearLayout discountLayout, @NonNull TextView discountPay,
      @NonNull TextView discountPayPercent, @NonNull TextView discountPayTitle,
      @NonNull RecyclerView freeItems, @NonNull TextView freeShippingView,
      @NonNull TextView hasWeightItems, @NonNull TextView itemsCount,
      @NonNull TextView itemsCountTitle, @NonNull TextView minZoneDelivery,
      @NonNull TextView noCutlery, @NonNull TextView openCatalog,
      @NonNull NestedScrollView placeholder, @NonNull ImageView placeholderImage,
      @NonNull LinearLayout priceBottomLayout, @NonNull RelativeLayout priceDeliveryLayout,
      @NonNull RelativeLayout promoCodeLayout, @NonNull TextView promoCodeStatus,
      @NonNull TextView promoCodeView, @NonNull RecyclerView recentlyWatchedItems,
      @NonNull RecyclerView recentlyWatchedMain, @NonNull TextView recentlyWatchedMainTitle,
      @NonNull TextView recentlyWatchedTitle, @NonNull RecyclerView sections,
      @NonNull TextView serviceFee, @NonNull RelativeLayout serviceFeeLayout,
      @NonNull TextView serviceFeeTitle, @NonNull ItemAppBarBinding topNavigation,
      @NonNull TextView totalPrice, @NonNull TextView totalPriceTitle) {
    // All fields are final, so a binding is tied to one view tree for its whole life; binding a
    // new tree means calling bind or inflate again to get a new instance.
    this.rootView = rootView;
    this.bonusesCount = bonusesCount;
    this.bonusesCountTitle = bonusesCountTitle;
    this.bonusesLayout = bonusesLayout;
    this.bottomLayout = bottomLayout;
    this.cartItems = cartItems;
    this.checkout = checkout;
    this.constraintMain = constraintMain;
    this.cutleryCount = cutleryCount;
    this.cutleryCountLayout = cutleryCountLayout;
    this.cutleryDesc = cutleryDesc;
    this.cutleryLayout = cutleryLayout;
    this.cutleryMinus = cutleryMinus;
    this.cutleryPlus = cutleryPlus;
    this.cutlerySwitch = cutlerySwitch;
    this.cutleryTextView = cutleryTextView;
    this.deliveryPrice = deliveryPrice;
    this.deliveryPriceTitle = deliveryPriceTitle;
    this.discountLayout = discountLayout;
    this.discountPay = discountPay;
    this.discountPayPercent = discountPayPercent;
    this.discountPayTitle = discountPayTitle;
    this.freeItems = freeItems;
    this.freeShippingView = freeShippingView;
    this.hasWeightItems = hasWeightItems;
    this.itemsCount = itemsCount;
    this.itemsCountTitle = itemsCountTitle;
    this.minZoneDelivery = minZoneDelivery;
    this.noCutlery = noCutlery;
    this.openCatalog = openCatalog;
    this.placeholder = placeholder;
    this.placeholderImage = placeholderImage;
    this.priceBottomLayout = priceBottomLayout;
    this.priceDeliveryLayout = priceDeliveryLayout;
    this.promoCodeLayout = promoCodeLayout;
    this.promoCodeStatus = promoCodeStatus;
    this.promoCodeView = promoCodeView;
    this.recentlyWatchedItems = recentlyWatchedItems;
    this.recentlyWatchedMain = recentlyWatchedMain;
    this.recentlyWatchedMainTitle = recentlyWatchedMainTitle;
    this.recentlyWatchedTitle = recentlyWatchedTitle;
    this.sections = sections;
    this.serviceFee = serviceFee;
    this.serviceFeeLayout = serviceFeeLayout;
    this.serviceFeeTitle = serviceFeeTitle;
    this.topNavigation = topNavigation;
    this.totalPrice = totalPrice;
    this.totalPriceTitle = totalPriceTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root that was passed to bind, which for inflate is the freshly inflated
    // layout; after the one-argument inflate, this is the view the caller must add to the screen.
    return rootView;
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the LayoutInflater cannot build LayoutParams for the root from its XML
    // layout attributes; the root takes whatever params its eventual container assigns when it is
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. The parent still supplies
    // the root's LayoutParams, and the call returns the inflated root itself rather than the
    // parent, which is what bind needs; attaching is done separately by addView.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so the binding holds the same view objects that now sit in
    // the parent's hierarchy.
    return bind(root);
  }

  /**
   * Resolves each required child id in turn and builds the binding only if all are present. It
   * neither inflates nor changes views, so it also works on a tree inflated elsewhere, as long as
   * the root is a CoordinatorLayout that contains every id.
   */
  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The label shares its name with the String declared after the block; Java keeps labels and
    // local variables in separate namespaces, so the two do not clash. Control never falls out of
    // the block normally, because its last statement returns.
    missingId: {
      id = R.id.bonusesCount;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when no view carries the id. Its result is generic, so the
      // assignment inserts a cast: a view of another class under this id throws ClassCastException
      // here instead of returning null.
      TextView bonusesCount = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCount == null) {
        // Leaves the block with id still set to R.id.bonusesCount and skips every later lookup.
        // Only the first missing view in this sequence is reported: if both checkout and
        // totalPrice are absent, the message names checkout only.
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

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cartItems;
      RecyclerView cartItems = ViewBindings.findChildViewById(rootView, id);
      if (cartItems == null) {
        break missingId;
      }

      id = R.id.checkout;
      TextView checkout = ViewBindings.findChildViewById(rootView, id);
      if (checkout == null) {
        break missingId;
      }

      id = R.id.constraintMain;
      ConstraintLayout constraintMain = ViewBindings.findChildViewById(rootView, id);
      if (constraintMain == null) {
        break missingId;
      }

      id = R.id.cutleryCount;
      TextView cutleryCount = ViewBindings.findChildViewById(rootView, id);
      if (cutleryCount == null) {
        break missingId;
      }

      id = R.id.cutleryCountLayout;
      ConstraintLayout cutleryCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (cutleryCountLayout == null) {
        break missingId;
      }

      // The XML id is cutlery_desc while the field is cutleryDesc. The error message uses the
      // resource name, so a missing view is reported as cutlery_desc, the name to search for in
      // the layout file.
      id = R.id.cutlery_desc;
      TextView cutleryDesc = ViewBindings.findChildViewById(rootView, id);
      if (cutleryDesc == null) {
        break missingId;
      }

      id = R.id.cutleryLayout;
      LinearLayout cutleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (cutleryLayout == null) {
        break missingId;
      }

      id = R.id.cutleryMinus;
      ImageView cutleryMinus = ViewBindings.findChildViewById(rootView, id);
      if (cutleryMinus == null) {
        break missingId;
      }

      id = R.id.cutleryPlus;
      ImageView cutleryPlus = ViewBindings.findChildViewById(rootView, id);
      if (cutleryPlus == null) {
        break missingId;
      }

      id = R.id.cutlerySwitch;
      SwitchCompat cutlerySwitch = ViewBindings.findChildViewById(rootView, id);
      if (cutlerySwitch == null) {
        break missingId;
      }

      id = R.id.cutleryTextView;
      TextView cutleryTextView = ViewBindings.findChildViewById(rootView, id);
      if (cutleryTextView == null) {
        break missingId;
      }

      id = R.id.deliveryPrice;
      TextView deliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPrice == null) {
        break missingId;
      }

      id = R.id.deliveryPriceTitle;
      TextView deliveryPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPriceTitle == null) {
        break missingId;
      }

      id = R.id.discountLayout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.discountPay;
      TextView discountPay = ViewBindings.findChildViewById(rootView, id);
      if (discountPay == null) {
        break missingId;
      }

      id = R.id.discountPayPercent;
      TextView discountPayPercent = ViewBindings.findChildViewById(rootView, id);
      if (discountPayPercent == null) {
        break missingId;
      }

      id = R.id.discountPayTitle;
      TextView discountPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountPayTitle == null) {
        break missingId;
      }

      id = R.id.freeItems;
      RecyclerView freeItems = ViewBindings.findChildViewById(rootView, id);
      if (freeItems == null) {
        break missingId;
      }

      id = R.id.freeShippingView;
      TextView freeShippingView = ViewBindings.findChildViewById(rootView, id);
      if (freeShippingView == null) {
        break missingId;
      }

      id = R.id.hasWeightItems;
      TextView hasWeightItems = ViewBindings.findChildViewById(rootView, id);
      if (hasWeightItems == null) {
        break missingId;
      }

      id = R.id.itemsCount;
      TextView itemsCount = ViewBindings.findChildViewById(rootView, id);
      if (itemsCount == null) {
        break missingId;
      }

      id = R.id.itemsCountTitle;
      TextView itemsCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemsCountTitle == null) {
        break missingId;
      }

      id = R.id.minZoneDelivery;
      TextView minZoneDelivery = ViewBindings.findChildViewById(rootView, id);
      if (minZoneDelivery == null) {
        break missingId;
      }

      id = R.id.noCutlery;
      TextView noCutlery = ViewBindings.findChildViewById(rootView, id);
      if (noCutlery == null) {
        break missingId;
      }

      id = R.id.openCatalog;
      TextView openCatalog = ViewBindings.findChildViewById(rootView, id);
      if (openCatalog == null) {
        break missingId;
      }

      id = R.id.placeholder;
      NestedScrollView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // Same underscore-to-camelCase difference as cutlery_desc: the field placeholderImage is
      // bound from R.id.placeholder_image.
      id = R.id.placeholder_image;
      ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = R.id.priceBottomLayout;
      LinearLayout priceBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceBottomLayout == null) {
        break missingId;
      }

      id = R.id.priceDeliveryLayout;
      RelativeLayout priceDeliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceDeliveryLayout == null) {
        break missingId;
      }

      id = R.id.promoCodeLayout;
      RelativeLayout promoCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeLayout == null) {
        break missingId;
      }

      id = R.id.promoCodeStatus;
      TextView promoCodeStatus = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeStatus == null) {
        break missingId;
      }

      id = R.id.promoCodeView;
      TextView promoCodeView = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeView == null) {
        break missingId;
      }

      id = R.id.recentlyWatchedItems;
      RecyclerView recentlyWatchedItems = ViewBindings.findChildViewById(rootView, id);
      if (recentlyWatchedItems == null) {
        break missingId;
      }

      id = R.id.recentlyWatchedMain;
      RecyclerView recentlyWatchedMain = ViewBindings.findChildViewById(rootView, id);
      if (recentlyWatchedMain == null) {
        break missingId;
      }

      id = R.id.recentlyWatchedMainTitle;
      TextView recentlyWatchedMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentlyWatchedMainTitle == null) {
        break missingId;
      }

      id = R.id.recentlyWatchedTitle;
      TextView recentlyWatchedTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentlyWatchedTitle == null) {
        break missingId;
      }

      id = R.id.sections;
      RecyclerView sections = ViewBindings.findChildViewById(rootView, id);
      if (sections == null) {
        break missingId;
      }

      id = R.id.serviceFee;
      TextView serviceFee = ViewBindings.findChildViewById(rootView, id);
      if (serviceFee == null) {
        break missingId;
      }

      id = R.id.serviceFeeLayout;
      RelativeLayout serviceFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceFeeLayout == null) {
        break missingId;
      }

      id = R.id.serviceFeeTitle;
      TextView serviceFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceFeeTitle == null) {
        break missingId;
      }

      id = R.id.top_navigation;
      // Looked up as a plain View, with no cast to a concrete class, because the view itself is
      // not stored; only the binding built from it at the next step is.
      View topNavigation = ViewBindings.findChildViewById(rootView, id);
      if (topNavigation == null) {
        break missingId;
      }
      // Runs only after the null check, so ItemAppBarBinding.bind always receives a non-null view,
      // and it runs before the remaining lookups for totalPrice and totalPriceTitle.
      ItemAppBarBinding binding_topNavigation = ItemAppBarBinding.bind(topNavigation);

      id = R.id.totalPrice;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.totalPriceTitle;
      TextView totalPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the root passed to bind to be
      // a CoordinatorLayout; any other root throws ClassCastException here, after all child
      // lookups have passed.
      return new FragmentCartBinding((CoordinatorLayout) rootView, bonusesCount, bonusesCountTitle,
          bonusesLayout, bottomLayout, cartItems, checkout, constraintMain, cutleryCount,
          cutleryCountLayout, cutleryDesc, cutleryLayout, cutleryMinus, cutleryPlus, cutlerySwitch,
          cutleryTextView, deliveryPrice, deliveryPriceTitle, discountLayout, discountPay,
          discountPayPercent, discountPayTitle, freeItems, freeShippingView, hasWeightItems,
          itemsCount, itemsCountTitle, minZoneDelivery, noCutlery, openCatalog, placeholder,
          placeholderImage, priceBottomLayout, priceDeliveryLayout, promoCodeLayout,
          promoCodeStatus, promoCodeView, recentlyWatchedItems, recentlyWatchedMain,
          recentlyWatchedMainTitle, recentlyWatchedTitle, sections, serviceFee, serviceFeeLayout,
          serviceFeeTitle, binding_topNavigation, totalPrice, totalPriceTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a failed lookup of R.id.checkout yields a name ending in
    // id/checkout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull result of bind and of both inflate
    // overloads true; a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
