/*
 * Keeps references to the five child views of the fragment_collection_create layout, whose root is
 * a CoordinatorLayout. inflate builds the layout and passes the root to bind, or bind is used on
 * an existing tree. bind finds every id in order and constructs the binding only if all are
 * present, so each field is non-null. If one is missing, bind throws an exception naming the first
 * absent id.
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

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.InputLayoutView;

/**
 * This generated class contains all the class wise variables
 * related to the views which are being binded
 */
@SuppressWarnings("all")
public final class FragmentCollectionCreateBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts the root to CoordinatorLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView collectionTitle;

  @NonNull
  public final TextView nameInput;

  /**
   * Typed as InputLayoutView, so the view under nameValue must be that class, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final InputLayoutView nameValue;

  @NonNull
  public final TextView save;

  /**
   * Only bind calls this, after all five lookups have succeeded.
   */
  private FragmentCollectionCreateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView close, @NonNull TextView collectionTitle, @NonNull TextView nameInput,
      @NonNull InputLayoutView nameValue, @NonNull TextView save) {
    this.rootView = rootView;
    this.close = close;
    this.collectionTitle = collectionTitle;
    this.nameInput = nameInput;
    this.nameValue = nameValue;
    this.save = save;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and no attaching.
   */
  @NonNull
  public static FragmentCollectionCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectionCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params, and the root is attached below only when asked.
    View root = inflater.inflate(R.layout.fragment_collection_create, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectionCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id first, so a break leaves the missing id ready for the error
    // message.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.collectionTitle;
      TextView collectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionTitle == null) {
        break missingId;
      }

      id = R.id.nameInput;
      TextView nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.nameValue;
      InputLayoutView nameValue = ViewBindings.findChildViewById(rootView, id);
      if (nameValue == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a CoordinatorLayout.
      return new FragmentCollectionCreateBinding((CoordinatorLayout) rootView, close, collectionTitle,
          nameInput, nameValue, save);
    }
    // The resource name, rather than the raw integer, is used so the message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
