/*
 * Connects the sign-up completion layout to typed fields. inflate creates the tree and calls bind,
 * which looks up fifteen views by id in alphabetical order. It stops at the first one missing and
 * throws with that id's resource name. Only when every lookup succeeds is the private constructor
 * called, so callers never get a partly filled binding. Seven of the fields are InputLayoutView
 * inputs, and the root must be a LinearLayout.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.InputLayoutView;

/**
 * Binds the sign-up completion form; every view is required. The two user-type buttons sit
 * inside switchUserType so the group can check them.
 */
public final class FragmentSignUpCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * birthday, email, middleName, name, phone, surname and taxNumber are InputLayoutView widgets;
   * the binding only holds the references and sets nothing on them.
   */
  @NonNull
  public final InputLayoutView birthday;

  @NonNull
  public final ImageView close;

  @NonNull
  public final InputLayoutView email;

  /**
   * bind only checks that this holder exists, not what it contains.
   */
  @NonNull
  public final FrameLayout fieldsContainer;

  /**
   * fiz and jur are found by searching from the root, not from switchUserType, so they can be read
   * without going through the group.
   */
  @NonNull
  public final RadioButton fiz;

  @NonNull
  public final RadioButton jur;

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

  @NonNull
  public final RadioGroup switchUserType;

  @NonNull
  public final InputLayoutView taxNumber;

  @NonNull
  public final TextView taxNumberDesc;

  /**
   * Private and fed only by bind, so every field is non-null once an instance exists.
   */
  private FragmentSignUpCompleteBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull InputLayoutView birthday, @NonNull ImageView close, @NonNull InputLayoutView email, @NonNull FrameLayout fieldsContainer, @NonNull RadioButton fiz, @NonNull RadioButton jur, @NonNull InputLayoutView middleName, @NonNull InputLayoutView name, @NonNull InputLayoutView phone, @NonNull TextView save, @NonNull InputLayoutView surname, @NonNull RadioGroup switchUserType, @NonNull InputLayoutView taxNumber, @NonNull TextView taxNumberDesc) {
    this.rootView = rootView;
    this.back = back;
    this.birthday = birthday;
    this.close = close;
    this.email = email;
    this.fieldsContainer = fieldsContainer;
    this.fiz = fiz;
    this.jur = jur;
    this.middleName = middleName;
    this.name = name;
    this.phone = phone;
    this.save = save;
    this.surname = surname;
    this.switchUserType = switchUserType;
    this.taxNumber = taxNumber;
    this.taxNumberDesc = taxNumberDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is not attached and receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching, if asked, happens next and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sign_up_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen lookups share this labeled block, and each sets id first so a failed one breaks out
    // with the right id. For example, a layout lacking both email and save reports email, which is
    // checked first.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.birthday;
      InputLayoutView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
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

      id = R.id.fieldsContainer;
      FrameLayout fieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldsContainer == null) {
        break missingId;
      }

      id = R.id.fiz;
      RadioButton fiz = ViewBindings.findChildViewById(rootView, id);
      if (fiz == null) {
        break missingId;
      }

      id = R.id.jur;
      RadioButton jur = ViewBindings.findChildViewById(rootView, id);
      if (jur == null) {
        break missingId;
      }

      id = R.id.middleName;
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

      // The radio group is checked after fiz and jur, so a missing group is reported only when
      // both buttons were found.
      id = R.id.switchUserType;
      RadioGroup switchUserType = ViewBindings.findChildViewById(rootView, id);
      if (switchUserType == null) {
        break missingId;
      }

      id = R.id.taxNumber;
      InputLayoutView taxNumber = ViewBindings.findChildViewById(rootView, id);
      if (taxNumber == null) {
        break missingId;
      }

      id = R.id.taxNumberDesc;
      TextView taxNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (taxNumberDesc == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; another root type throws ClassCastException after all
      // lookups have passed.
      return new FragmentSignUpCompleteBinding((LinearLayout) rootView, back, birthday, close, email, fieldsContainer, fiz, jur, middleName, name, phone, save, surname, switchUserType, taxNumber, taxNumberDesc);
    }
    // Reached only through a break. The exception message carries the resource name of the id that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
