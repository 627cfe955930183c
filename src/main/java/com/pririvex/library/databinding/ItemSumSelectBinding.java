/*
 * Wraps layout item_sum_select, whose only required child is the TextView sum, and exposes it next
 * to the LinearLayout root. Inflation and binding meet in bind, which throws at once when sum is
 * absent.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * The private constructor is reached only from bind, so each instance holds a sum view that was
 * actually found.
 */
public final class ItemSumSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sum;

  private ItemSumSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView sum) {
    this.rootView = rootView;
    this.sum = sum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSumSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSumSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sum_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSumSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sum;
      TextView sum = ViewBindings.findChildViewById(rootView, id);
      if (sum == null) {
        break missingId;
      }

      return new ItemSumSelectBinding((LinearLayout) rootView, sum);
    }
    // Reached only when the sum lookup returned null. id still holds R.id.sum, and getResourceName
    // turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
