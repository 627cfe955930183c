/*
 * Wraps item_question_text, a LinearLayout holding one InputLayoutView, in a typed holder. inflate
 * builds the tree and passes its root to bind. bind returns a holder when the widget with id text
 * is found, and otherwise throws naming that id.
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
 * Binds the text input of a free-text question.
 */
public final class ItemQuestionTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as InputLayoutView. The layout's view with id text must be that class or a subclass, or
   * the assignment in bind fails.
   */
  @NonNull
  public final InputLayoutView text;

  private ItemQuestionTextBinding(@NonNull LinearLayout rootView, @NonNull InputLayoutView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation. Attaching happens only through addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_question_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionTextBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup: the block either returns or breaks with id equal to R.id.text.
    missingId: {
      id = R.id.text;
      InputLayoutView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ItemQuestionTextBinding((LinearLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
