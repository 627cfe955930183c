/*
 * Wraps the fragment_scroll_container layout: a CoordinatorLayout root holding a LinearLayout and
 * a top navigation view. The top navigation view is itself wrapped in an ItemAppBarBinding.
 * Inflating goes through bind, which finds both children by ID before building the binding. If
 * either is absent, it throws with that ID's resource name.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class FragmentScrollContainerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout scrollContainer;

  /**
   * Holds the nested binding, not the raw view. Its root is the view with ID top_navigation.
   */
  @NonNull
  public final ItemAppBarBinding topNavigation;

  private FragmentScrollContainerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout scrollContainer, @NonNull ItemAppBarBinding topNavigation) {
    this.rootView = rootView;
    this.scrollContainer = scrollContainer;
    this.topNavigation = topNavigation;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScrollContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScrollContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the addView step, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scroll_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScrollContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The scroll container is looked up first, so when both children are absent the error names
    // scroll_container.
    missingId: {
      id = R.id.scroll_container;
      LinearLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.top_navigation;
      View topNavigation = ViewBindings.findChildViewById(rootView, id);
      if (topNavigation == null) {
        break missingId;
      }
      // Only runs once the top_navigation view is known to be non-null. ItemAppBarBinding.bind
      // treats that view as its own root.
      ItemAppBarBinding binding_topNavigation = ItemAppBarBinding.bind(topNavigation);

      return new FragmentScrollContainerBinding((CoordinatorLayout) rootView, scrollContainer,
          binding_topNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
