/*
 * Builds or wraps the fragment_sort view tree. inflate creates it and hands the root to bind,
 * which requires accept, clear, close and sortItems in that order and throws on the first absent
 * one. Only a complete set reaches the private constructor, so every public field is non-null
 * afterwards.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * Binding for the fragment_sort layout: the list of sort options with close, clear and accept buttons.
 */
public final class FragmentSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final TextView clear;

  @NonNull
  public final ImageView close;

  /**
   * The binding holds this RecyclerView but sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView sortItems;

  private FragmentSortBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accept,
      @NonNull TextView clear,
      @NonNull ImageView close,
      @NonNull RecyclerView sortItems) {
    this.rootView = rootView;
    this.accept = accept;
    this.clear = clear;
    this.close = close;
    this.sortItems = sortItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSortBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only supplies layout params. attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSortBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.accept;
      TextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.clear;
      TextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.sortItems;
      RecyclerView sortItems = ViewBindings.findChildViewById(rootView, id);
      if (sortItems == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new FragmentSortBinding((LinearLayout) rootView, accept, clear, close, sortItems);
    }
    // getResourceName maps the failed id to its name. For example, a layout without clear reports
    // that id, because accept was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
