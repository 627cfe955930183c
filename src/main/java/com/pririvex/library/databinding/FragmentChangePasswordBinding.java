/*
 * Binds the password change layout: two InputLayoutView fields, a save label and an app bar, under
 * a CoordinatorLayout root. The app bar is located as a plain View and then wrapped by
 * ItemAppBarBinding.bind, so callers reach its children through topNavigation rather than through
 * this class. Lookups follow declaration order, and the first missing id ends binding with a
 * NullPointerException naming it.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.InputLayoutView;

/**
 * password change fragment
 * */
public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final InputLayoutView password;

  @NonNull
  public final InputLayoutView passwordConfirm;

  @NonNull
  public final TextView save;

  /**
   * Nested binding for the app bar rather than the raw view found under top_navigation.
   */
  @NonNull
  public final ItemAppBarBinding topNavigation;

  private FragmentChangePasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull InputLayoutView password, @NonNull InputLayoutView passwordConfirm,
      @NonNull TextView save, @NonNull ItemAppBarBinding topNavigation) {
    this.rootView = rootView;
    this.password = password;
    this.passwordConfirm = passwordConfirm;
    this.save = save;
    this.topNavigation = topNavigation;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only provides layout params; attaching happens
    // next when requested.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.password;
      InputLayoutView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordConfirm;
      InputLayoutView passwordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirm == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Found as a plain View because its contents are bound by a separate binding class.
      id = R.id.top_navigation;
      View topNavigation = ViewBindings.findChildViewById(rootView, id);
      if (topNavigation == null) {
        break missingId;
      }
      // Runs only after the null check, so ItemAppBarBinding.bind never receives null here; any
      // failure inside it comes from that class, not from the missingId block.
      ItemAppBarBinding binding_topNavigation = ItemAppBarBinding.bind(topNavigation);

      // The constructor and the topNavigation field take the nested binding, not the View found
      // above.
      return new FragmentChangePasswordBinding((CoordinatorLayout) rootView, password,
          passwordConfirm, save, binding_topNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
