/*
 * Wraps the fragment_order_qr layout, whose root is a NestedScrollView, and exposes typed
 * references to its back and settings icons, QR image, title, description and code texts, and the
 * copy-code row. Instances come from inflate, which creates the view tree and delegates to bind,
 * or from bind on a view the caller already inflated. bind resolves all seven children before
 * constructing the object. A layout that lacks any of them produces an exception naming the first
 * missing ID instead of a binding with null fields.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class FragmentOrderQrBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView codeDesc;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView codeTitle;

  @NonNull
  public final LinearLayout copyCode;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final ImageView settingsIcon;

  private FragmentOrderQrBinding(@NonNull NestedScrollView rootView, @NonNull ImageView back,
      @NonNull TextView codeDesc, @NonNull TextView codeText, @NonNull TextView codeTitle,
      @NonNull LinearLayout copyCode, @NonNull ImageView qrImage, @NonNull ImageView settingsIcon) {
    this.rootView = rootView;
    this.back = back;
    this.codeDesc = codeDesc;
    this.codeText = codeText;
    this.codeTitle = codeTitle;
    this.copyCode = copyCode;
    this.qrImage = qrImage;
    this.settingsIcon = settingsIcon;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root with no container layout params, so the caller
    // must attach it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true the view is added
    // explicitly, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderQrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it on the first view not found, checked
    // in the order back, code_desc, code_text, code_title, copy_code, qrImage, settingsIcon.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.code_desc;
      TextView codeDesc = ViewBindings.findChildViewById(rootView, id);
      if (codeDesc == null) {
        break missingId;
      }

      id = R.id.code_text;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.code_title;
      TextView codeTitle = ViewBindings.findChildViewById(rootView, id);
      if (codeTitle == null) {
        break missingId;
      }

      id = R.id.copy_code;
      LinearLayout copyCode = ViewBindings.findChildViewById(rootView, id);
      if (copyCode == null) {
        break missingId;
      }

      id = R.id.qrImage;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.settingsIcon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root that is not a
      // NestedScrollView fails here with ClassCastException rather than the missing-view message.
      return new FragmentOrderQrBinding((NestedScrollView) rootView, back, codeDesc, codeText,
          codeTitle, copyCode, qrImage, settingsIcon);
    }
    // Turns the numeric ID into its resource name for the message, e.g. a missing copy-code row is
    // reported by a name ending in id/copy_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
