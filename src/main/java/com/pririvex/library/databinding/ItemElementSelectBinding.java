/*
 * Binds the item_element_select layout, a ConstraintLayout root with arrow, title and value
 * description text views, a remove image view and an inner ConstraintLayout. inflate builds the
 * view tree and hands it to bind, which resolves the five children once in a fixed order and
 * stores them in final fields. The inner layout's resource ID is select_root_layout while its
 * field is selectRootLayout, so searching the XML for it needs the underscored name.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ItemElementSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView selectArrow;

  @NonNull
  public final ImageView selectRemove;

  /**
   * Found by ID as a descendant, so it is a different object from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout selectRootLayout;

  @NonNull
  public final TextView selectTitle;

  @NonNull
  public final TextView selectValueDesc;

  private ItemElementSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView selectArrow, @NonNull ImageView selectRemove,
      @NonNull ConstraintLayout selectRootLayout, @NonNull TextView selectTitle,
      @NonNull TextView selectValueDesc) {
    this.rootView = rootView;
    this.selectArrow = selectArrow;
    this.selectRemove = selectRemove;
    this.selectRootLayout = selectRootLayout;
    this.selectTitle = selectTitle;
    this.selectValueDesc = selectValueDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that is not yet in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the check below; true with a null parent throws there.
    View root = inflater.inflate(R.layout.item_element_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Order is selectArrow, selectRemove, select_root_layout, selectTitle, selectValueDesc; if
    // selectRemove and selectValueDesc are both absent, selectRemove is named.
    missingId: {
      TextView selectArrow = ViewBindings.findChildViewById(rootView, R.id.selectArrow);
      if (selectArrow == null) {
        id = R.id.selectArrow;
        break missingId;
      }

      ImageView selectRemove = ViewBindings.findChildViewById(rootView, R.id.selectRemove);
      if (selectRemove == null) {
        id = R.id.selectRemove;
        break missingId;
      }

      // Uses the underscored ID, so the missing-view message for this child names
      // select_root_layout, not selectRootLayout.
      ConstraintLayout selectRootLayout = ViewBindings.findChildViewById(rootView, R.id.select_root_layout);
      if (selectRootLayout == null) {
        id = R.id.select_root_layout;
        break missingId;
      }

      TextView selectTitle = ViewBindings.findChildViewById(rootView, R.id.selectTitle);
      if (selectTitle == null) {
        id = R.id.selectTitle;
        break missingId;
      }

      TextView selectValueDesc = ViewBindings.findChildViewById(rootView, R.id.selectValueDesc);
      if (selectValueDesc == null) {
        id = R.id.selectValueDesc;
        break missingId;
      }

      // Casts the root, so a root that is not a ConstraintLayout throws ClassCastException.
      return new ItemElementSelectBinding((ConstraintLayout) rootView, selectArrow, selectRemove,
          selectRootLayout, selectTitle, selectValueDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
