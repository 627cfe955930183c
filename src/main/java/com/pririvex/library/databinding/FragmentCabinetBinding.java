/*
 * Looks up the views of the cabinet layout and keeps them in typed final fields, so callers can
 * reach them without searching the tree again. `inflate` builds the view tree from
 * R.layout.fragment_cabinet and passes its root to `bind`. `bind` looks up each required child id
 * in a fixed order and wraps the two included sub-layouts in their own binding objects. It then
 * passes everything to the private constructor. Every field is set once and points into the single
 * tree returned by `getRoot`, and `bind` throws rather than return a partial binding when any id
 * is absent.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pririvex.library.R;

/**
 * Instances come only from `inflate` or `bind`, because the constructor is private, and those
 * paths check every view for null before constructing.
 */
public final class FragmentCabinetBinding implements ViewBinding {
  /**
   * The top of the bound tree, kept private and handed out only through `getRoot`, as the
   * ViewBinding interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout aboutApp;

  @NonNull
  public final ImageView aboutAppIcon;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds a nested binding rather than a raw view, so children of the included layout are reached
   * through this object's own fields; `bind` builds it from the view with id
   * bonus_additional_layout.
   */
  @NonNull
  public final ItemBonusAdditionalInfoBinding bonusAdditionalLayout;

  @NonNull
  public final TextView bonusCard;

  @NonNull
  public final ConstraintLayout bonusLayout;

  @NonNull
  public final ImageView bonusQR;

  /**
   * Also a nested binding, built by `ItemBonusCardBinding.bind` from the view with id
   * bonusSystemCard.
   */
  @NonNull
  public final ItemBonusCardBinding bonusSystemCard;

  /**
   * Only the view reference is stored; nothing in this class attaches an adapter or a layout
   * manager.
   */
  @NonNull
  public final RecyclerView cabinetItems;

  @NonNull
  public final LinearLayout countCabinetLayout;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView enter;

  @NonNull
  public final TextView enterText;

  @NonNull
  public final ImageView iconApp;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout notAuthLayout;

  @NonNull
  public final TextView notificationsCount;

  @NonNull
  public final TextView notificationsCountCabinet;

  @NonNull
  public final ImageView notificationsCountCabinetIcon;

  @NonNull
  public final LinearLayout notificationsCountCabinetLayout;

  @NonNull
  public final TextView notificationsCountCabinetTitle;

  @NonNull
  public final ImageView notificationsList;

  @NonNull
  public final RelativeLayout settings;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final TextView titleCenter;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final ImageView userArrow;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final TextView userPriceType;

  @NonNull
  public final TextView waitingCountCabinet;

  @NonNull
  public final ImageView waitingCountCabinetIcon;

  @NonNull
  public final LinearLayout waitingCountCabinetLayout;

  @NonNull
  public final TextView waitingCountCabinetTitle;

