/*
 * Inflates or binds the search-field layout and returns its LinearLayout root together with the
 * clear icon and the text field as final fields. Both inflate overloads end in bind, which
 * resolves each child by id once, so callers read the views from the fields instead of searching
 * the tree again.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * Binding for the item_search_layout layout: a search field with a clear icon.
 */
public final class ItemSearchLayoutBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final EditText search;

  private ItemSearchLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clear,
      @NonNull EditText search) {
    this.rootView = rootView;
    this.clear = clear;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters here. Attaching is done by hand
    // below, so attachToParent may be true only with a non-null parent, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.item_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first lookup that returns null ends the block, and id still holds that view's id.
    // Example: if the clear icon is present but the text field is absent, the exception names the
    // search id.
    missingId: {
      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      return new ItemSearchLayoutBinding((LinearLayout) rootView, clear, search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
