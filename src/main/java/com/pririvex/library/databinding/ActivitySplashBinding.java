/*
 * Binds the splash screen layout to typed references to its image, text, frame and video views.
 * inflate builds the layout from R.layout.activity_splash and hands it to bind. bind looks up each
 * required id in order, takes main from the root itself, and either returns a populated instance
 * or throws naming the first id not found.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bonusQr;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView copyright;

  /**
   * The same view as the private rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView repeat;

  @NonNull
  public final TextView site;

  @NonNull
  public final TextView splashText;

  /**
   * The field keeps the name videView from its id, R.id.videView.
   */
  @NonNull
  public final VideoView videView;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bonusQr,
      @NonNull FrameLayout container, @NonNull TextView copyright, @NonNull ConstraintLayout main,
      @NonNull TextView repeat, @NonNull TextView site, @NonNull TextView splashText,
      @NonNull VideoView videView) {
    this.rootView = rootView;
    this.bonusQr = bonusQr;
    this.container = container;
    this.copyright = copyright;
    this.main = main;
    this.repeat = repeat;
    this.site = site;
    this.splashText = splashText;
    this.videView = videView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so layout params can be made for the root; attaching is a separate step
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the one that failed; for
    // instance, a layout lacking both repeat and site reports only repeat, since repeat is checked
    // first.
    missingId: {
      id = R.id.bonus_qr;
      ImageView bonusQr = ViewBindings.findChildViewById(rootView, id);
      if (bonusQr == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      // Cast rather than looked up because main is the root itself; a root of another type throws
      // ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.repeat;
      TextView repeat = ViewBindings.findChildViewById(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.site;
      TextView site = ViewBindings.findChildViewById(rootView, id);
      if (site == null) {
        break missingId;
      }

      id = R.id.splashText;
      TextView splashText = ViewBindings.findChildViewById(rootView, id);
      if (splashText == null) {
        break missingId;
      }

      id = R.id.videView;
      VideoView videView = ViewBindings.findChildViewById(rootView, id);
      if (videView == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, bonusQr, container, copyright,
          main, repeat, site, splashText, videView);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
