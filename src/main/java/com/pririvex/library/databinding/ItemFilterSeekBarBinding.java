/*
 * Binds a LinearLayout filter section with a title, a RangeSeekBar and two EditText fields named
 * from and till. inflate creates the section and bind resolves the four children in the order
 * from, rangeSeekBar, till, title, returning a binding only when all four are present. A missing
 * child stops the lookups and raises an exception naming its id.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rizlee.rangeseekbar.RangeSeekBar;
import com.pririvex.library.R;

public final class ItemFilterSeekBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText from;

  /**
   * The RangeSeekBar type is what bind looks up by R.id.rangeSeekBar; a view of another class
   * under that id would fail at this assignment rather than in the null check.
   */
  @NonNull
  public final RangeSeekBar rangeSeekBar;

  @NonNull
  public final EditText till;

  @NonNull
  public final TextView title;

  private ItemFilterSeekBarBinding(@NonNull LinearLayout rootView, @NonNull EditText from,
      @NonNull RangeSeekBar rangeSeekBar, @NonNull EditText till, @NonNull TextView title) {
    this.rootView = rootView;
    this.from = from;
    this.rangeSeekBar = rangeSeekBar;
    this.till = till;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this section's root, not the parent, which bind needs.
    View root = inflater.inflate(R.layout.item_filter_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterSeekBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // If both rangeSeekBar and title are absent, only rangeSeekBar is reported, because it is
    // looked up first and the search stops there.
    missingId: {
      id = R.id.from;
      EditText from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.rangeSeekBar;
      RangeSeekBar rangeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekBar == null) {
        break missingId;
      }

      id = R.id.till;
      EditText till = ViewBindings.findChildViewById(rootView, id);
      if (till == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemFilterSeekBarBinding((LinearLayout) rootView, from, rangeSeekBar, till, title);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
