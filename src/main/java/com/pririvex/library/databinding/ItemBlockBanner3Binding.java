/*
 * Binds item_block_banner3, which has a ConstraintLayout root, to fields for two TextViews, one
 * ImageView and two FrameLayouts. Every path to an instance runs through bind. bind checks the
 * five children in declaration order and throws, naming the first one it does not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ItemBlockBanner3Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so binding a tree whose
   * root is some other type fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bannerDesc;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final FrameLayout bannerImageLayout;

  @NonNull
  public final TextView bannerText;

  @NonNull
  public final FrameLayout bannerTextContainer;

  private ItemBlockBanner3Binding(@NonNull ConstraintLayout rootView, @NonNull TextView bannerDesc,
      @NonNull ImageView bannerImage, @NonNull FrameLayout bannerImageLayout,
      @NonNull TextView bannerText, @NonNull FrameLayout bannerTextContainer) {
    this.rootView = rootView;
    this.bannerDesc = bannerDesc;
    this.bannerImage = bannerImage;
    this.bannerImageLayout = bannerImageLayout;
    this.bannerText = bannerText;
    this.bannerTextContainer = bannerTextContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("UnusedReturnValue")
  public static ItemBlockBanner3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("UnusedReturnValue")
  public static ItemBlockBanner3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so the inflater hands back the new root, which is then added by
    // hand. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_block_banner3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockBanner3Binding bind(@NonNull View rootView) {
    // Set ahead of every lookup so that, after a break, it holds the failing id. If
    // bannerImageLayout is absent, bannerDesc and bannerImage have already been found, the block
    // stops there, and the message names bannerImageLayout.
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

      id = R.id.bannerImageLayout;
      // The found view is cast to the declared local type on assignment, so a view with this id
      // that is not a FrameLayout fails with ClassCastException.
      FrameLayout bannerImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageLayout == null) {
        break missingId;
      }

      id = R.id.bannerText;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = R.id.bannerTextContainer;
      FrameLayout bannerTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerTextContainer == null) {
        break missingId;
      }

      return new ItemBlockBanner3Binding((ConstraintLayout) rootView, bannerDesc, bannerImage,
          bannerImageLayout, bannerText, bannerTextContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
