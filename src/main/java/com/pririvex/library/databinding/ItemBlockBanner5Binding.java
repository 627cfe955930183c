/*
 * Gives typed access to the item_block_banner5 layout: a FrameLayout root, two TextViews and one
 * ImageView. Inflating goes through bind, which searches the three children in order and throws on
 * the first missing one. A returned binding therefore has all three.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ItemBlockBanner5Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bannerDesc;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView bannerText;

  private ItemBlockBanner5Binding(@NonNull FrameLayout rootView, @NonNull TextView bannerDesc,
      @NonNull ImageView bannerImage, @NonNull TextView bannerText) {
    this.rootView = rootView;
    this.bannerDesc = bannerDesc;
    this.bannerImage = bannerImage;
    this.bannerText = bannerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("UnusedReturnValue")
  public static ItemBlockBanner5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("UnusedReturnValue")
  public static ItemBlockBanner5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the inflated root, not the parent, is bound and returned.
    // attachToParent true therefore requires a parent.
    View root = inflater.inflate(R.layout.item_block_banner5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockBanner5Binding bind(@NonNull View rootView) {
    // After a break, id still holds the id that was being searched. If bannerImage is missing,
    // bannerDesc has already been found and bannerText is never looked up, so the message names
    // bannerImage.
    int id;
    missingId: {
      id = R.id.bannerDesc;
      TextView bannerDesc = ViewBindings.findChildViewById(rootView, id);
      if (bannerDesc == null) {
        break missingId;
      }

      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.bannerText;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      // Casting to FrameLayout requires the layout's root to be one; a different root type throws
      // ClassCastException instead of the missing-view error.
      return new ItemBlockBanner5Binding((FrameLayout) rootView, bannerDesc, bannerImage,
          bannerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
