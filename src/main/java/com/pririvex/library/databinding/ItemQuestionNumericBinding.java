/*
 * Wraps item_question_numeric, a LinearLayout containing one InputLayoutView, in a typed holder.
 * inflate builds the tree and hands it to bind. bind either finds the widget under id numeric or
 * throws with that id's resource name.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.InputLayoutView;

/**
 * Binds the number input of a numeric question.
 */
public final class ItemQuestionNumericBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as InputLayoutView. The layout's view with id numeric must be that class or a subclass,
   * or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final InputLayoutView numeric;

  private ItemQuestionNumericBinding(@NonNull LinearLayout rootView, @NonNull InputLayoutView numeric) {
    this.rootView = rootView;
    this.numeric = numeric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionNumericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionNumericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for layout params but not attached. Attaching happens only
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_question_numeric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionNumericBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.numeric;
      InputLayoutView numeric = ViewBindings.findChildViewById(rootView, id);
      if (numeric == null) {
        break missingId;
      }

      // Reached only after the lookup succeeds; the root itself must be a LinearLayout for this
      // cast.
      return new ItemQuestionNumericBinding((LinearLayout) rootView, numeric);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
