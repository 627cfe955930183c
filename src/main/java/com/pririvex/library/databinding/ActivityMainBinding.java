/*
 * Wraps the activity_main view tree. inflate builds it and passes its root to bind, which finds
 * the three required children in a fixed order. The holder is constructed only when all three are
 * present; otherwise bind throws naming the first absent id. The holder keeps the root privately
 * and returns it from getRoot.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * Binding for activity_main: the fragment container, the bottom tab bar and the add-to-cart pop-up holder.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed RelativeLayout because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout addToCartContainer;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout tabBar;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout addToCartContainer,
      @NonNull FrameLayout container,
      @NonNull LinearLayout tabBar) {
    this.rootView = rootView;
    this.addToCartContainer = addToCartContainer;
    this.container = container;
    this.tabBar = tabBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less inflation leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent can still supply layout params. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is addToCartContainer, then container, then tabBar, so with several missing
      // the message names the earliest.
      id = R.id.addToCartContainer;
      FrameLayout addToCartContainer = ViewBindings.findChildViewById(rootView, id);
      if (addToCartContainer == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tabBar;
      LinearLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, addToCartContainer, container, tabBar);
    }
    // Runs only after a break, when id holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
