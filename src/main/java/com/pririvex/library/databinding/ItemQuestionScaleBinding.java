/*
 * Binds item_question_scale, a LinearLayout with an IndicatorSeekBar from the com.warkiz.widget
 * library and two TextViews, to typed fields. inflate creates the tree and passes its root to
 * bind. bind resolves maxValue, minValue and npsSeekBar in that order, so when several are missing
 * the exception names the earliest of them.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Binds the scale question: the seek bar and its two bound labels. The layout is shared with
 * the scale row of FeedbackDetailAdapter, which finds its own views by id.
 */
public final class ItemQuestionScaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared before minValue and passed first to the constructor. Both are TextViews, so swapping
   * the two arguments would still compile and would silently exchange the labels.
   */
  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final IndicatorSeekBar npsSeekBar;

  private ItemQuestionScaleBinding(@NonNull LinearLayout rootView, @NonNull TextView maxValue, @NonNull TextView minValue, @NonNull IndicatorSeekBar npsSeekBar) {
    this.rootView = rootView;
    this.maxValue = maxValue;
    this.minValue = minValue;
    this.npsSeekBar = npsSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params here. Attaching is done by addView, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_question_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionScaleBinding bind(@NonNull View rootView) {
    int id;
    // Example: with both labels present but no npsSeekBar, the third check breaks with id equal to
    // R.id.npsSeekBar, and the message names it.
    missingId: {
      id = R.id.maxValue;
      TextView maxValue = ViewBindings.findChildViewById(rootView, id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.minValue;
      TextView minValue = ViewBindings.findChildViewById(rootView, id);
      if (minValue == null) {
        break missingId;
      }

      id = R.id.npsSeekBar;
      IndicatorSeekBar npsSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (npsSeekBar == null) {
        break missingId;
      }

      // The cast requires the row's root element to be a LinearLayout.
      return new ItemQuestionScaleBinding((LinearLayout) rootView, maxValue, minValue, npsSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
