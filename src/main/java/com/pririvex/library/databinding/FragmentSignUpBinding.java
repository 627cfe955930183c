/*
 * Binds the fragment_sign_up layout under a RelativeLayout root. It exposes back and close icons,
 * three InputLayoutView fields for email and the two passwords, an app icon, the sign-up actions
 * and a policy view wrapped as an ItemPolicyAgreementBinding. Each inflate method ends in bind.
 * Bind looks up the nine children in a fixed order and returns a binding only when all are
 * present. Otherwise it throws a NullPointerException with the first missing ID's resource name.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.InputLayoutView;

public final class FragmentSignUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView close;

  /**
   * Typed as the project's InputLayoutView, so bind casts the view with this ID to that class.
   */
  @NonNull
  public final InputLayoutView email;

  @NonNull
  public final ImageView iconApp;

  @NonNull
  public final InputLayoutView password;

  @NonNull
  public final InputLayoutView passwordConfirm;

  /**
   * Holds the nested binding whose root is the view with ID policy_view.
   */
  @NonNull
  public final ItemPolicyAgreementBinding policyView;

  @NonNull
  public final TextView signUp;

  @NonNull
  public final TextView signUpGoogle;

  private FragmentSignUpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView close, @NonNull InputLayoutView email, @NonNull ImageView iconApp,
      @NonNull InputLayoutView password, @NonNull InputLayoutView passwordConfirm,
      @NonNull ItemPolicyAgreementBinding policyView, @NonNull TextView signUp,
      @NonNull TextView signUpGoogle) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.email = email;
    this.iconApp = iconApp;
    this.password = password;
    this.passwordConfirm = passwordConfirm;
    this.policyView = policyView;
    this.signUp = signUp;
    this.signUpGoogle = signUpGoogle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; layout params from a container are not applied and the root stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so the root is added at most once, by addView below. That
    // call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its ID in id first, so a null result leaves id naming the view to report
    // after the block.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.email;
      InputLayoutView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.iconApp;
      ImageView iconApp = ViewBindings.findChildViewById(rootView, id);
      if (iconApp == null) {
        break missingId;
      }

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

      id = R.id.policy_view;
      View policyView = ViewBindings.findChildViewById(rootView, id);
      if (policyView == null) {
        break missingId;
      }
      // Runs only after policy_view was found. The nested bind uses that view as its root before
      // signUp and signUpGoogle are looked up.
      ItemPolicyAgreementBinding binding_policyView = ItemPolicyAgreementBinding.bind(policyView);

      id = R.id.signUp;
      TextView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.signUpGoogle;
      TextView signUpGoogle = ViewBindings.findChildViewById(rootView, id);
      if (signUpGoogle == null) {
        break missingId;
      }

      return new FragmentSignUpBinding((RelativeLayout) rootView, back, close, email, iconApp,
          password, passwordConfirm, binding_policyView, signUp, signUpGoogle);
    }
    // Example: if everything up to policy_view is found but signUp is not, id is R.id.signUp and
    // the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
