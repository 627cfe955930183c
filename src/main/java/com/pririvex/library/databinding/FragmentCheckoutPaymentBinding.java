/*
 * Binds the fragment_checkout_payment layout: seven plain views, plus one included section wrapped
 * in its own ItemBonusAdditionalInfoBinding. inflate builds the layout and passes the root to
 * bind, which finds each id in order and constructs the binding only when all are present. The
 * included section is located first as a bare View and then handed to the nested binding's bind,
 * so this binding exposes that nested binding rather than the raw view. A missing id leads to a
 * NullPointerException naming it.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * This generated class contains all the class wise variables
 * related to the views which are being binded
 */
@SuppressWarnings("all")
public final class FragmentCheckoutPaymentBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind requires it to be a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds a nested binding object, not a view. Its own views are reached through it, and it is
   * built inside bind from the view under bonus_additional_layout.
   */
  @NonNull
  public final ItemBonusAdditionalInfoBinding bonusAdditionalLayout;

  @NonNull
  public final FrameLayout bonusSelectContainer;

  @NonNull
  public final TextView bonusSelectDesc;

  @NonNull
  public final TextView bonusSelectFrom;

  @NonNull
  public final ImageView bonusSelectIcon;

  @NonNull
  public final ConstraintLayout bonusSelectLayout;

  @NonNull
  public final SwitchCompat bonusSelectSwitch;

  /**
   * RecyclerView for the payment list. This binding only holds the reference and sets no adapter
   * or layout manager.
   */
  @NonNull
  public final RecyclerView payments;

  /**
   * Called only by bind, after all lookups have succeeded and the nested binding has been built.
   */
  private FragmentCheckoutPaymentBinding(@NonNull NestedScrollView rootView,
      @NonNull ItemBonusAdditionalInfoBinding bonusAdditionalLayout,
      @NonNull FrameLayout bonusSelectContainer, @NonNull TextView bonusSelectDesc,
      @NonNull TextView bonusSelectFrom, @NonNull ImageView bonusSelectIcon,
      @NonNull ConstraintLayout bonusSelectLayout, @NonNull SwitchCompat bonusSelectSwitch,
      @NonNull RecyclerView payments) {
    this.rootView = rootView;
    this.bonusAdditionalLayout = bonusAdditionalLayout;
    this.bonusSelectContainer = bonusSelectContainer;
    this.bonusSelectDesc = bonusSelectDesc;
    this.bonusSelectFrom = bonusSelectFrom;
    this.bonusSelectIcon = bonusSelectIcon;
    this.bonusSelectLayout = bonusSelectLayout;
    this.bonusSelectSwitch = bonusSelectSwitch;
    this.payments = payments;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so nothing is attached.
   */
  @NonNull
  public static FragmentCheckoutPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView when requested.
    View root = inflater.inflate(R.layout.fragment_checkout_payment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. The nested binding is created as soon as its view is found, before
   * the remaining views are looked up.
   */
  @NonNull
  public static FragmentCheckoutPaymentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Storing id before every lookup leaves the failed id in place after any break.
    missingId: {
      id = R.id.bonus_additional_layout;
      // Looked up as a plain View because it is only passed on to the nested binding's bind, not
      // stored directly.
      View bonusAdditionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusAdditionalLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. If that call
      // throws, the exception leaves this method and no later lookup runs.
      ItemBonusAdditionalInfoBinding binding_bonusAdditionalLayout = ItemBonusAdditionalInfoBinding.bind(bonusAdditionalLayout);

      id = R.id.bonus_select_container;
      FrameLayout bonusSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (bonusSelectContainer == null) {
        break missingId;
      }

      id = R.id.bonus_select_desc;
      TextView bonusSelectDesc = ViewBindings.findChildViewById(rootView, id);
      if (bonusSelectDesc == null) {
        break missingId;
      }

      id = R.id.bonus_select_from;
      TextView bonusSelectFrom = ViewBindings.findChildViewById(rootView, id);
      if (bonusSelectFrom == null) {
        break missingId;
      }

      id = R.id.bonus_select_icon;
      ImageView bonusSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (bonusSelectIcon == null) {
        break missingId;
      }

      id = R.id.bonus_select_layout;
      ConstraintLayout bonusSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusSelectLayout == null) {
        break missingId;
      }

      id = R.id.bonus_select_switch;
      SwitchCompat bonusSelectSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bonusSelectSwitch == null) {
        break missingId;
      }

      id = R.id.payments;
      RecyclerView payments = ViewBindings.findChildViewById(rootView, id);
      if (payments == null) {
        break missingId;
      }

      // If the root is not a NestedScrollView, the cast throws ClassCastException.
      return new FragmentCheckoutPaymentBinding((NestedScrollView) rootView,
          binding_bonusAdditionalLayout, bonusSelectContainer, bonusSelectDesc, bonusSelectFrom,
          bonusSelectIcon, bonusSelectLayout, bonusSelectSwitch, payments);
    }
    // Turns the failed numeric id into a resource name such as one ending in id/payments for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
