/*
 * Binds the shorts screen layout, whose root is a ConstraintLayout, to four typed child
 * references. Instances come only from inflate or bind; bind checks each of the four ids in order
 * and returns a populated binding or throws naming the first absent one. Unlike the other screens,
 * no field refers to the root, so it is reached only through getRoot.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pririvex.library.R;

public final class ActivityShortsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView close;

  /**
   * A PlayerView from the ExoPlayer UI library; the lookup result is cast to this type, so a view
   * of another type under player_view fails at bind time with a ClassCastException.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final LinearLayoutCompat progressContainer;

  private ActivityShortsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ImageView close, @NonNull PlayerView playerView,
      @NonNull LinearLayoutCompat progressContainer) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.close = close;
    this.playerView = playerView;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to parent separately, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_shorts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress_container;
      LinearLayoutCompat progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four lookups have succeeded.
      return new ActivityShortsBinding((ConstraintLayout) rootView, bannerContainer, close,
          playerView, progressContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
