/*
 * Holds the root LinearLayout and the single CheckBox of item_question_multi_choice. inflate
 * creates the row, optionally adds it to parent, and then calls bind. bind finds the CheckBox
 * under the id singleChoiceName or throws, naming that id.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * Binds one check box of a multi-choice question.
 */
public final class ItemQuestionMultiChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child view bound here. As a CheckBox, each inflated row carries its own checked
   * state.
   */
  @NonNull
  public final CheckBox singleChoiceName;

  private ItemQuestionMultiChoiceBinding(@NonNull LinearLayout rootView, @NonNull CheckBox singleChoiceName) {
    this.rootView = rootView;
    this.singleChoiceName = singleChoiceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionMultiChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionMultiChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent is used for layout params only. With attachToParent true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_question_multi_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionMultiChoiceBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the block either returns the holder or breaks with id still set to
    // R.id.singleChoiceName.
    missingId: {
      id = R.id.singleChoiceName;
      CheckBox singleChoiceName = ViewBindings.findChildViewById(rootView, id);
      if (singleChoiceName == null) {
        break missingId;
      }

      // The cast requires the row's root element to be a LinearLayout.
      return new ItemQuestionMultiChoiceBinding((LinearLayout) rootView, singleChoiceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
