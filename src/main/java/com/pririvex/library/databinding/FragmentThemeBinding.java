/*
 * Provides typed access to the fragment_theme view tree. inflate builds the tree and passes its
 * root to bind, which finds close, items and mainTitle in that order. bind either returns a
 * complete holder or throws naming the first absent id. getRoot returns the CoordinatorLayout root
 * captured by bind.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * Binds the list screen shared by the theme and language pickers; all three views are required.
 */
public final class FragmentThemeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * No adapter is set here; the binding only holds the RecyclerView.
   */
  @NonNull
  public final RecyclerView items;

  @NonNull
  public final TextView mainTitle;

  private FragmentThemeBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView close, @NonNull RecyclerView items, @NonNull TextView mainTitle) {
    this.rootView = rootView;
    this.close = close;
    this.items = items;
    this.mainTitle = mainTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by a separate addView so the parent still supplies layout params
    // for the root. Passing true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id set to that view's id. For example, without items, close
    // passes and the error names items.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root and throws ClassCastException otherwise.
      return new FragmentThemeBinding((CoordinatorLayout) rootView, close, items, mainTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
