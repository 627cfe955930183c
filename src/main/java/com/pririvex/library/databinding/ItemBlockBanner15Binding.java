/*
 * Connects the item_block_banner15 layout, whose root is a RelativeLayout, to public fields for
 * two TextViews and two ImageViews. Either inflate overload produces the view tree and delegates
 * to bind. bind also accepts a tree inflated by the caller, so all three paths share the same
 * checks.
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

public final class ItemBlockBanner15Binding implements ViewBinding {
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

  private ItemBlockBanner15Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView bannerDesc, @NonNull ImageView bannerImage,
      @NonNull ImageView bannerShadow, @NonNull TextView bannerText) {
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
  public static ItemBlockBanner15Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has nothing to build layout params from, so the root comes
    // back detached and its layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("UnusedReturnValue")
  public static ItemBlockBanner15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_block_banner15, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockBanner15Binding bind(@NonNull View rootView) {
    // Tracks the id under search; once a lookup returns null, the break skips the remaining
    // lookups and id still names that view. For example, a missing bannerImage stops the search
    // before bannerShadow is looked up.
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

      // The root must be a RelativeLayout for this cast to succeed; otherwise a ClassCastException
      // is thrown even though all four children were found.
      return new ItemBlockBanner15Binding((RelativeLayout) rootView, bannerDesc, bannerImage,
          bannerShadow, bannerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
