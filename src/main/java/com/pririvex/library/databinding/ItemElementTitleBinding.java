/*
 * Binds the item_element_title layout, a ConstraintLayout root holding a single text view with the
 * ID inputTitle. inflate creates the view and passes it to bind, which finds that text view once
 * and stores it alongside the root.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ItemElementTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView inputTitle;

  private ItemElementTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView inputTitle) {
    this.rootView = rootView;
    this.inputTitle = inputTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that the caller must add itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false here; the add below runs only when attachToParent is true and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_element_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // With a single child there is only one ID that can be reported as missing.
    missingId: {
      TextView inputTitle = ViewBindings.findChildViewById(rootView, R.id.inputTitle);
      if (inputTitle == null) {
        id = R.id.inputTitle;
        break missingId;
      }

      // The cast needs a ConstraintLayout root, otherwise ClassCastException.
      return new ItemElementTitleBinding((ConstraintLayout) rootView, inputTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
