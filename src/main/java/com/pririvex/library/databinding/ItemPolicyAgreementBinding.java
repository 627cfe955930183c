/*
 * Binds the item_policy_agreement layout to typed references. inflate builds the tree, and bind
 * resolves a checkbox and a text view beneath the root, throwing a NullPointerException that names
 * the first absent id. Unlike the other fields, bottomLayout is not looked up: bind takes it from
 * the root itself, so it and getRoot() return the same object.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ItemPolicyAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final CheckBox policyCheckbox;

  @NonNull
  public final TextView policyText;

  private ItemPolicyAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull CheckBox policyCheckbox,
      @NonNull TextView policyText) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.policyCheckbox = policyCheckbox;
    this.policyText = policyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPolicyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPolicyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it shape the layout params; the add is done by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_policy_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPolicyAgreementBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException ahead of the missing-view check.
      ConstraintLayout bottomLayout = (ConstraintLayout) rootView;

      id = R.id.policy_checkbox;
      // The search covers only views under the root; an id set on the root itself would not match
      // here.
      CheckBox policyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (policyCheckbox == null) {
        break missingId;
      }

      id = R.id.policy_text;
      TextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      return new ItemPolicyAgreementBinding((ConstraintLayout) rootView, bottomLayout,
          policyCheckbox, policyText);
    }
    // Example: if policy_checkbox is found but policy_text is absent, id stays at
    // R.id.policy_text, which becomes the resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
