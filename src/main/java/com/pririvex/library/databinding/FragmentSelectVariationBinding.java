/*
 * Binds the fragment_select_variation layout, whose root is a CoordinatorLayout. It exposes a
 * close icon, a done text, a title and a RecyclerView. Inflation and binding share one path: each
 * inflate method ends in bind. Bind finds the four children by ID in order and either returns a
 * fully populated binding or throws naming the first missing ID.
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

public final class FragmentSelectVariationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView done;

  @NonNull
  public final TextView mainTitle;

  /**
   * Only the RecyclerView view is exposed; setting its adapter or layout manager is left to the
   * caller.
   */
  @NonNull
  public final RecyclerView variations;

  private FragmentSelectVariationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView close, @NonNull TextView done, @NonNull TextView mainTitle,
      @NonNull RecyclerView variations) {
    this.rootView = rootView;
    this.close = close;
    this.done = done;
    this.mainTitle = mainTitle;
    this.variations = variations;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectVariationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against a container
    // and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectVariationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, addView attaches it below, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.fragment_select_variation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectVariationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every search. When the block is left early, it still names the lookup
    // that returned null.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.variations;
      // The assignment casts the found view to RecyclerView; a view of another class under this ID
      // throws ClassCastException rather than reaching the missing-ID path.
      RecyclerView variations = ViewBindings.findChildViewById(rootView, id);
      if (variations == null) {
        break missingId;
      }

      return new FragmentSelectVariationBinding((CoordinatorLayout) rootView, close, done,
          mainTitle, variations);
    }
    // Example: if close and done exist but mainTitle does not, id is R.id.mainTitle here and the
    // message ends in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
