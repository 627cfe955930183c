/*
 * Gives typed access to the five TextViews of the item_bonus_by_order layout, whose root is a
 * ConstraintLayout. It holds the same child IDs as the expire item plus bonusSum. The inflate
 * overloads funnel into bind, which resolves every child by ID and fails fast on the first one
 * that is missing.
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

public final class ItemBonusByOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bonusPoints;

  @NonNull
  public final TextView bonusSum;

  @NonNull
  public final TextView bonusSymbol;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderNumber;

  private ItemBonusByOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bonusPoints, @NonNull TextView bonusSum, @NonNull TextView bonusSymbol,
      @NonNull TextView orderDate, @NonNull TextView orderNumber) {
    this.rootView = rootView;
    this.bonusPoints = bonusPoints;
    this.bonusSum = bonusSum;
    this.bonusSymbol = bonusSymbol;
    this.orderDate = orderDate;
    this.orderNumber = orderNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBonusByOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBonusByOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params.
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_bonus_by_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBonusByOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in field order, bonusPoints first and orderNumber last. If, say, bonusSum is
    // absent, the remaining three are never searched and id stays R.id.bonusSum.
    missingId: {
      id = R.id.bonusPoints;
      TextView bonusPoints = ViewBindings.findChildViewById(rootView, id);
      if (bonusPoints == null) {
        break missingId;
      }

      id = R.id.bonusSum;
      TextView bonusSum = ViewBindings.findChildViewById(rootView, id);
      if (bonusSum == null) {
        break missingId;
      }

      id = R.id.bonusSymbol;
      TextView bonusSymbol = ViewBindings.findChildViewById(rootView, id);
      if (bonusSymbol == null) {
        break missingId;
      }

      id = R.id.orderDate;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.orderNumber;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      return new ItemBonusByOrderBinding((ConstraintLayout) rootView, bonusPoints, bonusSum,
          bonusSymbol, orderDate, orderNumber);
    }
    // getResourceName turns the held int ID into its full resource name, so the error names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
