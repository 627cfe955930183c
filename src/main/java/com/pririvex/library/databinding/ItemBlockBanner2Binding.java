/*
 * Holds typed references into the item_block_banner2 layout: a RelativeLayout root, two TextViews
 * and two ImageViews. inflate creates the tree, optionally adds it to a parent, and passes it to
 * bind. bind finds each child and throws if one is absent, so a built instance always has all
 * four.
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

public final class ItemBlockBanner2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bannerDesc;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView bannerShadow;

  @NonNull
  public final TextView bannerText;

  private ItemBlockBanner2Binding(@NonNull RelativeLayout rootView, @NonNull TextView bannerDesc,
      @NonNull ImageView bannerImage, @NonNull ImageView bannerShadow,
      @NonNull TextView bannerText) {
    this.rootView = rootView;
    this.bannerDesc = bannerDesc;
    this.bannerImage = bannerImage;
    this.bannerShadow = bannerShadow;
    this.bannerText = bannerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("UnusedReturnValue")
  public static ItemBlockBanner2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("UnusedReturnValue")
  public static ItemBlockBanner2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the inflated root, not the parent, is what gets bound. Attaching is
    // then done by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_block_banner2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockBanner2Binding bind(@NonNull View rootView) {
    // Each lookup overwrites id before searching, so on failure the break leaves id at the missing
    // view. A missing bannerText, for instance, is only discovered after the three earlier lookups
    // succeed.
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

      return new ItemBlockBanner2Binding((RelativeLayout) rootView, bannerDesc, bannerImage,
          bannerShadow, bannerText);
    }
    // Converts the integer id to its resource name so the NullPointerException message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
