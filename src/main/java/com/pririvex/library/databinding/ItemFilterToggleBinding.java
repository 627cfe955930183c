/*
 * Binds a RelativeLayout row whose only child of interest is a SwitchCompat named filterDiscount.
 * inflate creates the row and bind either wraps it or throws when the switch is absent.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ItemFilterToggleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat filterDiscount;

  private ItemFilterToggleBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat filterDiscount) {
    this.rootView = rootView;
    this.filterDiscount = filterDiscount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterToggleBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as this row rather than the parent.
    View root = inflater.inflate(R.layout.item_filter_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterToggleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // With a single lookup, any exception from this method names R.id.filterDiscount.
    missingId: {
      id = R.id.filterDiscount;
      SwitchCompat filterDiscount = ViewBindings.findChildViewById(rootView, id);
      if (filterDiscount == null) {
        break missingId;
      }

      // Requires a RelativeLayout root.
      return new ItemFilterToggleBinding((RelativeLayout) rootView, filterDiscount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
