/*
 * Binds the item_element_switch layout, a LinearLayout root holding an AppCompat SwitchCompat and
 * its title text view. The inflate overloads create the tree and pass it to bind, which resolves
 * both children and returns an instance with fixed fields. bind can also wrap a view inflated
 * elsewhere, as long as both IDs are present and the root is a LinearLayout.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ItemElementSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as SwitchCompat, so a framework Switch under this ID would fail the cast inside bind.
   */
  @NonNull
  public final SwitchCompat switchElement;

  @NonNull
  public final TextView switchElementTitle;

  private ItemElementSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat switchElement, @NonNull TextView switchElementTitle) {
    this.rootView = rootView;
    this.switchElement = switchElement;
    this.switchElementTitle = switchElementTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; the add happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_element_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementSwitchBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // switchElement is checked first, so when both children are absent the message names
    // switchElement.
    missingId: {
      SwitchCompat switchElement = ViewBindings.findChildViewById(rootView, R.id.switchElement);
      if (switchElement == null) {
        id = R.id.switchElement;
        break missingId;
      }

      TextView switchElementTitle = ViewBindings.findChildViewById(rootView, R.id.switchElementTitle);
      if (switchElementTitle == null) {
        id = R.id.switchElementTitle;
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ItemElementSwitchBinding((LinearLayout) rootView, switchElement, switchElementTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
