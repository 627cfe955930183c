/*
 * Binds the fragment_bonus_select layout to typed fields: seven child views, one of them the
 * project's InputLayoutView, plus a nested binding for the bonus card, all under a
 * CoordinatorLayout root. The inflate overloads inflate the layout and hand its root to bind. bind
 * looks up each id in a fixed order, wraps the card view as soon as it is found, and constructs an
 * instance only when every lookup succeeds, so no field is ever null.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.InputLayoutView;

public final class FragmentBonusSelectBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final InputLayoutView bonusCount;

  @NonNull
  public final ConstraintLayout bonusLayout;

  @NonNull
  public final TextView bonusPayCount;

  /**
   * A second binding built from the view under the bonusSystemCard id, not a view itself.
   */
  @NonNull
  public final ItemBonusCardBinding bonusSystemCard;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView done;

  @NonNull
  public final TextView maxBonuses;

  @NonNull
  public final TextView points;

  private FragmentBonusSelectBinding(@NonNull CoordinatorLayout rootView,
      @NonNull InputLayoutView bonusCount, @NonNull ConstraintLayout bonusLayout,
      @NonNull TextView bonusPayCount, @NonNull ItemBonusCardBinding bonusSystemCard,
      @NonNull ImageView close, @NonNull TextView done, @NonNull TextView maxBonuses,
      @NonNull TextView points) {
    this.rootView = rootView;
    this.bonusCount = bonusCount;
    this.bonusLayout = bonusLayout;
    this.bonusPayCount = bonusPayCount;
    this.bonusSystemCard = bonusSystemCard;
    this.close = close;
    this.done = done;
    this.maxBonuses = maxBonuses;
    this.points = points;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonusSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonusSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching happens below, so attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_bonus_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonusSelectBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // For example, if bonusCount and bonusLayout are found but bonusPayCount is not, the block
    // ends with id at bonusPayCount, and the card, close and later views are never looked up.
    missingId: {
      id = R.id.bonusCount;
      // findChildViewById is generic, so a view with this id of another type fails with
      // ClassCastException at this assignment rather than reaching the null check.
      InputLayoutView bonusCount = ViewBindings.findChildViewById(rootView, id);
      if (bonusCount == null) {
        break missingId;
      }

      id = R.id.bonusLayout;
      ConstraintLayout bonusLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusLayout == null) {
        break missingId;
      }

      id = R.id.bonusPayCount;
      TextView bonusPayCount = ViewBindings.findChildViewById(rootView, id);
      if (bonusPayCount == null) {
        break missingId;
      }

      id = R.id.bonusSystemCard;
      View bonusSystemCard = ViewBindings.findChildViewById(rootView, id);
      if (bonusSystemCard == null) {
        break missingId;
      }
      // The nested bind runs before close and the rest are checked; anything it throws reaches the
      // caller directly instead of the missing-view report.
      ItemBonusCardBinding binding_bonusSystemCard = ItemBonusCardBinding.bind(bonusSystemCard);

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.maxBonuses;
      TextView maxBonuses = ViewBindings.findChildViewById(rootView, id);
      if (maxBonuses == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      // The cast assumes a CoordinatorLayout root; another root type throws ClassCastException.
      return new FragmentBonusSelectBinding((CoordinatorLayout) rootView, bonusCount, bonusLayout,
          bonusPayCount, binding_bonusSystemCard, close, done, maxBonuses, points);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
