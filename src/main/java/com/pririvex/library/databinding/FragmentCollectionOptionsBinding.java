/*
 * Holds typed references to the four child views of the fragment_collection_options layout, rooted
 * at a CoordinatorLayout. inflate creates the layout and passes it to bind. bind resolves the ids
 * in order and returns a binding only when all four are found; otherwise it throws with the name
 * of the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * This generated class contains all the class wise variables
 * related to the views which are being binded
 */
@SuppressWarnings("all")
public final class FragmentCollectionOptionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the root to be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView rename;

  /**
   * Reached only from bind once every view has been found.
   */
  private FragmentCollectionOptionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView close, @NonNull TextView delete, @NonNull TextView edit,
      @NonNull TextView rename) {
    this.rootView = rootView;
    this.close = close;
    this.delete = delete;
    this.edit = edit;
    this.rename = rename;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @NonNull
  public static FragmentCollectionOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectionOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_collection_options, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectionOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.rename;
      TextView rename = ViewBindings.findChildViewById(rootView, id);
      if (rename == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a CoordinatorLayout.
      return new FragmentCollectionOptionsBinding((CoordinatorLayout) rootView, close, delete, edit,
          rename);
    }
    // Reports the missing view by resource name, not by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
