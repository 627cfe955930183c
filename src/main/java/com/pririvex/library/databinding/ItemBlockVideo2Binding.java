/*
 * Binds the item_block_video2 layout: a RelativeLayout root with two ImageViews, a TextView and a
 * play button ImageView, exposed as final fields. Its children are those of ItemBlockBannerBinding
 * without bannerDesc. inflate inflates the layout, attaches it only when asked, then delegates to
 * bind. bind resolves the four children by id in order and throws a NullPointerException naming
 * the first one it cannot find, so an instance is only built once every child exists.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ItemBlockVideo2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView bannerShadow;

  @NonNull
  public final TextView bannerText;

  @NonNull
  public final ImageView playBtn;

  private ItemBlockVideo2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bannerImage, @NonNull ImageView bannerShadow,
      @NonNull TextView bannerText, @NonNull ImageView playBtn) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bannerShadow = bannerShadow;
    this.bannerText = bannerText;
    this.playBtn = playBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockVideo2Binding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the caller places getRoot into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockVideo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root proper layout params while false defers attachment to addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_block_video2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockVideo2Binding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The order is bannerImage, bannerShadow, bannerText, playBtn. With only playBtn absent, the
    // first three succeed and id ends at R.id.playBtn, which the message then names.
    missingId: {
      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.bannerShadow;
      ImageView bannerShadow = ViewBindings.findChildViewById(rootView, id);
      if (bannerShadow == null) {
        break missingId;
      }

      id = R.id.bannerText;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      // Argument order follows the constructor, and the root must be a RelativeLayout for the cast
      // to succeed.
      return new ItemBlockVideo2Binding((RelativeLayout) rootView, bannerImage, bannerShadow,
          bannerText, playBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
