/*
 * Gives typed access to the views of the item_bonus_additional_info layout. Both inflate overloads
 * end in bind, which looks up each required child by ID in a fixed order and either builds the
 * binding or throws, naming the first ID it did not find. All fields are final, so a binding stays
 * tied to the one view tree it was built from.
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

public final class ItemBonusAdditionalInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView additionalDesc;

  @NonNull
  public final ImageView additionalIcon;

  @NonNull
  public final TextView additionalTitle;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final LinearLayout bonusCountLayout;

  private ItemBonusAdditionalInfoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView additionalDesc, @NonNull ImageView additionalIcon,
      @NonNull TextView additionalTitle, @NonNull ImageView arrowIcon,
      @NonNull LinearLayout bonusCountLayout) {
    this.rootView = rootView;
    this.additionalDesc = additionalDesc;
    this.additionalIcon = additionalIcon;
    this.additionalTitle = additionalTitle;
    this.arrowIcon = arrowIcon;
    this.bonusCountLayout = bonusCountLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBonusAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBonusAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false lets the root take the parent's layout params without
    // being added. The add is done below only when asked for, and then parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.item_bonus_additional_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBonusAdditionalInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so when a check breaks out of this block, id still
    // names the view that was missing.
    missingId: {
      id = R.id.additional_desc;
      TextView additionalDesc = ViewBindings.findChildViewById(rootView, id);
      if (additionalDesc == null) {
        break missingId;
      }

      id = R.id.additional_icon;
      ImageView additionalIcon = ViewBindings.findChildViewById(rootView, id);
      if (additionalIcon == null) {
        break missingId;
      }

      id = R.id.additional_title;
      TextView additionalTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalTitle == null) {
        break missingId;
      }

      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.bonus_count_layout;
      LinearLayout bonusCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusCountLayout == null) {
        break missingId;
      }

      return new ItemBonusAdditionalInfoBinding((FrameLayout) rootView, additionalDesc,
          additionalIcon, additionalTitle, arrowIcon, bonusCountLayout);
    }
    // Reached only after a break. For example, if additional_icon is absent, id holds
    // R.id.additional_icon and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
