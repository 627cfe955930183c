/*
 * Holds the seven required child views of the item_product7 layout, a LinearLayout root, in typed
 * fields, among them a description text and no price views. inflate builds the layout and passes
 * its root to bind. bind looks up each id in order and constructs the binding only once all seven
 * are found, throwing a NullPointerException with the missing id's name otherwise.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.pririvex.library.R;

public final class ItemProduct7Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addToCartText;

  @NonNull
  public final TextView description;

  @NonNull
  public final CheckBox favorite;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ChipGroup label;

  @NonNull
  public final LinearLayout labelsPictures;

  @NonNull
  public final TextView name;

  /**
   * Private; bind is the sole caller and passes only views it has already null-checked.
   */
  private ItemProduct7Binding(@NonNull LinearLayout rootView, @NonNull TextView addToCartText,
      @NonNull TextView description, @NonNull CheckBox favorite, @NonNull ImageView image,
      @NonNull ChipGroup label, @NonNull LinearLayout labelsPictures, @NonNull TextView name) {
    this.rootView = rootView;
    this.addToCartText = addToCartText;
    this.description = description;
    this.favorite = favorite;
    this.image = image;
    this.label = label;
    this.labelsPictures = labelsPictures;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProduct7Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and receives no container layout params, so the caller
    // must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProduct7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs the root's layout params here. Attaching happens in the
    // addView below, so attachToParent true must come with a non-null parent.
    View root = inflater.inflate(R.layout.item_product7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProduct7Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id left at that view's id. Lookups stop at the first failure,
    // so a tree lacking both description and name reports description.
    missingId: {
      id = R.id.addToCartText;
      TextView addToCartText = ViewBindings.findChildViewById(rootView, id);
      if (addToCartText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.favorite;
      CheckBox favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      ChipGroup label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.labels_pictures;
      LinearLayout labelsPictures = ViewBindings.findChildViewById(rootView, id);
      if (labelsPictures == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemProduct7Binding((LinearLayout) rootView, addToCartText, description, favorite,
          image, label, labelsPictures, name);
    }
    // Resource name in package:id/entry form, for example package:id/description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
