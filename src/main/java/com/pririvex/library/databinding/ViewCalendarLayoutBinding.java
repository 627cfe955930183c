/*
 * Gives typed access to layout view_calendar_layout. inflate builds the tree, may attach it, and
 * hands it to bind, which finds five required children and keeps them with the LinearLayout root.
 * The binding only holds references: setting the month text, handling the arrow images, and giving
 * the grid an adapter and layout manager happen outside this class.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * View-binding holder for view_calendar_layout: month title, arrows, weekday header and day grid.
 */
public final class ViewCalendarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView calendarGrid;

  @NonNull
  public final LinearLayout calendarHeader;

  @NonNull
  public final ImageView calendarNext;

  @NonNull
  public final ImageView calendarPrev;

  @NonNull
  public final TextView monthYear;

  private ViewCalendarLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView calendarGrid, @NonNull LinearLayout calendarHeader, @NonNull ImageView calendarNext, @NonNull ImageView calendarPrev, @NonNull TextView monthYear) {
    this.rootView = rootView;
    this.calendarGrid = calendarGrid;
    this.calendarHeader = calendarHeader;
    this.calendarNext = calendarNext;
    this.calendarPrev = calendarPrev;
    this.monthYear = monthYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: the root gets no layout parameters from a parent and is
   * not attached, so the caller must add it to a container.
   */
  @NonNull
  public static ViewCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only; attachment is a separate step, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_calendar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go grid, header, next, prev, then monthYear, and the first missing one ends the
    // block with id left at its value. Example: if calendarPrev and monthYear are both missing,
    // the error names calendarPrev.
    missingId: {
      id = R.id.calendarGrid;
      RecyclerView calendarGrid = ViewBindings.findChildViewById(rootView, id);
      if (calendarGrid == null) {
        break missingId;
      }

      id = R.id.calendarHeader;
      LinearLayout calendarHeader = ViewBindings.findChildViewById(rootView, id);
      if (calendarHeader == null) {
        break missingId;
      }

      id = R.id.calendarNext;
      ImageView calendarNext = ViewBindings.findChildViewById(rootView, id);
      if (calendarNext == null) {
        break missingId;
      }

      id = R.id.calendarPrev;
      ImageView calendarPrev = ViewBindings.findChildViewById(rootView, id);
      if (calendarPrev == null) {
        break missingId;
      }

      id = R.id.monthYear;
      TextView monthYear = ViewBindings.findChildViewById(rootView, id);
      if (monthYear == null) {
        break missingId;
      }

      // All five children were found. The cast requires the layout's root element to be a
      // LinearLayout, matching the return type of getRoot.
      return new ViewCalendarLayoutBinding((LinearLayout) rootView, calendarGrid, calendarHeader, calendarNext, calendarPrev, monthYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
