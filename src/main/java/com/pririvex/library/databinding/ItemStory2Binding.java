/*
 * Turns layout item_story2 into a typed holder: inflate builds the view tree, and bind checks that
 * all four required children exist and stores them with the LinearLayout root. Callers either
 * inflate a new tree, optionally adding it to a parent, or bind a tree that was inflated
 * elsewhere. Both paths end in the same bind call, and the returned holder never changes its
 * fields afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * Binds story layout 2: the full-screen image, title, text and button that StoriesPlayer
 * looks up by id.
 */
public final class ItemStory2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView slideFullScreen;

  @NonNull
  public final TextView slideText;

  @NonNull
  public final TextView slideTitle;

  @NonNull
  public final TextView textBtn;

  private ItemStory2Binding(@NonNull LinearLayout rootView, @NonNull ImageView slideFullScreen, @NonNull TextView slideText, @NonNull TextView slideTitle, @NonNull TextView textBtn) {
    this.rootView = rootView;
    this.slideFullScreen = slideFullScreen;
    this.slideText = slideText;
    this.slideTitle = slideTitle;
    this.textBtn = textBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStory2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStory2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root from the parent's layout
    // parameters without attaching it. The root is attached only when the caller asks for it.
    View root = inflater.inflate(R.layout.item_story2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStory2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: image, text, title, then button. The first one missing stops
    // the rest, so a tree lacking both slideTitle and textBtn is reported for slideTitle only.
    missingId: {
      id = R.id.slideFullScreen;
      ImageView slideFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (slideFullScreen == null) {
        break missingId;
      }

      id = R.id.slideText;
      TextView slideText = ViewBindings.findChildViewById(rootView, id);
      if (slideText == null) {
        break missingId;
      }

      id = R.id.slideTitle;
      TextView slideTitle = ViewBindings.findChildViewById(rootView, id);
      if (slideTitle == null) {
        break missingId;
      }

      id = R.id.textBtn;
      TextView textBtn = ViewBindings.findChildViewById(rootView, id);
      if (textBtn == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout. A root of another class makes bind
      // throw ClassCastException instead of the missing-view exception.
      return new ItemStory2Binding((LinearLayout) rootView, slideFullScreen, slideText, slideTitle, textBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
