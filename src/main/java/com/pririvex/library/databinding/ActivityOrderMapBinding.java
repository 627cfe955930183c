/*
 * Binds the order-map screen layout to typed references, so callers can reach its views without
 * repeated lookups. Instances come only from the static factories: inflate creates the layout from
 * R.layout.activity_order_map and then calls bind, and bind can also be used directly on a view
 * that already holds that layout. bind looks up each required id in turn and wraps the two
 * included sub-layouts in their own binding objects. It either returns a fully populated instance
 * or throws, naming the first id it could not find. Once built, the instance only holds
 * references: it keeps no other state and has no setters.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.InputLayoutView;

/**
 * Every public field is final and set once by the private constructor, so a binding either exists
 * with all of its views or is not created at all; the only way in is through inflate or bind.
 */
public final class ActivityOrderMapBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as the public main field,
   * because bind passes the root view for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final InputLayoutView apartment;

  @NonNull
  public final RelativeLayout bottomAddressView;

  @NonNull
  public final RecyclerView bottomPickUpView;

  /**
   * Declared as plain View, so callers get only View methods on it unless they cast it themselves.
   */
  @NonNull
  public final View center;

  @NonNull
  public final ImageView centerPoint;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView deliveryAddressPrice;

  @NonNull
  public final TextView deliveryAddressPriceTitle;

  @NonNull
  public final TextView deliveryAddressTime;

  @NonNull
  public final TextView deliveryAddressTimeTitle;

  @NonNull
  public final LinearLayout deliveryTag;

  @NonNull
  public final InputLayoutView floor;

  @NonNull
  public final RelativeLayout headerViewLayout;

  /**
   * Refers to the layout's root rather than a child, so it is never the subject of a missing-view
   * failure.
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final FrameLayout mapViewContainer;

  /**
   * Found under the id min_zone_delivery; the field name is the camel-case form of that id, as
   * with pinAddress, savedAddresses, searchAddress and the other fields whose ids contain
   * underscores.
   */
  @NonNull
  public final TextView minZoneDelivery;

  @NonNull
  public final LinearLayout pickupTag;

  @NonNull
  public final TextView pinAddress;

  @NonNull
  public final InputLayoutView porch;

  @NonNull
  public final SwitchCompat privateHouse;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final RecyclerView savedAddresses;

  @NonNull
  public final RelativeLayout sdekAddressLayout;

  @NonNull
  public final TextView searchAddress;

  @NonNull
  public final ImageView searchAddressClear;

  /**
   * Holds a binding object for an included sub-layout rather than a view; callers reach the
   * sub-layout's views through that object's own fields.
   */
  @NonNull
  public final ItemSearchContainerBinding searchLayout;

  @NonNull
  public final TextView selectAddressTitle;

  @NonNull
  public final RadioButton startDelivery;

  @NonNull
  public final RadioGroup startOrderType;

  @NonNull
  public final ConstraintLayout startOrderTypeLayout;

  @NonNull
  public final RadioButton startPickUp;

  /**
   * Like searchLayout, a nested binding built from the view found under top_navigation.
   */
  @NonNull
  public final ItemAppBarBinding topNavigation;

  @NonNull
  public final ImageView userLocation;

  @NonNull
  public final InputLayoutView zipInput;

  @NonNull
  public final ImageView zoomIn;

  @NonNull
  public final ImageView zoomOut;

  private ActivityOrderMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull InputLayoutView apartment, @NonNull RelativeLayout bottomAddressView,
      @NonNull RecyclerView bottomPickUpView, @NonNull View center, @NonNull ImageView centerPoint,
      @NonNull ImageView close, @NonNull TextView confirm, @NonNull TextView deliveryAddressPrice,
      @NonNull TextView deliveryAddressPriceTitle, @NonNull TextView deliveryAddressTime,
      @NonNull TextView deliveryAddressTimeTitle, @NonNull LinearLayout deliveryTag,
      @NonNull InputLayoutView floor, @NonNull RelativeLayout headerViewLayout,
      @NonNull CoordinatorLayout main, @NonNull ConstraintLayout mapContainer,
      @NonNull FrameLayout mapViewContainer, @NonNull TextView minZoneDelivery,
      @NonNull LinearLayout pickupTag, @NonNull TextView pinAddress, @NonNull InputLayoutView porch,
      @NonNull SwitchCompat privateHouse, @NonNull LinearLayout rootContainer,
      @NonNull RecyclerView savedAddresses, @NonNull RelativeLayout sdekAddressLayout,
      @NonNull TextView searchAddress, @NonNull ImageView searchAddressClear,
      @NonNull ItemSearchContainerBinding searchLayout, @NonNull TextView selectAddressTitle,
      @NonNull RadioButton startDelivery, @NonNull RadioGroup startOrderType,
      @NonNull ConstraintLayout startOrderTypeLayout, @NonNull RadioButton startPickUp,
      @NonNull ItemAppBarBinding topNavigation, @NonNull ImageView userLocation,
      @NonNull InputLayoutView zipInput, @NonNull ImageView zoomIn, @NonNull ImageView zoomOut) {
    // Only assigns and makes no checks, since bind has already rejected any null lookup before it
    // calls this constructor.
    this.rootView = rootView;
    this.apartment = apartment;
    this.bottomAddressView = bottomAddressView;
    this.bottomPickUpView = bottomPickUpView;
    this.center = center;
    this.centerPoint = centerPoint;
    this.close = close;
    this.confirm = confirm;
    this.deliveryAddressPrice = deliveryAddressPrice;
    this.deliveryAddressPriceTitle = deliveryAddressPriceTitle;
    this.deliveryAddressTime = deliveryAddressTime;
    this.deliveryAddressTimeTitle = deliveryAddressTimeTitle;
    this.deliveryTag = deliveryTag;
    this.floor = floor;
    this.headerViewLayout = headerViewLayout;
    this.main = main;
    this.mapContainer = mapContainer;
    this.mapViewContainer = mapViewContainer;
    this.minZoneDelivery = minZoneDelivery;
    this.pickupTag = pickupTag;
    this.pinAddress = pinAddress;
    this.porch = porch;
    this.privateHouse = privateHouse;
    this.rootContainer = rootContainer;
    this.savedAddresses = savedAddresses;
    this.sdekAddressLayout = sdekAddressLayout;
    this.searchAddress = searchAddress;
    this.searchAddressClear = searchAddressClear;
    this.searchLayout = searchLayout;
    this.selectAddressTitle = selectAddressTitle;
    this.startDelivery = startDelivery;
    this.startOrderType = startOrderType;
    this.startOrderTypeLayout = startOrderTypeLayout;
    this.startPickUp = startPickUp;
    this.topNavigation = topNavigation;
    this.userLocation = userLocation;
    this.zipInput = zipInput;
    this.zoomIn = zoomIn;
    this.zoomOut = zoomOut;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Narrows the ViewBinding return type, so callers get the root as a CoordinatorLayout without
    // a cast.
    return rootView;
  }

  @NonNull
  public static ActivityOrderMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent
    // and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached but still passes parent, so the inflater can build layout params
    // for the root from it; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_order_map, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding works the same whether or not the root was attached, because bind only searches
    // within the root view.
    return bind(root);
  }

  @NonNull
  public static ActivityOrderMapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labelled block lets any failed lookup jump past the return straight to the error path
    // after it. For example, if apartment and bottomAddressView are present but bottomPickUpView
    // is absent, the break happens with id equal to R.id.bottomPickUpView, and none of the later
    // lookups are tried.
    missingId: {
      id = R.id.apartment;
      InputLayoutView apartment = ViewBindings.findChildViewById(rootView, id);
      if (apartment == null) {
        break missingId;
      }

      id = R.id.bottomAddressView;
      RelativeLayout bottomAddressView = ViewBindings.findChildViewById(rootView, id);
      if (bottomAddressView == null) {
        break missingId;
      }

      id = R.id.bottomPickUpView;
      RecyclerView bottomPickUpView = ViewBindings.findChildViewById(rootView, id);
      if (bottomPickUpView == null) {
        break missingId;
      }

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.centerPoint;
      ImageView centerPoint = ViewBindings.findChildViewById(rootView, id);
      if (centerPoint == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.deliveryAddressPrice;
      TextView deliveryAddressPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressPrice == null) {
        break missingId;
      }

      id = R.id.deliveryAddressPriceTitle;
      TextView deliveryAddressPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressPriceTitle == null) {
        break missingId;
      }

      id = R.id.deliveryAddressTime;
      TextView deliveryAddressTime = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressTime == null) {
        break missingId;
      }

      id = R.id.deliveryAddressTimeTitle;
      TextView deliveryAddressTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressTimeTitle == null) {
        break missingId;
      }

      id = R.id.deliveryTag;
      LinearLayout deliveryTag = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTag == null) {
        break missingId;
      }

      id = R.id.floor;
      InputLayoutView floor = ViewBindings.findChildViewById(rootView, id);
      if (floor == null) {
        break missingId;
      }

      id = R.id.headerViewLayout;
      RelativeLayout headerViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerViewLayout == null) {
        break missingId;
      }

      // main is the root itself, so it is taken by a cast instead of a child lookup and has no
      // missing case; if this line is reached and the root is not a CoordinatorLayout, it fails
      // here with a ClassCastException rather than the missing-view error.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.mapContainer;
      ConstraintLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapViewContainer;
      FrameLayout mapViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapViewContainer == null) {
        break missingId;
      }

      id = R.id.min_zone_delivery;
      TextView minZoneDelivery = ViewBindings.findChildViewById(rootView, id);
      if (minZoneDelivery == null) {
        break missingId;
      }

      id = R.id.pickupTag;
      LinearLayout pickupTag = ViewBindings.findChildViewById(rootView, id);
      if (pickupTag == null) {
        break missingId;
      }

      id = R.id.pin_address;
      TextView pinAddress = ViewBindings.findChildViewById(rootView, id);
      if (pinAddress == null) {
        break missingId;
      }

      id = R.id.porch;
      InputLayoutView porch = ViewBindings.findChildViewById(rootView, id);
      if (porch == null) {
        break missingId;
      }

      id = R.id.privateHouse;
      SwitchCompat privateHouse = ViewBindings.findChildViewById(rootView, id);
      if (privateHouse == null) {
        break missingId;
      }

      id = R.id.rootContainer;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.saved_addresses;
      RecyclerView savedAddresses = ViewBindings.findChildViewById(rootView, id);
      if (savedAddresses == null) {
        break missingId;
      }

      id = R.id.sdekAddressLayout;
      RelativeLayout sdekAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (sdekAddressLayout == null) {
        break missingId;
      }

      id = R.id.search_address;
      TextView searchAddress = ViewBindings.findChildViewById(rootView, id);
      if (searchAddress == null) {
        break missingId;
      }

      id = R.id.search_address_clear;
      ImageView searchAddressClear = ViewBindings.findChildViewById(rootView, id);
      if (searchAddressClear == null) {
        break missingId;
      }

      // Looked up as a plain View because it is the root of an included layout; it is then handed
      // to ItemSearchContainerBinding.bind, and that nested binding, not the view, is what gets
      // stored.
      id = R.id.search_layout;
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      ItemSearchContainerBinding binding_searchLayout = ItemSearchContainerBinding.bind(searchLayout);

      id = R.id.selectAddressTitle;
      TextView selectAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectAddressTitle == null) {
        break missingId;
      }

      id = R.id.startDelivery;
      RadioButton startDelivery = ViewBindings.findChildViewById(rootView, id);
      if (startDelivery == null) {
        break missingId;
      }

      id = R.id.startOrderType;
      RadioGroup startOrderType = ViewBindings.findChildViewById(rootView, id);
      if (startOrderType == null) {
        break missingId;
      }

      id = R.id.startOrderTypeLayout;
      ConstraintLayout startOrderTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startOrderTypeLayout == null) {
        break missingId;
      }

      id = R.id.startPickUp;
      RadioButton startPickUp = ViewBindings.findChildViewById(rootView, id);
      if (startPickUp == null) {
        break missingId;
      }

      // Same pattern as search_layout: the included root is found here and wrapped by
      // ItemAppBarBinding.bind below.
      id = R.id.top_navigation;
      View topNavigation = ViewBindings.findChildViewById(rootView, id);
      if (topNavigation == null) {
        break missingId;
      }
      ItemAppBarBinding binding_topNavigation = ItemAppBarBinding.bind(topNavigation);

      id = R.id.userLocation;
      ImageView userLocation = ViewBindings.findChildViewById(rootView, id);
      if (userLocation == null) {
        break missingId;
      }

      id = R.id.zipInput;
      InputLayoutView zipInput = ViewBindings.findChildViewById(rootView, id);
      if (zipInput == null) {
        break missingId;
      }

      id = R.id.zoomIn;
      ImageView zoomIn = ViewBindings.findChildViewById(rootView, id);
      if (zoomIn == null) {
        break missingId;
      }

      id = R.id.zoomOut;
      ImageView zoomOut = ViewBindings.findChildViewById(rootView, id);
      if (zoomOut == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the private rootView
      // field and is also passed as main, so both fields point to the same view. The arguments
      // must stay in the constructor's parameter order, because many parameters share a type and a
      // swap would still compile.
      return new ActivityOrderMapBinding((CoordinatorLayout) rootView, apartment,
          bottomAddressView, bottomPickUpView, center, centerPoint, close, confirm,
          deliveryAddressPrice, deliveryAddressPriceTitle, deliveryAddressTime,
          deliveryAddressTimeTitle, deliveryTag, floor, headerViewLayout, main, mapContainer,
          mapViewContainer, minZoneDelivery, pickupTag, pinAddress, porch, privateHouse,
          rootContainer, savedAddresses, sdekAddressLayout, searchAddress, searchAddressClear,
          binding_searchLayout, selectAddressTitle, startDelivery, startOrderType,
          startOrderTypeLayout, startPickUp, binding_topNavigation, userLocation, zipInput, zoomIn,
          zoomOut);
    }
    // Turns the numeric id left by the failed step into its resource name, so the message names
    // the missing view, for example ending in id/zipInput rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a layout that lacks a required id fails at bind time
    // rather than leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
