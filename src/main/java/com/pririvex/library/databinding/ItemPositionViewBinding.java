/*
 * Binds the item_position_view layout to typed references whose root is a LinearLayout. inflate
 * builds the tree, then bind looks up five children by id in a fixed order: vAnswer, vClose,
 * vField, vPosition and vTitle. The first child not found stops the search, and its id is turned
 * into a resource name for the thrown NullPointerException.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * Only bind can create an instance, since the constructor is private; all references are fixed
 * once it returns.
 */
public final class ItemPositionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vAnswer;

  @NonNull
  public final ImageView vClose;

  @NonNull
  public final FrameLayout vField;

  @NonNull
  public final TextView vPosition;

  @NonNull
  public final TextView vTitle;

  private ItemPositionViewBinding(@NonNull LinearLayout rootView, @NonNull TextView vAnswer,
      @NonNull ImageView vClose, @NonNull FrameLayout vField, @NonNull TextView vPosition,
      @NonNull TextView vTitle) {
    this.rootView = rootView;
    this.vAnswer = vAnswer;
    this.vClose = vClose;
    this.vField = vField;
    this.vPosition = vPosition;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPositionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, giving a detached root without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPositionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given it only shapes the root's layout params here; attaching happens below,
    // and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_position_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPositionViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.vAnswer;
      TextView vAnswer = ViewBindings.findChildViewById(rootView, id);
      if (vAnswer == null) {
        break missingId;
      }

      id = R.id.vClose;
      ImageView vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.vField;
      FrameLayout vField = ViewBindings.findChildViewById(rootView, id);
      if (vField == null) {
        break missingId;
      }

      id = R.id.vPosition;
      TextView vPosition = ViewBindings.findChildViewById(rootView, id);
      if (vPosition == null) {
        break missingId;
      }

      id = R.id.vTitle;
      TextView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout, and it runs only
      // after all five lookups succeed.
      return new ItemPositionViewBinding((LinearLayout) rootView, vAnswer, vClose, vField, vPosition,
          vTitle);
    }
    // Example: if vField is absent, id still holds R.id.vField, so vPosition and vTitle are never
    // looked up and the message names vField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
