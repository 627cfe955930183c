/*
 * Gives typed access to the views of the login code layout, whose top element is a LinearLayout.
 * Either inflate overload ends in bind, which finds ten required children in a fixed order and
 * passes them to the private constructor; no nested bindings are involved. Fields are final and
 * set once.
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

public final class FragmentLoginCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the root view to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final InputLayoutView code;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final ImageView iconApp;

  @NonNull
  public final ImageView iconEmail;

  @NonNull
  public final TextView otherPhone;

  @NonNull
  public final TextView repeatSMS;

  @NonNull
  public final TextView timerCount;

  @NonNull
  public final RelativeLayout timerLayout;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument reaches it as null.
   */
  private FragmentLoginCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull InputLayoutView code, @NonNull TextView codeText, @NonNull TextView confirm,
      @NonNull ImageView iconApp, @NonNull ImageView iconEmail, @NonNull TextView otherPhone,
      @NonNull TextView repeatSMS, @NonNull TextView timerCount,
      @NonNull RelativeLayout timerLayout) {
    this.rootView = rootView;
    this.close = close;
    this.code = code;
    this.codeText = codeText;
    this.confirm = confirm;
    this.iconApp = iconApp;
    this.iconEmail = iconEmail;
    this.otherPhone = otherPhone;
    this.repeatSMS = repeatSMS;
    this.timerCount = timerCount;
    this.timerLayout = timerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the result is not placed in any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value as the inflated root rather than
    // the parent, while parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_login_code, parent, false);
    if (attachToParent) {
      // A true flag requires a non-null parent, otherwise this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so on any break it still holds the id of the first view
    // that was missing, and the search stops there.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.code;
      InputLayoutView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.codeText;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.iconApp;
      ImageView iconApp = ViewBindings.findChildViewById(rootView, id);
      if (iconApp == null) {
        break missingId;
      }

      id = R.id.iconEmail;
      ImageView iconEmail = ViewBindings.findChildViewById(rootView, id);
      if (iconEmail == null) {
        break missingId;
      }

      id = R.id.otherPhone;
      TextView otherPhone = ViewBindings.findChildViewById(rootView, id);
      if (otherPhone == null) {
        break missingId;
      }

      id = R.id.repeatSMS;
      TextView repeatSMS = ViewBindings.findChildViewById(rootView, id);
      if (repeatSMS == null) {
        break missingId;
      }

      id = R.id.timerCount;
      TextView timerCount = ViewBindings.findChildViewById(rootView, id);
      if (timerCount == null) {
        break missingId;
      }

      id = R.id.timerLayout;
      // Last of the ten checks: if only timerLayout is absent, the nine earlier finds succeed and
      // the exception reports timerLayout.
      RelativeLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException instead of the
      // missing-view exception.
      return new FragmentLoginCodeBinding((LinearLayout) rootView, close, code, codeText, confirm,
          iconApp, iconEmail, otherPhone, repeatSMS, timerCount, timerLayout);
    }
    // The resource name, not the raw integer, goes into the exception so the failing view can be
    // identified from the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
