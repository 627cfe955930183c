/*
 * Wraps the inflated fragment_promo_code_detail layout and gives typed, non-null references to its
 * ConstraintLayout root and to each view it needs, found by id. Callers either use one of the two
 * inflate overloads, which both end in bind, or pass an already inflated root straight to bind.
 * bind looks up the required views in a fixed order. On the first id it cannot find, it throws
 * with that id's resource name instead of returning a partly filled object. Two entries, promoCard
 * and topNavigation, are nested views handed on to their own binding classes, so this object holds
 * their bindings rather than the views themselves.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * Instances are immutable. Every field is final and set once by the private constructor, which
 * only bind calls after all its null checks pass, so no field is null on a constructed object.
 */
public final class FragmentPromoCodeDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; it is the same object
   * bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field holds the descendant that bind found under the id listed for it there,
   * so a change to the layout must keep those ids and view types in step.
   */
  @NonNull
  public final TextView accept;

  @NonNull
  public final FrameLayout appliesProducts;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView canBeApplied;

  @NonNull
  public final ImageView canBeAppliedIcon;

  @NonNull
  public final ConstraintLayout canBeAppliedLayout;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView discount;

  @NonNull
  public final ImageView discountIcon;

  @NonNull
  public final ConstraintLayout discountLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView gift;

  @NonNull
  public final TextView giftDays;

  @NonNull
  public final ImageView giftDaysIcon;

  @NonNull
  public final ConstraintLayout giftDaysLayout;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final ConstraintLayout giftLayout;

  @NonNull
  public final LinearLayout giftProducts;

  @NonNull
  public final RecyclerView gifts;

  @NonNull
  public final TextView period;

  @NonNull
  public final ImageView periodIcon;

  @NonNull
  public final ConstraintLayout periodLayout;

  @NonNull
  public final TextView periodTitle;

  @NonNull
  public final RecyclerView products;

  /**
   * Holds the binding of the nested promo_card view rather than the view itself; its children are
   * reached through this object.
   */
  @NonNull
  public final ItemPromoCodeBinding promoCard;

  @NonNull
  public final ImageView promoCodeIcon;

  @NonNull
  public final TextView promoCodeName;

  @NonNull
  public final TextView promoCodeValue;

  @NonNull
  public final TextView promoError;

  @NonNull
  public final TextView purchasing;

  @NonNull
  public final ImageView purchasingIcon;

  @NonNull
  public final ConstraintLayout purchasingLayout;

  @NonNull
  public final TextView reset;

  @NonNull
  public final TextView showAll;

  /**
   * Holds the binding built from the nested top_navigation view by ItemAppBarBinding.bind.
   */
  @NonNull
  public final ItemAppBarBinding topNavigation;

  /**
   * Private, so bind is the only way to build an instance. The argument order must match the call
   * at the end of bind: many parameters share a type, so a swap would compile but wire the wrong
   * view to a field.
   */
  private FragmentPromoCodeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accept, @NonNull FrameLayout appliesProducts,
      @NonNull LinearLayout buttons, @NonNull TextView canBeApplied,
      @NonNull ImageView canBeAppliedIcon, @NonNull ConstraintLayout canBeAppliedLayout,
      @NonNull TextView desc, @NonNull TextView discount, @NonNull ImageView discountIcon,
      @NonNull ConstraintLayout discountLayout, @NonNull LinearLayout errorLayout,
      @NonNull TextView gift, @NonNull TextView giftDays, @NonNull ImageView giftDaysIcon,
      @NonNull ConstraintLayout giftDaysLayout, @NonNull ImageView giftIcon,
      @NonNull ConstraintLayout giftLayout, @NonNull LinearLayout giftProducts,
      @NonNull RecyclerView gifts, @NonNull TextView period, @NonNull ImageView periodIcon,
      @NonNull ConstraintLayout periodLayout, @NonNull TextView periodTitle,
      @NonNull RecyclerView products, @NonNull ItemPromoCodeBinding promoCard,
      @NonNull ImageView promoCodeIcon, @NonNull TextView promoCodeName,
      @NonNull TextView promoCodeValue, @NonNull TextView promoError, @NonNull TextView purchasing,
      @NonNull ImageView purchasingIcon, @NonNull ConstraintLayout purchasingLayout,
      @NonNull TextView reset, @NonNull TextView showAll, @NonNull ItemAppBarBinding topNavigation) {
    this.rootView = rootView;
    this.accept = accept;
    this.appliesProducts = appliesProducts;
    this.buttons = buttons;
    this.canBeApplied = canBeApplied;
    this.canBeAppliedIcon = canBeAppliedIcon;
    this.canBeAppliedLayout = canBeAppliedLayout;
    this.desc = desc;
    this.discount = discount;
    this.discountIcon = discountIcon;
    this.discountLayout = discountLayout;
    this.errorLayout = errorLayout;
    this.gift = gift;
    this.giftDays = giftDays;
    this.giftDaysIcon = giftDaysIcon;
    this.giftDaysLayout = giftDaysLayout;
    this.giftIcon = giftIcon;
    this.giftLayout = giftLayout;
    this.giftProducts = giftProducts;
    this.gifts = gifts;
    this.period = period;
    this.periodIcon = periodIcon;
    this.periodLayout = periodLayout;
    this.periodTitle = periodTitle;
    this.products = products;
    this.promoCard = promoCard;
    this.promoCodeIcon = promoCodeIcon;
    this.promoCodeName = promoCodeName;
    this.promoCodeValue = promoCodeValue;
    this.promoError = promoError;
    this.purchasing = purchasing;
    this.purchasingIcon = purchasingIcon;
    this.purchasingLayout = purchasingLayout;
    this.reset = reset;
    this.showAll = showAll;
    this.topNavigation = topNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view passed to bind; after an inflate with attachToParent false it has no
    // parent yet.
    return rootView;
  }

  @NonNull
  public static FragmentPromoCodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes get no
    // parent to build layout params from, and the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with a null parent and attachToParent
   * true, parent.addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentPromoCodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. With false, inflate returns the layout's own root rather
    // than parent, which is what bind needs, while a non-null parent still supplies layout params
    // for the root.
    View root = inflater.inflate(R.layout.fragment_promo_code_detail, parent, false);
    // Attaching by hand afterwards places the root in parent as inflating with true would, but
    // keeps root pointing at the new layout.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding is the last step, so the views are looked up only after the root exists and, if
    // requested, sits in its parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants hold the required ids, such as a root inflated elsewhere.
   * rootView itself must be a ConstraintLayout, or the cast before the constructor throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentPromoCodeDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first failure leaves the block. If both desc and
      // gift were missing, the exception would name desc, because desc is checked first.
      id = R.id.accept;
      TextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.applies_products;
      FrameLayout appliesProducts = ViewBindings.findChildViewById(rootView, id);
      if (appliesProducts == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.can_be_applied;
      TextView canBeApplied = ViewBindings.findChildViewById(rootView, id);
      if (canBeApplied == null) {
        break missingId;
      }

      id = R.id.can_be_applied_icon;
      ImageView canBeAppliedIcon = ViewBindings.findChildViewById(rootView, id);
      if (canBeAppliedIcon == null) {
        break missingId;
      }

      id = R.id.can_be_applied_layout;
      ConstraintLayout canBeAppliedLayout = ViewBindings.findChildViewById(rootView, id);
      if (canBeAppliedLayout == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.discount_icon;
      ImageView discountIcon = ViewBindings.findChildViewById(rootView, id);
      if (discountIcon == null) {
        break missingId;
      }

      id = R.id.discount_layout;
      ConstraintLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.gift;
      TextView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.gift_days;
      TextView giftDays = ViewBindings.findChildViewById(rootView, id);
      if (giftDays == null) {
        break missingId;
      }

      id = R.id.gift_days_icon;
      ImageView giftDaysIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftDaysIcon == null) {
        break missingId;
      }

      id = R.id.gift_days_layout;
      ConstraintLayout giftDaysLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftDaysLayout == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.gift_layout;
      ConstraintLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.gift_products;
      LinearLayout giftProducts = ViewBindings.findChildViewById(rootView, id);
      if (giftProducts == null) {
        break missingId;
      }

      id = R.id.gifts;
      RecyclerView gifts = ViewBindings.findChildViewById(rootView, id);
      if (gifts == null) {
        break missingId;
      }

      id = R.id.period;
      TextView period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      id = R.id.period_icon;
      ImageView periodIcon = ViewBindings.findChildViewById(rootView, id);
      if (periodIcon == null) {
        break missingId;
      }

      id = R.id.period_layout;
      ConstraintLayout periodLayout = ViewBindings.findChildViewById(rootView, id);
      if (periodLayout == null) {
        break missingId;
      }

      id = R.id.period_title;
      TextView periodTitle = ViewBindings.findChildViewById(rootView, id);
      if (periodTitle == null) {
        break missingId;
      }

      id = R.id.products;
      RecyclerView products = ViewBindings.findChildViewById(rootView, id);
      if (products == null) {
        break missingId;
      }

      id = R.id.promo_card;
      // Fetched as a plain View, since only the nested binding built from it needs typed access to
      // its children.
      View promoCard = ViewBindings.findChildViewById(rootView, id);
      if (promoCard == null) {
        break missingId;
      }
      // Built only after the null check, so ItemPromoCodeBinding.bind never receives null; an
      // exception thrown from it passes through this method unchanged rather than through the
      // missingId path.
      ItemPromoCodeBinding binding_promoCard = ItemPromoCodeBinding.bind(promoCard);

      id = R.id.promo_code_icon;
      ImageView promoCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeIcon == null) {
        break missingId;
      }

      id = R.id.promoCodeName;
      TextView promoCodeName = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeName == null) {
        break missingId;
      }

      id = R.id.promo_code_value;
      TextView promoCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeValue == null) {
        break missingId;
      }

      id = R.id.promo_error;
      TextView promoError = ViewBindings.findChildViewById(rootView, id);
      if (promoError == null) {
        break missingId;
      }

      id = R.id.purchasing;
      TextView purchasing = ViewBindings.findChildViewById(rootView, id);
      if (purchasing == null) {
        break missingId;
      }

      id = R.id.purchasing_icon;
      ImageView purchasingIcon = ViewBindings.findChildViewById(rootView, id);
      if (purchasingIcon == null) {
        break missingId;
      }

      id = R.id.purchasing_layout;
      ConstraintLayout purchasingLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchasingLayout == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.show_all;
      TextView showAll = ViewBindings.findChildViewById(rootView, id);
      if (showAll == null) {
        break missingId;
      }

      id = R.id.top_navigation;
      // Fetched as a plain View, like promo_card, and wrapped in its own binding below.
      View topNavigation = ViewBindings.findChildViewById(rootView, id);
      if (topNavigation == null) {
        break missingId;
      }
      // Called only after the null check above; any exception from it passes through unchanged.
      ItemAppBarBinding binding_topNavigation = ItemAppBarBinding.bind(topNavigation);

      // Reached only when every lookup above succeeded, so every argument is non-null; the cast of
      // rootView is the one check here that can still fail.
      return new FragmentPromoCodeDetailBinding((ConstraintLayout) rootView, accept, appliesProducts,
          buttons, canBeApplied, canBeAppliedIcon, canBeAppliedLayout, desc, discount, discountIcon,
          discountLayout, errorLayout, gift, giftDays, giftDaysIcon, giftDaysLayout, giftIcon,
          giftLayout, giftProducts, gifts, period, periodIcon, periodLayout, periodTitle, products,
          binding_promoCard, promoCodeIcon, promoCodeName, promoCodeValue, promoError, purchasing,
          purchasingIcon, purchasingLayout, reset, showAll, binding_topNavigation);
    }
    // Reached only through a break, so id still holds the resource id whose lookup returned null.
    // getResourceName turns it into a readable name, for example one ending in id/period_icon when
    // the period_icon lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it; a layout missing a
    // required id fails here at bind time rather than later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