  /**
   * Only stores references and does no lookups or checks. The argument order in `bind` must match
   * this parameter list exactly, because many parameters share a type: swapping two TextView
   * arguments would still compile but would wire the wrong view to a field.
   */
  private FragmentCabinetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout aboutApp, @NonNull ImageView aboutAppIcon, @NonNull AppBarLayout appBar,
      @NonNull ItemBonusAdditionalInfoBinding bonusAdditionalLayout, @NonNull TextView bonusCard,
      @NonNull ConstraintLayout bonusLayout, @NonNull ImageView bonusQR,
      @NonNull ItemBonusCardBinding bonusSystemCard, @NonNull RecyclerView cabinetItems,
      @NonNull LinearLayout countCabinetLayout, @NonNull TextView email, @NonNull TextView enter,
      @NonNull TextView enterText, @NonNull ImageView iconApp, @NonNull TextView mainTitle,
      @NonNull TextView name, @NonNull LinearLayout notAuthLayout,
      @NonNull TextView notificationsCount, @NonNull TextView notificationsCountCabinet,
      @NonNull ImageView notificationsCountCabinetIcon,
      @NonNull LinearLayout notificationsCountCabinetLayout,
      @NonNull TextView notificationsCountCabinetTitle, @NonNull ImageView notificationsList,
      @NonNull RelativeLayout settings, @NonNull ImageView settingsIcon,
      @NonNull TextView titleCenter, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull ImageView userArrow,
      @NonNull ConstraintLayout userLayout, @NonNull TextView userPriceType,
      @NonNull TextView waitingCountCabinet, @NonNull ImageView waitingCountCabinetIcon,
      @NonNull LinearLayout waitingCountCabinetLayout,
      @NonNull TextView waitingCountCabinetTitle) {
    this.rootView = rootView;
    this.aboutApp = aboutApp;
    this.aboutAppIcon = aboutAppIcon;
    this.appBar = appBar;
    this.bonusAdditionalLayout = bonusAdditionalLayout;
    this.bonusCard = bonusCard;
    this.bonusLayout = bonusLayout;
    this.bonusQR = bonusQR;
    this.bonusSystemCard = bonusSystemCard;
    this.cabinetItems = cabinetItems;
    this.countCabinetLayout = countCabinetLayout;
    this.email = email;
    this.enter = enter;
    this.enterText = enterText;
    this.iconApp = iconApp;
    this.mainTitle = mainTitle;
    this.name = name;
    this.notAuthLayout = notAuthLayout;
    this.notificationsCount = notificationsCount;
    this.notificationsCountCabinet = notificationsCountCabinet;
    this.notificationsCountCabinetIcon = notificationsCountCabinetIcon;
    this.notificationsCountCabinetLayout = notificationsCountCabinetLayout;
    this.notificationsCountCabinetTitle = notificationsCountCabinetTitle;
    this.notificationsList = notificationsList;
    this.settings = settings;
    this.settingsIcon = settingsIcon;
    this.titleCenter = titleCenter;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.userArrow = userArrow;
    this.userLayout = userLayout;
    this.userPriceType = userPriceType;
    this.waitingCountCabinet = waitingCountCabinet;
    this.waitingCountCabinetIcon = waitingCountCabinetIcon;
    this.waitingCountCabinetLayout = waitingCountCabinetLayout;
    this.waitingCountCabinetTitle = waitingCountCabinetTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCabinetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCabinetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root. With true, `inflate` would
    // return the parent instead, and `bind` would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_cabinet, parent, false);
    // Attaching after inflation places the view just as attach-on-inflate would, while keeping a
    // reference to the root rather than to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any `addView`, but it only searches below root, so the result does not
    // depend on whether the view was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentCabinetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // `id` is reassigned before each lookup, so after a break it holds exactly the id that
      // failed.
      id = R.id.aboutApp;
      // `findChildViewById` searches rootView's descendants for the id. The target type comes from
      // the assignment, so a view of another class throws ClassCastException here rather than
      // yielding null.
      RelativeLayout aboutApp = ViewBindings.findChildViewById(rootView, id);
      if (aboutApp == null) {
        break missingId;
      }

      id = R.id.aboutAppIcon;
      ImageView aboutAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppIcon == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bonus_additional_layout;
      // The include's id is looked up as a plain View, because its concrete type belongs to the
      // included layout; the view is then handed to that layout's own binding.
      View bonusAdditionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusAdditionalLayout == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so the nested binding only ever receives a
      // non-null view.
      ItemBonusAdditionalInfoBinding binding_bonusAdditionalLayout = ItemBonusAdditionalInfoBinding.bind(bonusAdditionalLayout);

      id = R.id.bonusCard;
      TextView bonusCard = ViewBindings.findChildViewById(rootView, id);
      if (bonusCard == null) {
        break missingId;
      }

      id = R.id.bonusLayout;
      ConstraintLayout bonusLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusLayout == null) {
        break missingId;
      }

      id = R.id.bonusQR;
      ImageView bonusQR = ViewBindings.findChildViewById(rootView, id);
      if (bonusQR == null) {
        break missingId;
      }

      id = R.id.bonusSystemCard;
      View bonusSystemCard = ViewBindings.findChildViewById(rootView, id);
      if (bonusSystemCard == null) {
        break missingId;
      }
      // Same pattern as the other include: the view is found by the include's id, null-checked,
      // then wrapped in its binding.
      ItemBonusCardBinding binding_bonusSystemCard = ItemBonusCardBinding.bind(bonusSystemCard);

      id = R.id.cabinetItems;
      RecyclerView cabinetItems = ViewBindings.findChildViewById(rootView, id);
      if (cabinetItems == null) {
        break missingId;
      }

      // Ids written with underscores, such as count_cabinet_layout, map to camelCase fields such
      // as countCabinetLayout; the same rule applies to the notification, waiting and price-type
      // ids below.
      id = R.id.count_cabinet_layout;
      LinearLayout countCabinetLayout = ViewBindings.findChildViewById(rootView, id);
      if (countCabinetLayout == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.enter;
      TextView enter = ViewBindings.findChildViewById(rootView, id);
      if (enter == null) {
        break missingId;
      }

      id = R.id.enterText;
      TextView enterText = ViewBindings.findChildViewById(rootView, id);
      if (enterText == null) {
        break missingId;
      }

      id = R.id.iconApp;
      ImageView iconApp = ViewBindings.findChildViewById(rootView, id);
      if (iconApp == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notAuthLayout;
      LinearLayout notAuthLayout = ViewBindings.findChildViewById(rootView, id);
      if (notAuthLayout == null) {
        break missingId;
      }

      id = R.id.notificationsCount;
      TextView notificationsCount = ViewBindings.findChildViewById(rootView, id);
      if (notificationsCount == null) {
        break missingId;
      }

      // The count, icon, layout and title views for notifications are separate ids, and each is
      // required on its own; one missing view fails the whole bind.
      id = R.id.notifications_count_cabinet;
      TextView notificationsCountCabinet = ViewBindings.findChildViewById(rootView, id);
      if (notificationsCountCabinet == null) {
        break missingId;
      }

      id = R.id.notifications_count_cabinet_icon;
      ImageView notificationsCountCabinetIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationsCountCabinetIcon == null) {
        break missingId;
      }

      id = R.id.notifications_count_cabinet_layout;
      LinearLayout notificationsCountCabinetLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationsCountCabinetLayout == null) {
        break missingId;
      }

      id = R.id.notifications_count_cabinet_title;
      TextView notificationsCountCabinetTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationsCountCabinetTitle == null) {
        break missingId;
      }

      id = R.id.notificationsList;
      ImageView notificationsList = ViewBindings.findChildViewById(rootView, id);
      if (notificationsList == null) {
        break missingId;
      }

      id = R.id.settings;
      RelativeLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.settingsIcon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.titleCenter;
      TextView titleCenter = ViewBindings.findChildViewById(rootView, id);
      if (titleCenter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The field type is the AndroidX AppCompat Toolbar, so a platform Toolbar under this id
      // would fail the cast on assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.userArrow;
      ImageView userArrow = ViewBindings.findChildViewById(rootView, id);
      if (userArrow == null) {
        break missingId;
      }

      id = R.id.userLayout;
      ConstraintLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.user_price_type;
      TextView userPriceType = ViewBindings.findChildViewById(rootView, id);
      if (userPriceType == null) {
        break missingId;
      }

      // The waiting-count group follows the same four-view pattern as the notifications group,
      // with each view checked individually.
      id = R.id.waiting_count_cabinet;
      TextView waitingCountCabinet = ViewBindings.findChildViewById(rootView, id);
      if (waitingCountCabinet == null) {
        break missingId;
      }

      id = R.id.waiting_count_cabinet_icon;
      ImageView waitingCountCabinetIcon = ViewBindings.findChildViewById(rootView, id);
      if (waitingCountCabinetIcon == null) {
        break missingId;
      }

      id = R.id.waiting_count_cabinet_layout;
      LinearLayout waitingCountCabinetLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitingCountCabinetLayout == null) {
        break missingId;
      }

      id = R.id.waiting_count_cabinet_title;
      TextView waitingCountCabinetTitle = ViewBindings.findChildViewById(rootView, id);
      if (waitingCountCabinetTitle == null) {
        break missingId;
      }

      // This is reached only when every lookup above found its view. Casting rootView assumes the
      // caller passed the layout root; any other view type throws ClassCastException at this
      // point. The two includes are passed as their binding objects, not as raw views.
      return new FragmentCabinetBinding((CoordinatorLayout) rootView, aboutApp, aboutAppIcon,
          appBar, binding_bonusAdditionalLayout, bonusCard, bonusLayout, bonusQR,
          binding_bonusSystemCard, cabinetItems, countCabinetLayout, email, enter, enterText, iconApp,
          mainTitle, name, notAuthLayout, notificationsCount, notificationsCountCabinet,
          notificationsCountCabinetIcon, notificationsCountCabinetLayout,
          notificationsCountCabinetTitle, notificationsList, settings, settingsIcon, titleCenter,
          toolbar, toolbarLayout, userArrow, userLayout, userPriceType, waitingCountCabinet,
          waitingCountCabinetIcon, waitingCountCabinetLayout, waitingCountCabinetTitle);
    }
    // Converts the numeric id back to its resource name, of the form package:id/entry, so the
    // message names the view as written in the layout rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout mismatch at bind time, instead of later when code reads a
    // field that would otherwise be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
