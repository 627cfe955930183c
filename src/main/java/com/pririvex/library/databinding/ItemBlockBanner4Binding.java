/*
 * Binds the item_block_banner4 layout to a ConstraintLayout root plus two TextViews, an ImageView
 * and two FrameLayouts. The inflate overloads build the tree and delegate to bind, and bind can
 * also wrap an existing tree. In every case bind verifies all five children before the private
 * constructor runs.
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

public final class ItemBlockBanner4Binding implements ViewBinding {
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

  /**
   * Only bind calls this, after every lookup has returned a view, so all fields are non-null for
   * the life of the binding.
   */
  private ItemBlockBanner4Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bannerDesc, @NonNull ImageView bannerImage,
      @NonNull FrameLayout bannerImageLayout, @NonNull TextView bannerText,
      @NonNull FrameLayout bannerTextContainer) {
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
  public static ItemBlockBanner4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent returns a detached root, and its layout_ attributes have no
    // parent to turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("UnusedReturnValue")
  public static ItemBlockBanner4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than through the inflater keeps the inflated root as the
    // value bound below. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_block_banner4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockBanner4Binding bind(@NonNull View rootView) {
    // Records the id being searched so the code after the labelled block knows which view was
    // missing. If only bannerTextContainer is absent, four lookups succeed first and the message
    // names bannerTextContainer.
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

      return new ItemBlockBanner4Binding((ConstraintLayout) rootView, bannerDesc, bannerImage,
          bannerImageLayout, bannerText, bannerTextContainer);
    }
    // getResourceName makes the error readable by replacing the integer id with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
