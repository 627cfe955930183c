/*
 * Binds the change-from layout: a CoordinatorLayout holding an InputLayoutView, a close icon, a
 * done label, a RecyclerView and a total amount label. inflate creates the view tree and passes
 * its root to bind. bind resolves the five children by id one after another and returns a binding
 * only if all are present; the first absent id is reported in a NullPointerException.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.InputLayoutView;

/**
 * cart change-from amount layout
 * */
public final class FragmentChangeFromBinding implements ViewBinding {
  /**
   * The private root; getRoot exposes it typed as CoordinatorLayout rather than as a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final InputLayoutView changeFrom;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView done;

  @NonNull
  public final RecyclerView sumSelect;

  @NonNull
  public final TextView totalCartAmount;

  private FragmentChangeFromBinding(@NonNull CoordinatorLayout rootView,
      @NonNull InputLayoutView changeFrom, @NonNull ImageView close, @NonNull TextView done,
      @NonNull RecyclerView sumSelect, @NonNull TextView totalCartAmount) {
    this.rootView = rootView;
    this.changeFrom = changeFrom;
    this.close = close;
    this.done = done;
    this.sumSelect = sumSelect;
    this.totalCartAmount = totalCartAmount;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeFromBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is handled separately so bind always
    // receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_change_from, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeFromBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error below.
    int id;
    // Lookups run in the order changeFrom, close, done, sum_select, total_cart_amount. If close is
    // missing, done and the rest are never searched and the error names close.
    missingId: {
      id = R.id.changeFrom;
      // The lookup is typed by the assignment, so a view with this id of another class fails at
      // runtime with a ClassCastException rather than returning null.
      InputLayoutView changeFrom = ViewBindings.findChildViewById(rootView, id);
      if (changeFrom == null) {
        break missingId;
      }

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

      id = R.id.sum_select;
      RecyclerView sumSelect = ViewBindings.findChildViewById(rootView, id);
      if (sumSelect == null) {
        break missingId;
      }

      id = R.id.total_cart_amount;
      TextView totalCartAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalCartAmount == null) {
        break missingId;
      }

      return new FragmentChangeFromBinding((CoordinatorLayout) rootView, changeFrom, close, done,
          sumSelect, totalCartAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
