/*
 * Gives typed access to the views of the login layout. Both inflate overloads produce a root view
 * and hand it to bind, which looks up fourteen required children in a fixed order and passes them
 * to the private constructor; bind can also wrap a tree inflated elsewhere. The policy area is
 * stored as a nested ItemPolicyAgreementBinding, not as a raw view. All fields are final, so one
 * instance describes exactly one inflated tree.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.InputLayoutView;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the cast in bind means the layout's top element must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView authTitle;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView createNewAccount;

  @NonNull
  public final InputLayoutView email;

  @NonNull
  public final LinearLayout emailLoginLayout;

  @NonNull
  public final TextView enter;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final ImageView iconApp;

  @NonNull
  public final InputLayoutView password;

  @NonNull
  public final InputLayoutView phone;

  /**
   * Holds a nested binding for the included policy layout, so its inner views are reached through
   * this object rather than through fields of this class.
   */
  @NonNull
  public final ItemPolicyAgreementBinding policyView;

  @NonNull
  public final TextView signUp;

  @NonNull
  public final LinearLayout smsLoginLayout;

  /**
   * Private, so instances come only from bind, which has already rejected any missing view; the
   * constructor just stores the references.
   */
  private FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView authTitle,
      @NonNull ImageView close, @NonNull TextView createNewAccount, @NonNull InputLayoutView email,
      @NonNull LinearLayout emailLoginLayout, @NonNull TextView enter,
      @NonNull TextView forgotPassword, @NonNull TextView getCode, @NonNull ImageView iconApp,
      @NonNull InputLayoutView password, @NonNull InputLayoutView phone,
      @NonNull ItemPolicyAgreementBinding policyView, @NonNull TextView signUp,
      @NonNull LinearLayout smsLoginLayout) {
    this.rootView = rootView;
    this.authTitle = authTitle;
    this.close = close;
    this.createNewAccount = createNewAccount;
    this.email = email;
    this.emailLoginLayout = emailLoginLayout;
    this.enter = enter;
    this.forgotPassword = forgotPassword;
    this.getCode = getCode;
    this.iconApp = iconApp;
    this.password = password;
    this.phone = phone;
    this.policyView = policyView;
    this.signUp = signUp;
    this.smsLoginLayout = smsLoginLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching is wanted, because with true inflate would return the
    // parent rather than the new root that bind needs. The parent still supplies layout parameters
    // for the root.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // Attached by hand instead; if attachToParent is true, parent must be non-null or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first view not found
    // among rootView's descendants, and later views are not searched.
    missingId: {
      id = R.id.authTitle;
      TextView authTitle = ViewBindings.findChildViewById(rootView, id);
      if (authTitle == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      // For example, if authTitle exists but close does not, the break happens here with id still
      // equal to R.id.close, and the message names close.
      if (close == null) {
        break missingId;
      }

      id = R.id.create_new_account;
      TextView createNewAccount = ViewBindings.findChildViewById(rootView, id);
      if (createNewAccount == null) {
        break missingId;
      }

      id = R.id.email;
      InputLayoutView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailLoginLayout;
      LinearLayout emailLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginLayout == null) {
        break missingId;
      }

      id = R.id.enter;
      TextView enter = ViewBindings.findChildViewById(rootView, id);
      if (enter == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.getCode;
      TextView getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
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

      id = R.id.phone;
      InputLayoutView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.policy_view;
      View policyView = ViewBindings.findChildViewById(rootView, id);
      if (policyView == null) {
        break missingId;
      }
      // The included view is found as a plain View first, then wrapped by its own binding before
      // the remaining lookups run.
      ItemPolicyAgreementBinding binding_policyView = ItemPolicyAgreementBinding.bind(policyView);

      id = R.id.sign_up;
      TextView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.smsLoginLayout;
      LinearLayout smsLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsLoginLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a RelativeLayout, even when
      // every child was found.
      return new FragmentLoginBinding((RelativeLayout) rootView, authTitle, close, createNewAccount,
          email, emailLoginLayout, enter, forgotPassword, getCode, iconApp, password, phone,
          binding_policyView, signUp, smsLoginLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
