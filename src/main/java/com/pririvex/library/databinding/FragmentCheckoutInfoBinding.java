/*
 * Caches typed references to the ten child views of the fragment_checkout_info layout, with a
 * NestedScrollView at the root. inflate builds the layout and passes the root to bind; bind can
 * also be called on an existing tree. bind resolves each id in turn and reaches the private
 * constructor only when none is missing, so all fields are non-null for every instance. If an id
 * is missing, bind throws, naming the first absent id.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.InputLayoutView;

/**
 * This generated class contains all the class wise variables
 * related to the views which are being binded
 */
@SuppressWarnings("all")
public final class FragmentCheckoutInfoBinding implements ViewBinding {
  /**
   * getRoot returns this root, and bind's cast requires the top element of the layout to be a
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Held as a FrameLayout, so the view with the fields_container id must be one, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final FrameLayout fieldsContainer;

  @NonNull
  public final RadioButton fiz;

  @NonNull
  public final InputLayoutView infoEmail;

  @NonNull
  public final InputLayoutView infoMiddleName;

  @NonNull
  public final InputLayoutView infoName;

  @NonNull
  public final InputLayoutView infoPhone;

  @NonNull
  public final InputLayoutView infoSurname;

  @NonNull
  public final RadioButton jur;

  @NonNull
  public final RadioGroup switchUserType;

  @NonNull
  public final InputLayoutView taxNumber;

  /**
   * Reached only from bind once every lookup has succeeded, so no argument is null here.
   */
  private FragmentCheckoutInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout fieldsContainer, @NonNull RadioButton fiz,
      @NonNull InputLayoutView infoEmail, @NonNull InputLayoutView infoMiddleName,
      @NonNull InputLayoutView infoName, @NonNull InputLayoutView infoPhone,
      @NonNull InputLayoutView infoSurname, @NonNull RadioButton jur,
      @NonNull RadioGroup switchUserType, @NonNull InputLayoutView taxNumber) {
    this.rootView = rootView;
    this.fieldsContainer = fieldsContainer;
    this.fiz = fiz;
    this.infoEmail = infoEmail;
    this.infoMiddleName = infoMiddleName;
    this.infoName = infoName;
    this.infoPhone = infoPhone;
    this.infoSurname = infoSurname;
    this.jur = jur;
    this.switchUserType = switchUserType;
    this.taxNumber = taxNumber;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with a null parent and no attaching.
   */
  @NonNull
  public static FragmentCheckoutInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params, but attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_checkout_info, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException, so callers who
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the ids in field order. An absent view, or a view of the wrong class, stops the
   * binding before any instance is created.
   */
  @NonNull
  public static FragmentCheckoutInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so after a break it still holds the id that failed. That is
    // the only value the code after the block relies on.
    missingId: {
      // The R.id references mix snake_case and camelCase spellings. Each must match the id exactly
      // as written in the layout, while the fields are camelCase throughout.
      id = R.id.fields_container;
      FrameLayout fieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldsContainer == null) {
        break missingId;
      }

      id = R.id.fiz;
      RadioButton fiz = ViewBindings.findChildViewById(rootView, id);
      if (fiz == null) {
        break missingId;
      }

      id = R.id.infoEmail;
      InputLayoutView infoEmail = ViewBindings.findChildViewById(rootView, id);
      if (infoEmail == null) {
        break missingId;
      }

      id = R.id.info_middle_name;
      InputLayoutView infoMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (infoMiddleName == null) {
        break missingId;
      }

      id = R.id.infoName;
      InputLayoutView infoName = ViewBindings.findChildViewById(rootView, id);
      if (infoName == null) {
        break missingId;
      }

      id = R.id.infoPhone;
      InputLayoutView infoPhone = ViewBindings.findChildViewById(rootView, id);
      if (infoPhone == null) {
        break missingId;
      }

      id = R.id.infoSurname;
      InputLayoutView infoSurname = ViewBindings.findChildViewById(rootView, id);
      if (infoSurname == null) {
        break missingId;
      }

      id = R.id.jur;
      RadioButton jur = ViewBindings.findChildViewById(rootView, id);
      if (jur == null) {
        break missingId;
      }

      id = R.id.switch_user_type;
      RadioGroup switchUserType = ViewBindings.findChildViewById(rootView, id);
      if (switchUserType == null) {
        break missingId;
      }

      id = R.id.tax_number;
      InputLayoutView taxNumber = ViewBindings.findChildViewById(rootView, id);
      if (taxNumber == null) {
        break missingId;
      }

      // Casts the root; a root of another type throws ClassCastException here.
      return new FragmentCheckoutInfoBinding((NestedScrollView) rootView, fieldsContainer, fiz,
          infoEmail, infoMiddleName, infoName, infoPhone, infoSurname, jur, switchUserType,
          taxNumber);
    }
    // The id is converted to its full resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
