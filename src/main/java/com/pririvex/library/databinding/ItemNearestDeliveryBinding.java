/*
 * Holds typed references to the icon and the two text views of the item_nearest_delivery layout,
 * whose root is a LinearLayout. inflate creates the view tree and delegates to bind, and bind can
 * also be used alone on a root inflated elsewhere. Lookups run in the order icon, interval, title,
 * and the holder is built only once all three are found.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * Binding for item_nearest_delivery: the nearest delivery or pickup slot (icon, title, interval).
 */
public final class ItemNearestDeliveryBinding implements ViewBinding {
  /**
   * Declared as LinearLayout, which the cast in bind relies on; a root of any other type fails
   * there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView nearestDeliveryIcon;

  @NonNull
  public final TextView nearestDeliveryInterval;

  @NonNull
  public final TextView nearestDeliveryTitle;

  private ItemNearestDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView nearestDeliveryIcon,
      @NonNull TextView nearestDeliveryInterval,
      @NonNull TextView nearestDeliveryTitle) {
    this.rootView = rootView;
    this.nearestDeliveryIcon = nearestDeliveryIcon;
    this.nearestDeliveryInterval = nearestDeliveryInterval;
    this.nearestDeliveryTitle = nearestDeliveryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: LayoutInflater builds no container LayoutParams for the root, and nothing
   * is attached.
   */
  @NonNull
  public static ItemNearestDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNearestDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so only the explicit addView below attaches the root,
    // while parent still supplies layout params. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_nearest_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNearestDeliveryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.nearestDeliveryIcon;
      // findChildViewById searches only the children of rootView, so an id placed on the root
      // itself is not found here and would lead to the throw.
      ImageView nearestDeliveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (nearestDeliveryIcon == null) {
        break missingId;
      }

      id = R.id.nearestDeliveryInterval;
      TextView nearestDeliveryInterval = ViewBindings.findChildViewById(rootView, id);
      if (nearestDeliveryInterval == null) {
        break missingId;
      }

      id = R.id.nearestDeliveryTitle;
      TextView nearestDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (nearestDeliveryTitle == null) {
        break missingId;
      }

      return new ItemNearestDeliveryBinding((LinearLayout) rootView, nearestDeliveryIcon, nearestDeliveryInterval, nearestDeliveryTitle);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message identifies
    // exactly which of the three views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
