/*
 * Binds the fragment_profile_fields layout, rooted in a ConstraintLayout, to typed view fields.
 * Both inflate overloads finish in bind, which looks up eleven required children in a fixed order
 * and hands them to the private constructor. The policy agreement section is held as a nested
 * ItemPolicyAgreementBinding, built from the view found at policy_view. Any absent child aborts
 * binding with a NullPointerException that names the first missing ID.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.InputLayoutView;

public final class FragmentProfileFieldsBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; bind casts the incoming view to that type only
   * after every child lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activate;

  @NonNull
  public final InputLayoutView birthday;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final InputLayoutView email;

  @NonNull
  public final FrameLayout fieldsContainer;

  @NonNull
  public final FrameLayout itemContainer;

  @NonNull
  public final InputLayoutView middleName;

  @NonNull
  public final InputLayoutView name;

  @NonNull
  public final InputLayoutView phone;

  /**
   * Wraps the included policy agreement layout, so its inner views are reached through this nested
   * binding rather than through fields of this class.
   */
  @NonNull
  public final ItemPolicyAgreementBinding policyView;

  @NonNull
  public final InputLayoutView surname;

  /**
   * Only bind calls this, so every stored reference has been found and null-checked first.
   */
  private FragmentProfileFieldsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activate, @NonNull InputLayoutView birthday, @NonNull TextView cancel,
      @NonNull InputLayoutView email, @NonNull FrameLayout fieldsContainer,
      @NonNull FrameLayout itemContainer, @NonNull InputLayoutView middleName,
      @NonNull InputLayoutView name, @NonNull InputLayoutView phone,
      @NonNull ItemPolicyAgreementBinding policyView, @NonNull InputLayoutView surname) {
    this.rootView = rootView;
    this.activate = activate;
    this.birthday = birthday;
    this.cancel = cancel;
    this.email = email;
    this.fieldsContainer = fieldsContainer;
    this.itemContainer = itemContainer;
    this.middleName = middleName;
    this.name = name;
    this.phone = phone;
    this.policyView = policyView;
    this.surname = surname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params, and nothing attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand, so the returned view is the
    // layout root itself; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_profile_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileFieldsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id left at the ID that was not found; reaching the
    // constructor call means all eleven lookups succeeded. If cancel and phone are both absent,
    // only cancel is reported, because it is checked earlier.
    missingId: {
      id = R.id.activate;
      TextView activate = ViewBindings.findChildViewById(rootView, id);
      if (activate == null) {
        break missingId;
      }

      id = R.id.birthday;
      InputLayoutView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.email;
      InputLayoutView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.fields_container;
      FrameLayout fieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldsContainer == null) {
        break missingId;
      }

      id = R.id.itemContainer;
      FrameLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.middle_name;
      InputLayoutView middleName = ViewBindings.findChildViewById(rootView, id);
      if (middleName == null) {
        break missingId;
      }

      id = R.id.name;
      InputLayoutView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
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
      // The nested binding is built before surname is looked up, so anything
      // ItemPolicyAgreementBinding.bind throws propagates even when surname is also absent.
      ItemPolicyAgreementBinding binding_policyView = ItemPolicyAgreementBinding.bind(policyView);

      id = R.id.surname;
      InputLayoutView surname = ViewBindings.findChildViewById(rootView, id);
      if (surname == null) {
        break missingId;
      }

      // The cast comes last, so a root of the wrong class fails with ClassCastException only after
      // every child was found.
      return new FragmentProfileFieldsBinding((ConstraintLayout) rootView, activate, birthday,
          cancel, email, fieldsContainer, itemContainer, middleName, name, phone,
          binding_policyView, surname);
    }
    // The integer ID is turned into its package:type/entry name, so a missing activate view is
    // reported with a name ending in id/activate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
