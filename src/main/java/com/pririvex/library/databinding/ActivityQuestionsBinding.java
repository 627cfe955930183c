/*
 * Binds the questions screen layout to typed references, built only through inflate or bind. bind
 * looks up each required id, wraps the view found under completed in a
 * FragmentFeedbackConfirmBinding, and either returns the populated instance or throws naming the
 * first missing id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.pririvex.library.R;

public final class ActivityQuestionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding for an included layout rather than a view; its own fields give access to the
   * views inside it.
   */
  @NonNull
  public final FragmentFeedbackConfirmBinding completed;

  /**
   * Same object as the private rootView, since bind passes the root for both.
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final ImageView qClose;

  @NonNull
  public final TextView qName;

  @NonNull
  public final TextView qTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityQuestionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentFeedbackConfirmBinding completed, @NonNull CoordinatorLayout main,
      @NonNull ImageView qClose, @NonNull TextView qName, @NonNull TextView qTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.completed = completed;
    this.main = main;
    this.qClose = qClose;
    this.qName = qName;
    this.qTitle = qTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params; attaching is done by addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.completed;
      // Checked first, so if it is absent the message names completed even when later views are
      // missing too.
      View completed = ViewBindings.findChildViewById(rootView, id);
      if (completed == null) {
        break missingId;
      }
      FragmentFeedbackConfirmBinding binding_completed = FragmentFeedbackConfirmBinding.bind(completed);

      // The root itself, taken by a cast rather than a lookup; a root that is not a
      // CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.qClose;
      ImageView qClose = ViewBindings.findChildViewById(rootView, id);
      if (qClose == null) {
        break missingId;
      }

      id = R.id.qName;
      TextView qName = ViewBindings.findChildViewById(rootView, id);
      if (qName == null) {
        break missingId;
      }

      id = R.id.qTitle;
      TextView qTitle = ViewBindings.findChildViewById(rootView, id);
      if (qTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityQuestionsBinding((CoordinatorLayout) rootView, binding_completed, main,
          qClose, qName, qTitle, viewPager);
    }
    // Resolves the id left by the failed step to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
