/*
 * Binds the fragment_bonus_detail layout to typed fields: fourteen child views plus a nested
 * binding for the bonus card, all under a CoordinatorLayout root. The inflate overloads inflate
 * the layout and pass its root to bind. bind searches for each child by id in a fixed order and
 * wraps the card view with ItemBonusCardBinding.bind as soon as it is found. It constructs an
 * instance only after every lookup succeeds, and because the private constructor is called only
 * from bind, an existing instance has no null fields.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public final class FragmentBonusDetailBinding implements ViewBinding {
  /**
   * Private; callers get it through getRoot, typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView aboutBonuses;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RadioButton bonusDetail;

  @NonNull
  public final ConstraintLayout bonusLayout;

  @NonNull
  public final RadioButton bonusPeriod;

  @NonNull
  public final ImageView bonusQR;

  /**
   * Holds a second binding rather than a view; bind builds it from the view found under the
   * bonusSystemCard id.
   */
  @NonNull
  public final ItemBonusCardBinding bonusSystemCard;

  @NonNull
  public final RecyclerView bonusesList;

  @NonNull
  public final RadioGroup bonusesListSwitchType;

  @NonNull
  public final ImageView iconBonus;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView titleCenter;

  /**
   * Toolbar here is the AndroidX appcompat class from the imports, not the platform
   * android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private FragmentBonusDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView aboutBonuses, @NonNull AppBarLayout appBar, @NonNull ImageView back,
      @NonNull RadioButton bonusDetail, @NonNull ConstraintLayout bonusLayout,
      @NonNull RadioButton bonusPeriod, @NonNull ImageView bonusQR,
      @NonNull ItemBonusCardBinding bonusSystemCard, @NonNull RecyclerView bonusesList,
      @NonNull RadioGroup bonusesListSwitchType, @NonNull ImageView iconBonus,
      @NonNull TextView mainTitle, @NonNull TextView titleCenter, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.aboutBonuses = aboutBonuses;
    this.appBar = appBar;
    this.back = back;
    this.bonusDetail = bonusDetail;
    this.bonusLayout = bonusLayout;
    this.bonusPeriod = bonusPeriod;
    this.bonusQR = bonusQR;
    this.bonusSystemCard = bonusSystemCard;
    this.bonusesList = bonusesList;
    this.bonusesListSwitchType = bonusesListSwitchType;
    this.iconBonus = iconBonus;
    this.mainTitle = mainTitle;
    this.titleCenter = titleCenter;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonusDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, and the view is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonusDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, so passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_bonus_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonusDetailBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // The first null ends the block with id still set to that view's id. If appBar is absent, the
    // exception names appBar even when views checked later are missing too.
    missingId: {
      id = R.id.aboutBonuses;
      TextView aboutBonuses = ViewBindings.findChildViewById(rootView, id);
      if (aboutBonuses == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bonusDetail;
      RadioButton bonusDetail = ViewBindings.findChildViewById(rootView, id);
      if (bonusDetail == null) {
        break missingId;
      }

      id = R.id.bonusLayout;
      ConstraintLayout bonusLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusLayout == null) {
        break missingId;
      }

      id = R.id.bonusPeriod;
      RadioButton bonusPeriod = ViewBindings.findChildViewById(rootView, id);
      if (bonusPeriod == null) {
        break missingId;
      }

      id = R.id.bonusQR;
      ImageView bonusQR = ViewBindings.findChildViewById(rootView, id);
      if (bonusQR == null) {
        break missingId;
      }

      id = R.id.bonusSystemCard;
      // Looked up as a plain View because the field stores the card's binding, not a widget type.
      View bonusSystemCard = ViewBindings.findChildViewById(rootView, id);
      if (bonusSystemCard == null) {
        break missingId;
      }
      // Runs the nested bind at once, before the remaining views are checked; no try surrounds it,
      // so anything it throws propagates to the caller in place of the missing-view report below.
      ItemBonusCardBinding binding_bonusSystemCard = ItemBonusCardBinding.bind(bonusSystemCard);

      id = R.id.bonusesList;
      RecyclerView bonusesList = ViewBindings.findChildViewById(rootView, id);
      if (bonusesList == null) {
        break missingId;
      }

      id = R.id.bonusesListSwitchType;
      RadioGroup bonusesListSwitchType = ViewBindings.findChildViewById(rootView, id);
      if (bonusesListSwitchType == null) {
        break missingId;
      }

      id = R.id.icon_bonus;
      ImageView iconBonus = ViewBindings.findChildViewById(rootView, id);
      if (iconBonus == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.titleCenter;
      TextView titleCenter = ViewBindings.findChildViewById(rootView, id);
      if (titleCenter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; another root type throws
      // ClassCastException here.
      return new FragmentBonusDetailBinding((CoordinatorLayout) rootView, aboutBonuses, appBar,
          back, bonusDetail, bonusLayout, bonusPeriod, bonusQR, binding_bonusSystemCard, bonusesList,
          bonusesListSwitchType, iconBonus, mainTitle, titleCenter, toolbar, toolbarLayout);
    }
    // getResourceName turns the id into its package-qualified name for the message, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
