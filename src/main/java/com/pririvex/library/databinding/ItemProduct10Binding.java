/*
 * Binds the item_product10 layout to typed references with a LinearLayout root. Both inflate
 * overloads produce the tree and delegate to bind. bind resolves eight children by id, from
 * favorite through priceLayout, and stops at the first one absent with a NullPointerException that
 * carries its resource name. The private constructor is reached only from bind, so an instance
 * exists only when every child was found.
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

public final class ItemProduct10Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceLayout;

  private ItemProduct10Binding(@NonNull LinearLayout rootView, @NonNull CheckBox favorite,
      @NonNull ImageView image, @NonNull ChipGroup label, @NonNull LinearLayout labelsPictures,
      @NonNull TextView name, @NonNull TextView oldPrice, @NonNull TextView price,
      @NonNull LinearLayout priceLayout) {
    this.rootView = rootView;
    this.favorite = favorite;
    this.image = image;
    this.label = label;
    this.labelsPictures = labelsPictures;
    this.name = name;
    this.oldPrice = oldPrice;
    this.price = price;
    this.priceLayout = priceLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProduct10Binding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent, the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProduct10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflate call, so a given parent only supplies layout params.
    // The view is added below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_product10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProduct10Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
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
      // The typed lookup is unchecked, so a view under R.id.label that is not a ChipGroup fails
      // here with ClassCastException rather than with the missing-view error.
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

      id = R.id.oldPrice;
      TextView oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a LinearLayout; this is checked
      // only after all eight lookups.
      return new ItemProduct10Binding((LinearLayout) rootView, favorite, image, label,
          labelsPictures, name, oldPrice, price, priceLayout);
    }
    // Example: if favorite and image are found but label is absent, id holds R.id.label, the five
    // later ids go unsearched, and the message ends with the label entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
