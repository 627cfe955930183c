/*
 * Binds the item_element_rating layout, a ConstraintLayout root holding two rating bars, a
 * FrameLayout named ratingItems, a placeholder text view and a title text view. inflate creates
 * the tree and hands it to bind, which resolves all five children in order and builds the
 * instance. Any absent child stops binding with a NullPointerException naming its resource, so the
 * layout must contain both ratingBar10 and ratingBar5.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ItemElementRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ratingBar10 and ratingBar5 are separate views held side by side; this binding does not choose
   * between them or change their visibility.
   */
  @NonNull
  public final RatingBar ratingBar10;

  @NonNull
  public final RatingBar ratingBar5;

  @NonNull
  public final FrameLayout ratingItems;

  @NonNull
  public final TextView ratingPlaceholder;

  @NonNull
  public final TextView ratingTitle;

  private ItemElementRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RatingBar ratingBar10, @NonNull RatingBar ratingBar5,
      @NonNull FrameLayout ratingItems, @NonNull TextView ratingPlaceholder,
      @NonNull TextView ratingTitle) {
    this.rootView = rootView;
    this.ratingBar10 = ratingBar10;
    this.ratingBar5 = ratingBar5;
    this.ratingItems = ratingItems;
    this.ratingPlaceholder = ratingPlaceholder;
    this.ratingTitle = ratingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate; the caller must add the result to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps the parent's layout params while leaving the add to the check
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_element_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementRatingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Lookups run ratingBar10, ratingBar5, ratingItems, ratingPlaceholder, ratingTitle; with
    // ratingBar5 and ratingTitle both missing, ratingBar5 is the one reported.
    missingId: {
      RatingBar ratingBar10 = ViewBindings.findChildViewById(rootView, R.id.ratingBar10);
      if (ratingBar10 == null) {
        id = R.id.ratingBar10;
        break missingId;
      }

      RatingBar ratingBar5 = ViewBindings.findChildViewById(rootView, R.id.ratingBar5);
      if (ratingBar5 == null) {
        id = R.id.ratingBar5;
        break missingId;
      }

      FrameLayout ratingItems = ViewBindings.findChildViewById(rootView, R.id.ratingItems);
      if (ratingItems == null) {
        id = R.id.ratingItems;
        break missingId;
      }

      TextView ratingPlaceholder = ViewBindings.findChildViewById(rootView, R.id.ratingPlaceholder);
      if (ratingPlaceholder == null) {
        id = R.id.ratingPlaceholder;
        break missingId;
      }

      TextView ratingTitle = ViewBindings.findChildViewById(rootView, R.id.ratingTitle);
      if (ratingTitle == null) {
        id = R.id.ratingTitle;
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemElementRatingBinding((ConstraintLayout) rootView, ratingBar10, ratingBar5,
          ratingItems, ratingPlaceholder, ratingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
