/*
 * Gives typed access to the item_cabinet layout: a ConstraintLayout root holding two TextViews and
 * an ImageView. Each inflate path builds the view tree and passes it to bind, which resolves the
 * three children by ID. It returns a binding only when all three are present.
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

public final class ItemCabinetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cabinetCount;

  @NonNull
  public final ImageView cabinetIcon;

  @NonNull
  public final TextView cabinetName;

  private ItemCabinetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cabinetCount,
      @NonNull ImageView cabinetIcon, @NonNull TextView cabinetName) {
    this.rootView = rootView;
    this.cabinetCount = cabinetCount;
    this.cabinetIcon = cabinetIcon;
    this.cabinetName = cabinetName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCabinetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCabinetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is made against parent without attaching. A true attachToParent adds it afterwards
    // and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_cabinet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCabinetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If cabinetIcon is absent, id already holds R.id.cabinetIcon when the break leaves the block,
    // and cabinetName is never searched.
    missingId: {
      id = R.id.cabinetCount;
      TextView cabinetCount = ViewBindings.findChildViewById(rootView, id);
      if (cabinetCount == null) {
        break missingId;
      }

      id = R.id.cabinetIcon;
      ImageView cabinetIcon = ViewBindings.findChildViewById(rootView, id);
      if (cabinetIcon == null) {
        break missingId;
      }

      id = R.id.cabinetName;
      TextView cabinetName = ViewBindings.findChildViewById(rootView, id);
      if (cabinetName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException, even when
      // all three children exist.
      return new ItemCabinetBinding((ConstraintLayout) rootView, cabinetCount, cabinetIcon,
          cabinetName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
