/*
 * Binds an input widget made of an EditText, a clear button, a show-password CheckBox, a phone
 * hint, a text label and two wrapping layouts. Unlike the row bindings, its views are inflated
 * straight into a caller-supplied parent, and that parent itself becomes the binding's root. bind
 * finds the seven children by id in a fixed order and throws naming the first one missing.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ItemInputViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent or view was given to bind, not a
   * layout built from this resource.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout actionEndLayout;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final EditText field;

  @NonNull
  public final RelativeLayout fieldBkg;

  @NonNull
  public final TextView fieldText;

  @NonNull
  public final TextView phoneHint;

  @NonNull
  public final CheckBox showPassword;

  private ItemInputViewBinding(@NonNull View rootView, @NonNull FrameLayout actionEndLayout,
      @NonNull ImageView clear, @NonNull EditText field, @NonNull RelativeLayout fieldBkg,
      @NonNull TextView fieldText, @NonNull TextView phoneHint, @NonNull CheckBox showPassword) {
    this.rootView = rootView;
    this.actionEndLayout = actionEndLayout;
    this.clear = clear;
    this.field = field;
    this.fieldBkg = fieldBkg;
    this.fieldText = fieldText;
    this.phoneHint = phoneHint;
    this.showPassword = showPassword;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parent-free form: the views need a container to live in, and the binding wraps
   * that container.
   */
  @NonNull
  public static ItemInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at runtime, so a null parent is rejected here with a
    // named NullPointerException before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the inflated views to parent.
    inflater.inflate(R.layout.item_input_view, parent);
    // Binding the parent rather than a returned child is what lets the lookups find the views just
    // added beneath it.
    return bind(parent);
  }

  @NonNull
  public static ItemInputViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // If field and showPassword are both missing, field is reported, because it comes earlier in
    // the order.
    missingId: {
      id = R.id.actionEndLayout;
      FrameLayout actionEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionEndLayout == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.field;
      EditText field = ViewBindings.findChildViewById(rootView, id);
      if (field == null) {
        break missingId;
      }

      id = R.id.fieldBkg;
      RelativeLayout fieldBkg = ViewBindings.findChildViewById(rootView, id);
      if (fieldBkg == null) {
        break missingId;
      }

      id = R.id.fieldText;
      TextView fieldText = ViewBindings.findChildViewById(rootView, id);
      if (fieldText == null) {
        break missingId;
      }

      id = R.id.phoneHint;
      TextView phoneHint = ViewBindings.findChildViewById(rootView, id);
      if (phoneHint == null) {
        break missingId;
      }

      id = R.id.showPassword;
      CheckBox showPassword = ViewBindings.findChildViewById(rootView, id);
      if (showPassword == null) {
        break missingId;
      }

      // No cast is needed, since any View is accepted as the root.
      return new ItemInputViewBinding(rootView, actionEndLayout, clear, field, fieldBkg, fieldText,
          phoneHint, showPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
