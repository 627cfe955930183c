/*
 * Binds the item_element_files layout: a ConstraintLayout root whose descendants include an arrow
 * and a title text view, an inner ConstraintLayout and a RecyclerView named selectedFiles. Both
 * inflate overloads create the tree and pass it to bind, which resolves all four children in a
 * fixed order and stores them in final public fields. A view passed straight to bind must carry
 * every one of those IDs, or construction stops with a NullPointerException naming the first
 * absent one.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ItemElementFilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView filesArrow;

  /**
   * Found by ID below the root, so it is a different object from the private root returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout filesRootLayout;

  @NonNull
  public final TextView filesTitle;

  @NonNull
  public final RecyclerView selectedFiles;

  private ItemElementFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView filesArrow, @NonNull ConstraintLayout filesRootLayout,
      @NonNull TextView filesTitle, @NonNull RecyclerView selectedFiles) {
    this.rootView = rootView;
    this.filesArrow = filesArrow;
    this.filesRootLayout = filesRootLayout;
    this.filesTitle = filesTitle;
    this.selectedFiles = selectedFiles;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; adding it to a hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the RecyclerView and the other children are
    // built before the root is added, which happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_element_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementFilesBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Checks run filesArrow, filesRootLayout, filesTitle, selectedFiles; if both filesTitle and
    // selectedFiles are missing, the exception names filesTitle.
    missingId: {
      TextView filesArrow = ViewBindings.findChildViewById(rootView, R.id.filesArrow);
      if (filesArrow == null) {
        id = R.id.filesArrow;
        break missingId;
      }

      ConstraintLayout filesRootLayout = ViewBindings.findChildViewById(rootView, R.id.filesRootLayout);
      if (filesRootLayout == null) {
        id = R.id.filesRootLayout;
        break missingId;
      }

      TextView filesTitle = ViewBindings.findChildViewById(rootView, R.id.filesTitle);
      if (filesTitle == null) {
        id = R.id.filesTitle;
        break missingId;
      }

      RecyclerView selectedFiles = ViewBindings.findChildViewById(rootView, R.id.selectedFiles);
      if (selectedFiles == null) {
        id = R.id.selectedFiles;
        break missingId;
      }

      // Casts the root, so a root that is not a ConstraintLayout throws ClassCastException.
      return new ItemElementFilesBinding((ConstraintLayout) rootView, filesArrow, filesRootLayout,
          filesTitle, selectedFiles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
