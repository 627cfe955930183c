/*
 * Binds the fragment_profile layout to typed view references. Both inflate overloads build the
 * view tree and end in bind, which finds each required child by ID in a fixed order, casts the
 * root to CoordinatorLayout and passes everything to the private constructor. Because bind is the
 * only caller of that constructor, every instance holds all twelve public references, and the app
 * bar is wrapped in its own ItemAppBarBinding. A missing child stops binding with a
 * NullPointerException that names that child's resource.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.InputLayoutView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as CoordinatorLayout; bind
   * casts the passed view to that type, so a root of any other class fails with ClassCastException
   * after all child lookups succeed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final InputLayoutView birthday;

  @NonNull
  public final RelativeLayout changePassword;

  @NonNull
  public final ImageView changePasswordIcon;

  @NonNull
  public final TextView delete;

  @NonNull
  public final InputLayoutView email;

  @NonNull
  public final FrameLayout fieldsContainer;

  @NonNull
  public final InputLayoutView middleName;

  @NonNull
  public final InputLayoutView name;

  @NonNull
  public final InputLayoutView phone;

  @NonNull
  public final TextView save;

  @NonNull
  public final InputLayoutView surname;

  /**
   * Holds the included app bar as a nested binding, so its inner views are reached through this
   * object rather than through fields of this class.
   */
  @NonNull
  public final ItemAppBarBinding topNavigation;

  /**
   * Private, so bind is the only caller and each argument has already passed its null check there
   * before being stored in a final field.
   */
  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull InputLayoutView birthday, @NonNull RelativeLayout changePassword,
      @NonNull ImageView changePasswordIcon, @NonNull TextView delete,
      @NonNull InputLayoutView email, @NonNull FrameLayout fieldsContainer,
      @NonNull InputLayoutView middleName, @NonNull InputLayoutView name,
      @NonNull InputLayoutView phone, @NonNull TextView save, @NonNull InputLayoutView surname,
      @NonNull ItemAppBarBinding topNavigation) {
    this.rootView = rootView;
    this.birthday = birthday;
    this.changePassword = changePassword;
    this.changePasswordIcon = changePasswordIcon;
    this.delete = delete;
    this.email = email;
    this.fieldsContainer = fieldsContainer;
    this.middleName = middleName;
    this.name = name;
    this.phone = phone;
    this.save = save;
    this.surname = surname;
    this.topNavigation = topNavigation;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container until
    // something adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the layout's own root rather than the
    // parent; a non-null parent still supplies the root's layout params. When attachToParent is
    // true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root has been added, so a missing child throws while the root is
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed, and reaching the return inside means every lookup succeeded. For example, if email
    // and phone are both absent, checking stops at email, which comes first, and phone is never
    // looked up.
    missingId: {
      id = R.id.birthday;
      InputLayoutView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.changePassword;
      RelativeLayout changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.changePasswordIcon;
      ImageView changePasswordIcon = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordIcon == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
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

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.surname;
      InputLayoutView surname = ViewBindings.findChildViewById(rootView, id);
      if (surname == null) {
        break missingId;
      }

      id = R.id.top_navigation;
      View topNavigation = ViewBindings.findChildViewById(rootView, id);
      if (topNavigation == null) {
        break missingId;
      }
      // Binding of the included layout's own children is delegated to ItemAppBarBinding.bind on
      // the view found at top_navigation.
      ItemAppBarBinding binding_topNavigation = ItemAppBarBinding.bind(topNavigation);

      return new FragmentProfileBinding((CoordinatorLayout) rootView, birthday, changePassword,
          changePasswordIcon, delete, email, fieldsContainer, middleName, name, phone, save,
          surname, binding_topNavigation);
    }
    // getResourceName returns the package:type/entry form, so a missing birthday is reported with
    // a name ending in id/birthday.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
