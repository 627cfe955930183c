/*
 * Gives typed access to a layout with a CoordinatorLayout root, a RecyclerView and an included app
 * bar. bind finds both children in order, wraps the app bar in its own ItemAppBarBinding, and
 * passes them to the private constructor.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class FragmentNavigationItemsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView items;

  /**
   * Nested binding for the included top navigation layout; its inner views are reached through it.
   */
  @NonNull
  public final ItemAppBarBinding topNavigation;

  private FragmentNavigationItemsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView items, @NonNull ItemAppBarBinding topNavigation) {
    this.rootView = rootView;
    this.items = items;
    this.topNavigation = topNavigation;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_navigation_items, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationItemsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If items is missing, id still equals R.id.items when the break happens, so the exception
    // names items and top_navigation is never looked up.
    missingId: {
      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.top_navigation;
      View topNavigation = ViewBindings.findChildViewById(rootView, id);
      if (topNavigation == null) {
        break missingId;
      }
      ItemAppBarBinding binding_topNavigation = ItemAppBarBinding.bind(topNavigation);

      // The cast fails with ClassCastException when bind receives a root that is not a
      // CoordinatorLayout.
      return new FragmentNavigationItemsBinding((CoordinatorLayout) rootView, items,
          binding_topNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
