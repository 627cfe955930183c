/*
 * Attaches the contents of the item_custom_player merge layout to an existing parent and exposes
 * its five player views. inflate adds the children straight into parent and then binds against
 * parent itself. The binding's root is therefore the caller's container rather than a new view.
 * bind finds each view in a fixed order and throws naming the first missing id.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * Binding for the merge layout item_custom_player; the root is the parent the views were inflated into.
 */
public final class ItemCustomPlayerBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the views were merged into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PlayerView exoPlayer;

  @NonNull
  public final ImageView playerClose;

  @NonNull
  public final ProgressBar playerProgress;

  @NonNull
  public final WebView webView;

  @NonNull
  public final YouTubePlayerView youTubePlayerView;

  private ItemCustomPlayerBinding(@NonNull View rootView, @NonNull PlayerView exoPlayer, @NonNull ImageView playerClose, @NonNull ProgressBar playerProgress, @NonNull WebView webView, @NonNull YouTubePlayerView youTubePlayerView) {
    this.rootView = rootView;
    this.exoPlayer = exoPlayer;
    this.playerClose = playerClose;
    this.playerProgress = playerProgress;
    this.webView = webView;
    this.youTubePlayerView = youTubePlayerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation does not stop a null at runtime, so parent is checked explicitly
    // before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which a merge layout requires, so this binding
    // offers no detached variant.
    inflater.inflate(R.layout.item_custom_player, parent);
    // Lookups run from parent, the container that now holds the merged views.
    return bind(parent);
  }

  @NonNull
  public static ItemCustomPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.exoPlayer;
      PlayerView exoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayer == null) {
        break missingId;
      }

      id = R.id.playerClose;
      ImageView playerClose = ViewBindings.findChildViewById(rootView, id);
      if (playerClose == null) {
        break missingId;
      }

      id = R.id.playerProgress;
      ProgressBar playerProgress = ViewBindings.findChildViewById(rootView, id);
      if (playerProgress == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.youTubePlayerView;
      YouTubePlayerView youTubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youTubePlayerView == null) {
        break missingId;
      }

      // No cast is needed: rootView is kept as the plain View it was passed as.
      return new ItemCustomPlayerBinding(rootView, exoPlayer, playerClose, playerProgress, webView, youTubePlayerView);
    }
    // Reached only after a break. The message names the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
