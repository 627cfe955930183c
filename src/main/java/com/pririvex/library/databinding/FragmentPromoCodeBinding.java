/*
 * Binds the fragment_promo_code layout, rooted in a ConstraintLayout, to typed view fields: a
 * promo code input with its name, text and reset views, discount, gift and gift-days groups each
 * with a text, an icon and a ConstraintLayout, two RecyclerViews, and an included app bar. Both
 * inflate overloads create the view tree and hand it to bind, which looks up twenty-one required
 * children in a fixed order and wraps the app bar in an ItemAppBarBinding. The private constructor
 * is reached only from bind, so every instance holds non-null references. If a child is absent,
 * binding instead ends with a NullPointerException naming the first missing resource.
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
import com.pririvex.library.utils.ui.InputLayoutView;

public final class FragmentPromoCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming root to ConstraintLayout, so the layout's
   * top-level view must be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final FrameLayout appliesProducts;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView discount;

  @NonNull
  public final ImageView discountIcon;

  /**
   * Typed as ConstraintLayout, as are giftLayout and giftDaysLayout, so bind's lookups for these
   * IDs succeed only if the found views really are that class.
   */
  @NonNull
  public final ConstraintLayout discountLayout;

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

  /**
   * Only the RecyclerView reference is stored here; this class sets neither an adapter nor a
   * layout manager on it or on products.
   */
  @NonNull
  public final RecyclerView gifts;

  @NonNull
  public final RecyclerView products;

  @NonNull
  public final InputLayoutView promoCode;

  @NonNull
  public final TextView promoCodeName;

  @NonNull
  public final TextView promoCodeReset;

  @NonNull
  public final TextView promoCodeText;

  @NonNull
  public final TextView showAll;

  /**
   * Wraps the included app bar layout; its inner views are reached through this nested binding.
   */
  @NonNull
  public final ItemAppBarBinding topNavigation;

  /**
   * Private and called only from bind, which null-checks each of the twenty-one children before
   * passing it in.
   */
  private FragmentPromoCodeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accept,
      @NonNull FrameLayout appliesProducts, @NonNull LinearLayout buttons,
      @NonNull TextView discount, @NonNull ImageView discountIcon,
      @NonNull ConstraintLayout discountLayout, @NonNull TextView gift, @NonNull TextView giftDays,
      @NonNull ImageView giftDaysIcon, @NonNull ConstraintLayout giftDaysLayout,
      @NonNull ImageView giftIcon, @NonNull ConstraintLayout giftLayout,
      @NonNull LinearLayout giftProducts, @NonNull RecyclerView gifts,
      @NonNull RecyclerView products, @NonNull InputLayoutView promoCode,
      @NonNull TextView promoCodeName, @NonNull TextView promoCodeReset,
      @NonNull TextView promoCodeText, @NonNull TextView showAll,
      @NonNull ItemAppBarBinding topNavigation) {
    this.rootView = rootView;
    this.accept = accept;
    this.appliesProducts = appliesProducts;
    this.buttons = buttons;
    this.discount = discount;
    this.discountIcon = discountIcon;
    this.discountLayout = discountLayout;
    this.gift = gift;
    this.giftDays = giftDays;
    this.giftDaysIcon = giftDaysIcon;
    this.giftDaysLayout = giftDaysLayout;
    this.giftIcon = giftIcon;
    this.giftLayout = giftLayout;
    this.giftProducts = giftProducts;
    this.gifts = gifts;
    this.products = products;
    this.promoCode = promoCode;
    this.promoCodeName = promoCodeName;
    this.promoCodeReset = promoCodeReset;
    this.promoCodeText = promoCodeText;
    this.showAll = showAll;
    this.topNavigation = topNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root, not the parent; the
    // parent still shapes its layout params. attachToParent true requires a non-null parent, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPromoCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each check that finds nothing breaks out of this labeled block with id holding the ID that
    // failed; falling through to the return means all lookups succeeded. With twenty-one checks in
    // sequence, only the first absent ID is reported. For example, if gifts and show_all are both
    // missing, the error names gifts and show_all is never looked up.
    missingId: {
      id = R.id.accept;
      // findChildViewById is generic, so the found view is cast to the declared type at this
      // assignment; a view of another class with this ID throws ClassCastException instead of the
      // missing-view error.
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

      id = R.id.products;
      RecyclerView products = ViewBindings.findChildViewById(rootView, id);
      if (products == null) {
        break missingId;
      }

      id = R.id.promoCode;
      InputLayoutView promoCode = ViewBindings.findChildViewById(rootView, id);
      if (promoCode == null) {
        break missingId;
      }

      id = R.id.promoCodeName;
      TextView promoCodeName = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeName == null) {
        break missingId;
      }

      id = R.id.promoCodeReset;
      TextView promoCodeReset = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeReset == null) {
        break missingId;
      }

      id = R.id.promoCodeText;
      TextView promoCodeText = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeText == null) {
        break missingId;
      }

      id = R.id.show_all;
      TextView showAll = ViewBindings.findChildViewById(rootView, id);
      if (showAll == null) {
        break missingId;
      }

      id = R.id.top_navigation;
      View topNavigation = ViewBindings.findChildViewById(rootView, id);
      if (topNavigation == null) {
        break missingId;
      }
      // The app bar's own children are bound by ItemAppBarBinding.bind on the view found at
      // top_navigation; anything it throws propagates out of this method.
      ItemAppBarBinding binding_topNavigation = ItemAppBarBinding.bind(topNavigation);

      // The root cast happens only after every child was found, so a wrong root class surfaces as
      // ClassCastException rather than a missing-view error.
      return new FragmentPromoCodeBinding((ConstraintLayout) rootView, accept, appliesProducts,
          buttons, discount, discountIcon, discountLayout, gift, giftDays, giftDaysIcon,
          giftDaysLayout, giftIcon, giftLayout, giftProducts, gifts, products, promoCode,
          promoCodeName, promoCodeReset, promoCodeText, showAll, binding_topNavigation);
    }
    // getResourceName yields the package:type/entry form, so a missing promoCode view is reported
    // with a name ending in id/promoCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
