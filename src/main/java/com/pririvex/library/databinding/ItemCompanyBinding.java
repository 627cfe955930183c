/*
 * Turns an item_company row into typed fields. inflate builds the row and passes its root to bind,
 * which finds address, delete, icon, name and taxNumber in that order. bind throws on the first
 * missing one, using its resource name. The holder is built only when all five are present, and
 * getRoot returns the LinearLayout row.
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
 * Binds one company row; all five views are required.
 */
public final class ItemCompanyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * delete and icon are ImageViews; the binding attaches no click handling to them.
   */
  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView taxNumber;

  private ItemCompanyBinding(@NonNull LinearLayout rootView, @NonNull TextView address, @NonNull ImageView delete, @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView taxNumber) {
    this.rootView = rootView;
    this.address = address;
    this.delete = delete;
    this.icon = icon;
    this.name = name;
    this.taxNumber = taxNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row gets no container layout params, so the layout_ width and height
    // attributes on its root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the row gets the parent's layout params. The
    // caller decides about attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompanyBinding bind(@NonNull View rootView) {
    int id;
    // With several views missing, only the first in lookup order is reported.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.taxNumber;
      TextView taxNumber = ViewBindings.findChildViewById(rootView, id);
      if (taxNumber == null) {
        break missingId;
      }

      // Throws ClassCastException unless the row's root is a LinearLayout.
      return new ItemCompanyBinding((LinearLayout) rootView, address, delete, icon, name, taxNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
