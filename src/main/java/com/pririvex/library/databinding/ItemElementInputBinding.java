/*
 * Binds the item_element_input layout, a LinearLayout root holding one of this library's
 * InputLayoutView widgets and a title text view. The inflate overloads create the tree and pass it
 * to bind, which looks up both children by ID and returns an instance whose fields never change
 * afterwards. bind also accepts a view inflated elsewhere, provided it carries both IDs and its
 * root is a LinearLayout.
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
import com.pririvex.library.utils.ui.InputLayoutView;

public final class ItemElementInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the library's InputLayoutView, so the view under this ID must be that class or a
   * subclass.
   */
  @NonNull
  public final InputLayoutView inputElement;

  @NonNull
  public final TextView inputElementTitle;

  private ItemElementInputBinding(@NonNull LinearLayout rootView,
      @NonNull InputLayoutView inputElement, @NonNull TextView inputElementTitle) {
    this.rootView = rootView;
    this.inputElement = inputElement;
    this.inputElementTitle = inputElementTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_element_input, parent, false);
    // Adding happens only after inflation; true with a null parent fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementInputBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // If the view under this ID is not an InputLayoutView, the assignment from the generic
      // lookup throws ClassCastException rather than a missing-view error.
      InputLayoutView inputElement = ViewBindings.findChildViewById(rootView, R.id.inputElement);
      if (inputElement == null) {
        id = R.id.inputElement;
        break missingId;
      }

      TextView inputElementTitle = ViewBindings.findChildViewById(rootView, R.id.inputElementTitle);
      if (inputElementTitle == null) {
        id = R.id.inputElementTitle;
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws.
      return new ItemElementInputBinding((LinearLayout) rootView, inputElement, inputElementTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
