/*
 * Binds the inflated fragment_recycler layout, whose root is a CoordinatorLayout, to typed
 * references for ten required views found by id, plus the binding of the nested top_navigation
 * view. Either inflate overload creates the root detached, adds it to parent only when asked, and
 * hands it to bind. bind checks each id in turn, wraps top_navigation with ItemAppBarBinding.bind,
 * and either returns the finished binding or throws naming the first missing id. Code that
 * inflates the layout elsewhere can call bind directly on any view holding these ids.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class FragmentRecyclerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView openCatalog;

  @NonNull
  public final RelativeLayout placeholder;

  @NonNull
  public final TextView placeholderDesc;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final TextView placeholderName;

  @NonNull
  public final NestedScrollView placeholderNews;

  @NonNull
  public final ImageView placeholderNewsImage;

  @NonNull
  public final RecyclerView recyclerHistory;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Holds the binding built from the top_navigation view, not the view itself;
   * FragmentPromoCodeDetailBinding uses the same id and binding type.
   */
  @NonNull
  public final ItemAppBarBinding topNavigation;

  /**
   * Private, so only bind builds instances. recyclerHistory and recyclerView share a type, as do
   * several TextViews and ImageViews, so swapping them in bind's call would compile and wire the
   * wrong views.
   */
  private FragmentRecyclerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView openCatalog, @NonNull RelativeLayout placeholder,
      @NonNull TextView placeholderDesc, @NonNull ImageView placeholderImage,
      @NonNull TextView placeholderName, @NonNull NestedScrollView placeholderNews,
      @NonNull ImageView placeholderNewsImage, @NonNull RecyclerView recyclerHistory,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ItemAppBarBinding topNavigation) {
    this.rootView = rootView;
    this.openCatalog = openCatalog;
    this.placeholder = placeholder;
    this.placeholderDesc = placeholderDesc;
    this.placeholderImage = placeholderImage;
    this.placeholderName = placeholderName;
    this.placeholderNews = placeholderNews;
    this.placeholderNewsImage = placeholderNewsImage;
    this.recyclerHistory = recyclerHistory;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topNavigation = topNavigation;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout given to bind; unlike the other bindings, this root is not a
    // ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than parent, so bind
    // receives the CoordinatorLayout; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // When several ids are missing, the one reported is the first in this order, so a layout
      // lacking both placeholder and recyclerView fails naming placeholder.
      id = R.id.openCatalog;
      TextView openCatalog = ViewBindings.findChildViewById(rootView, id);
      if (openCatalog == null) {
        break missingId;
      }

      id = R.id.placeholder;
      RelativeLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.placeholder_desc;
      TextView placeholderDesc = ViewBindings.findChildViewById(rootView, id);
      if (placeholderDesc == null) {
        break missingId;
      }

      id = R.id.placeholder_image;
      ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = R.id.placeholder_name;
      TextView placeholderName = ViewBindings.findChildViewById(rootView, id);
      if (placeholderName == null) {
        break missingId;
      }

      id = R.id.placeholder_news;
      NestedScrollView placeholderNews = ViewBindings.findChildViewById(rootView, id);
      if (placeholderNews == null) {
        break missingId;
      }

      id = R.id.placeholder_news_image;
      ImageView placeholderNewsImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderNewsImage == null) {
        break missingId;
      }

      id = R.id.recyclerHistory;
      RecyclerView recyclerHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistory == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.top_navigation;
      // Fetched as a plain View and null-checked before ItemAppBarBinding.bind sees it.
      View topNavigation = ViewBindings.findChildViewById(rootView, id);
      if (topNavigation == null) {
        break missingId;
      }
      // Any exception thrown by this call passes through unchanged rather than through the
      // missingId path.
      ItemAppBarBinding binding_topNavigation = ItemAppBarBinding.bind(topNavigation);

      // Reached only when every lookup succeeded; the CoordinatorLayout cast is the last step that
      // can fail.
      return new FragmentRecyclerBinding((CoordinatorLayout) rootView, openCatalog, placeholder,
          placeholderDesc, placeholderImage, placeholderName, placeholderNews, placeholderNewsImage,
          recyclerHistory, recyclerView, swipeRefreshLayout, binding_topNavigation);
    }
    // id still holds the failed lookup's id, so the message names it, for example with a name
    // ending in id/swipeRefreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
