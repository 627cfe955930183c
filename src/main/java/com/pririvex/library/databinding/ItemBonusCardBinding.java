/*
 * Gives typed access to the item_bonus_card layout: a ConstraintLayout root with four TextViews.
 * bind is the single place that resolves the children, and both inflate overloads reach it after
 * building the tree. It either returns a complete binding or throws, naming the first absent ID.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ItemBonusCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bonusSymbol;

  @NonNull
  public final TextView bonusTerminateCount;

  @NonNull
  public final TextView bonusTerminateDate;

  @NonNull
  public final TextView bonusesTotalCount;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemBonusCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bonusSymbol,
      @NonNull TextView bonusTerminateCount, @NonNull TextView bonusTerminateDate,
      @NonNull TextView bonusesTotalCount) {
    this.rootView = rootView;
    this.bonusSymbol = bonusSymbol;
    this.bonusTerminateCount = bonusTerminateCount;
    this.bonusTerminateDate = bonusTerminateDate;
    this.bonusesTotalCount = bonusesTotalCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBonusCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root stays detached and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBonusCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater, so the binding
    // is made from the layout's root whether or not it is attached. Passing true with a null
    // parent throws.
    View root = inflater.inflate(R.layout.item_bonus_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBonusCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go bonusSymbol, bonusTerminateCount, bonusTerminateDate, bonusesTotalCount. A null
    // result breaks to the throw with id still set to that step's ID.
    missingId: {
      id = R.id.bonusSymbol;
      TextView bonusSymbol = ViewBindings.findChildViewById(rootView, id);
      if (bonusSymbol == null) {
        break missingId;
      }

      id = R.id.bonusTerminateCount;
      TextView bonusTerminateCount = ViewBindings.findChildViewById(rootView, id);
      if (bonusTerminateCount == null) {
        break missingId;
      }

      id = R.id.bonusTerminateDate;
      TextView bonusTerminateDate = ViewBindings.findChildViewById(rootView, id);
      if (bonusTerminateDate == null) {
        break missingId;
      }

      id = R.id.bonusesTotalCount;
      TextView bonusesTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTotalCount == null) {
        break missingId;
      }

      return new ItemBonusCardBinding((ConstraintLayout) rootView, bonusSymbol,
          bonusTerminateCount, bonusTerminateDate, bonusesTotalCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
