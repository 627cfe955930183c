/*
 * Binds the children of a merge layout into an existing parent. inflate adds the button icon and
 * text directly into the given ViewGroup, and bind then finds them there and keeps the parent
 * itself as the root.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * Binding for the merge layout view_buy_button; the root is the button view that holds it.
 */
public final class ViewBuyButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnIcon;

  @NonNull
  public final TextView btnText;

  private ViewBuyButtonBinding(@NonNull View rootView, @NonNull ImageView btnIcon, @NonNull TextView btnText) {
    this.rootView = rootView;
    this.btnIcon = btnIcon;
    this.btnText = btnText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBuyButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is stopped here with a
    // NullPointerException named parent, before the inflater is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, the inflater attaches, which a merge root needs. Its
    // children go directly into parent, which is why bind receives parent rather than a returned
    // view.
    inflater.inflate(R.layout.view_buy_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBuyButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnIcon;
      ImageView btnIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnIcon == null) {
        break missingId;
      }

      id = R.id.btnText;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      return new ViewBuyButtonBinding(rootView, btnIcon, btnText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
