/*
 * Gives typed access to the nine child views of the fragment_request layout and its
 * ConstraintLayout root. The inflate methods inflate the layout and hand the tree to bind. Bind
 * looks up allow, geoText, the four push text views, the image, the title and skip in that order.
 * It builds the binding only when all of them are present, and otherwise throws naming the first
 * missing ID.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * All fields are final and set once by the private constructor, so a binding cannot be re-pointed
 * at other views; rebinding means calling bind again.
 */
public final class FragmentRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allow;

  @NonNull
  public final TextView geoText;

  @NonNull
  public final TextView pushText;

  @NonNull
  public final TextView pushText1;

  @NonNull
  public final TextView pushText2;

  @NonNull
  public final TextView pushText3;

  @NonNull
  public final ImageView requestImage;

  @NonNull
  public final TextView requestTitle;

  @NonNull
  public final TextView skip;

  private FragmentRequestBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allow,
      @NonNull TextView geoText, @NonNull TextView pushText, @NonNull TextView pushText1,
      @NonNull TextView pushText2, @NonNull TextView pushText3, @NonNull ImageView requestImage,
      @NonNull TextView requestTitle, @NonNull TextView skip) {
    this.rootView = rootView;
    this.allow = allow;
    this.geoText = geoText;
    this.pushText = pushText;
    this.pushText1 = pushText1;
    this.pushText2 = pushText2;
    this.pushText3 = pushText3;
    this.requestImage = requestImage;
    this.requestTitle = requestTitle;
    this.skip = skip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places getRoot() in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attachment happens only through the addView call below. A
    // true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and stop at the first failure. If both pushText2 and skip are
    // absent, only pushText2 is reported.
    missingId: {
      id = R.id.allow;
      TextView allow = ViewBindings.findChildViewById(rootView, id);
      if (allow == null) {
        break missingId;
      }

      id = R.id.geoText;
      TextView geoText = ViewBindings.findChildViewById(rootView, id);
      if (geoText == null) {
        break missingId;
      }

      id = R.id.pushText;
      TextView pushText = ViewBindings.findChildViewById(rootView, id);
      if (pushText == null) {
        break missingId;
      }

      id = R.id.pushText1;
      TextView pushText1 = ViewBindings.findChildViewById(rootView, id);
      if (pushText1 == null) {
        break missingId;
      }

      id = R.id.pushText2;
      TextView pushText2 = ViewBindings.findChildViewById(rootView, id);
      if (pushText2 == null) {
        break missingId;
      }

      id = R.id.pushText3;
      TextView pushText3 = ViewBindings.findChildViewById(rootView, id);
      if (pushText3 == null) {
        break missingId;
      }

      id = R.id.request_image;
      ImageView requestImage = ViewBindings.findChildViewById(rootView, id);
      if (requestImage == null) {
        break missingId;
      }

      id = R.id.requestTitle;
      TextView requestTitle = ViewBindings.findChildViewById(rootView, id);
      if (requestTitle == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout.
      return new FragmentRequestBinding((ConstraintLayout) rootView, allow, geoText, pushText,
          pushText1, pushText2, pushText3, requestImage, requestTitle, skip);
    }
    // id still holds the ID of the failed lookup, so getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
