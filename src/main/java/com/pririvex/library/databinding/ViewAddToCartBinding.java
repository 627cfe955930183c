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
 * Binding for the view_add_to_cart layout: the pop-up shown after a product is added to the cart
 * (image, "added to cart" title and product name); a tap opens the cart, a swipe up hides it.
 */
public final class ViewAddToCartBinding implements ViewBinding {
  /**
   * Must be a LinearLayout; bind casts the inflated root to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView title;

  private ViewAddToCartBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView image,
      @NonNull TextView name,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddToCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent; the caller adds the pop-up root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddToCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The root is added afterwards, so bind gets the inflated
    // root, not the parent.
    View root = inflater.inflate(R.layout.view_add_to_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddToCartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.image;
      // A view of any type but ImageView under R.id.image throws ClassCastException on this
      // assignment.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All three views were found. The cast requires view_add_to_cart to have a LinearLayout at
      // its top.
      return new ViewAddToCartBinding((LinearLayout) rootView, image, name, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
