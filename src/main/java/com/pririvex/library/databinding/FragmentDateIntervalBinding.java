/*
 * Caches references to the seven child views of the fragment_date_interval layout, including three
 * RecyclerViews, under a CoordinatorLayout root. inflate builds the layout and hands the root to
 * bind, and bind may also be given an existing tree. bind finds each id in field order and creates
 * the binding only when all are present, so no field is ever null. The first missing id makes bind
 * throw an exception naming it.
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

/**
 * This generated class contains all the class wise variables
 * related to the views which are being binded
 */
@SuppressWarnings("all")
public final class FragmentDateIntervalBinding implements ViewBinding {
  /**
   * getRoot returns this, and bind casts the root to CoordinatorLayout, so the layout must be
   * rooted in one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final ImageView close;

  /**
   * dateItems, expressItems and intervalItems are separate RecyclerViews. This class only holds
   * references to them; it configures none of them.
   */
  @NonNull
  public final RecyclerView dateItems;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final RecyclerView expressItems;

  @NonNull
  public final RecyclerView intervalItems;

  /**
   * Held as a TextView like the others. The binding never changes its visibility, so any toggling
   * is left to the caller.
   */
  @NonNull
  public final TextView placeholderInterval;

  /**
   * Only bind invokes this, once all seven lookups have returned non-null views.
   */
  private FragmentDateIntervalBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView accept,
      @NonNull ImageView close, @NonNull RecyclerView dateItems, @NonNull TextView dateTitle,
      @NonNull RecyclerView expressItems, @NonNull RecyclerView intervalItems,
      @NonNull TextView placeholderInterval) {
    this.rootView = rootView;
    this.accept = accept;
    this.close = close;
    this.dateItems = dateItems;
    this.dateTitle = dateTitle;
    this.expressItems = expressItems;
    this.intervalItems = intervalItems;
    this.placeholderInterval = placeholderInterval;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and false, so the root is neither given parent-derived layout params nor
   * attached.
   */
  @NonNull
  public static FragmentDateIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDateIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching happens through addView when
    // requested.
    View root = inflater.inflate(R.layout.fragment_date_interval, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are checked in field order, so when several views are absent, only the earliest is
   * reported.
   */
  @NonNull
  public static FragmentDateIntervalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so on a break it holds exactly the id that failed.
    missingId: {
      id = R.id.accept;
      TextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dateItems;
      RecyclerView dateItems = ViewBindings.findChildViewById(rootView, id);
      if (dateItems == null) {
        break missingId;
      }

      id = R.id.dateTitle;
      TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.expressItems;
      RecyclerView expressItems = ViewBindings.findChildViewById(rootView, id);
      if (expressItems == null) {
        break missingId;
      }

      id = R.id.intervalItems;
      RecyclerView intervalItems = ViewBindings.findChildViewById(rootView, id);
      if (intervalItems == null) {
        break missingId;
      }

      id = R.id.placeholderInterval;
      TextView placeholderInterval = ViewBindings.findChildViewById(rootView, id);
      if (placeholderInterval == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout makes this cast throw ClassCastException instead of
      // returning a binding.
      return new FragmentDateIntervalBinding((CoordinatorLayout) rootView, accept, close, dateItems,
          dateTitle, expressItems, intervalItems, placeholderInterval);
    }
    // The failed id is turned into its resource name, so, for example, a missing accept view
    // yields a name ending in id/accept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
