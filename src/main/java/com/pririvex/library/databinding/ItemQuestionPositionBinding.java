/*
 * Binds item_question_position, a LinearLayout holding a Material ChipGroup and a RecyclerView, to
 * typed fields. inflate creates the row and passes its root to bind. bind resolves variations
 * before variationsAnswers and returns a holder only if both exist. Nothing in this class sets an
 * adapter on the RecyclerView; that is left to whoever uses the holder.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Binds the ordering question: the option chips and the list of answer slots.
 */
public final class ItemQuestionPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup variations;

  /**
   * Held as RecyclerView, so the view with id variationsAnswers must be a RecyclerView or a
   * subclass.
   */
  @NonNull
  public final RecyclerView variationsAnswers;

  private ItemQuestionPositionBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup variations, @NonNull RecyclerView variationsAnswers) {
    this.rootView = rootView;
    this.variations = variations;
    this.variationsAnswers = variationsAnswers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that only addView below attaches the root. A null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_question_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionPositionBinding bind(@NonNull View rootView) {
    int id;
    // Example: if variations exists but variationsAnswers does not, the second check breaks with
    // id equal to R.id.variationsAnswers, and the exception names that id.
    missingId: {
      id = R.id.variations;
      ChipGroup variations = ViewBindings.findChildViewById(rootView, id);
      if (variations == null) {
        break missingId;
      }

      id = R.id.variationsAnswers;
      RecyclerView variationsAnswers = ViewBindings.findChildViewById(rootView, id);
      if (variationsAnswers == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ItemQuestionPositionBinding((LinearLayout) rootView, variations, variationsAnswers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
