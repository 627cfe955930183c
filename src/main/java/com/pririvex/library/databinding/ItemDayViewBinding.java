/*
 * Wraps the item_day_view layout, a FrameLayout root holding two TextViews for one calendar cell,
 * in a typed holder. You can inflate the layout through inflate, which passes the new root to
 * bind, or call bind directly on a root inflated elsewhere. bind looks up day and then
 * notifications, and builds the holder only if both exist.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * View-binding holder for item_day_view, one cell of the calendar grid.
 */
public final class ItemDayViewBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. Its FrameLayout type is what the cast in bind relies on,
   * so the layout's top element must be a FrameLayout or a ClassCastException follows.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView notifications;

  private ItemDayViewBinding(@NonNull FrameLayout rootView, @NonNull TextView day, @NonNull TextView notifications) {
    this.rootView = rootView;
    this.day = day;
    this.notifications = notifications;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params, while attaching
    // is left to the branch below. When attachToParent is true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.item_day_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the throw with id still naming that view.
    // For example, if day is found but notifications is not, id equals R.id.notifications and the
    // message names it.
    missingId: {
      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.notifications;
      TextView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      return new ItemDayViewBinding((FrameLayout) rootView, day, notifications);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
