/*
 * Binds the inflated fragment_question_base layout: its ConstraintLayout root plus six required
 * views found by id, answer, qContainer, questionDesc, questionImage, questionPlaceholder and
 * questionTitle. Both inflate overloads inflate the layout without attaching, add it to parent
 * only when asked, and then call bind. bind either returns a fully filled binding or throws for
 * the first id it cannot find.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class FragmentQuestionBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final FrameLayout qContainer;

  @NonNull
  public final TextView questionDesc;

  @NonNull
  public final ImageView questionImage;

  @NonNull
  public final TextView questionPlaceholder;

  @NonNull
  public final TextView questionTitle;

  /**
   * Only bind calls this, after checking each view, so all six fields are non-null once the object
   * is built.
   */
  private FragmentQuestionBaseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answer,
      @NonNull FrameLayout qContainer, @NonNull TextView questionDesc,
      @NonNull ImageView questionImage, @NonNull TextView questionPlaceholder,
      @NonNull TextView questionTitle) {
    this.rootView = rootView;
    this.answer = answer;
    this.qContainer = qContainer;
    this.questionDesc = questionDesc;
    this.questionImage = questionImage;
    this.questionPlaceholder = questionPlaceholder;
    this.questionTitle = questionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own root even when a parent is given;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_question_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionBaseBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // Lookups follow the order below, starting with answer; when several ids are missing, only
      // the first one in this order is reported.
      id = R.id.answer;
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.qContainer;
      FrameLayout qContainer = ViewBindings.findChildViewById(rootView, id);
      if (qContainer == null) {
        break missingId;
      }

      id = R.id.questionDesc;
      TextView questionDesc = ViewBindings.findChildViewById(rootView, id);
      if (questionDesc == null) {
        break missingId;
      }

      id = R.id.questionImage;
      ImageView questionImage = ViewBindings.findChildViewById(rootView, id);
      if (questionImage == null) {
        break missingId;
      }

      id = R.id.questionPlaceholder;
      TextView questionPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (questionPlaceholder == null) {
        break missingId;
      }

      id = R.id.questionTitle;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new FragmentQuestionBaseBinding((ConstraintLayout) rootView, answer, qContainer,
          questionDesc, questionImage, questionPlaceholder, questionTitle);
    }
    // id holds the failed lookup's id here, for example R.id.questionImage, which getResourceName
    // turns into a name ending in id/questionImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
