/*
 * Binds the single image of a merge layout that is inflated into a given parent. The parent, not a
 * new view, is the root this binding returns.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * Binding for the merge layout view_label_image; the root is the label view that holds it.
 */
public final class ViewLabelImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView labelImage;

  private ViewLabelImageBinding(@NonNull View rootView, @NonNull ImageView labelImage) {
    this.rootView = rootView;
    this.labelImage = labelImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLabelImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout has no root of its own and cannot be inflated without a parent, so a null
    // parent is rejected here at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_label_image, parent);
    // The image now sits directly under parent, so bind searches parent, and getRoot later returns
    // that same parent.
    return bind(parent);
  }

  @NonNull
  public static ViewLabelImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.labelImage;
      ImageView labelImage = ViewBindings.findChildViewById(rootView, id);
      if (labelImage == null) {
        break missingId;
      }

      return new ViewLabelImageBinding(rootView, labelImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
