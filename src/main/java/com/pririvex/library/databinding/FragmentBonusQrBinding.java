/*
 * Binds the fragment_bonus_qr layout to typed fields for its seven child views, held under a
 * ConstraintLayout root. The inflate overloads inflate the layout and pass the root to bind, which
 * checks each id in a fixed order and throws on the first one it cannot find. The private
 * constructor runs only after all seven are found, so no field of an instance is null.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class FragmentBonusQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutBonuses;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final ImageView mainTitleImage;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView wallet;

  private FragmentBonusQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutBonuses, @NonNull ImageView back, @NonNull TextView currentTime,
      @NonNull TextView mainTitle, @NonNull ImageView mainTitleImage, @NonNull ImageView qrImage,
      @NonNull TextView wallet) {
    this.rootView = rootView;
    this.aboutBonuses = aboutBonuses;
    this.back = back;
    this.currentTime = currentTime;
    this.mainTitle = mainTitle;
    this.mainTitleImage = mainTitleImage;
    this.qrImage = qrImage;
    this.wallet = wallet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind received, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentBonusQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonusQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attachment happens below, so attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_bonus_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonusQrBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // If back is found but current_time is not, the break leaves id at current_time, so later
    // views are skipped and the message names that id.
    missingId: {
      id = R.id.aboutBonuses;
      TextView aboutBonuses = ViewBindings.findChildViewById(rootView, id);
      if (aboutBonuses == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // This id is snake case while the field is camel case; a failure reports the id's resource
      // name, not the field name.
      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.main_title_image;
      ImageView mainTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleImage == null) {
        break missingId;
      }

      id = R.id.qrImage;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.wallet;
      TextView wallet = ViewBindings.findChildViewById(rootView, id);
      if (wallet == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentBonusQrBinding((ConstraintLayout) rootView, aboutBonuses, back,
          currentTime, mainTitle, mainTitleImage, qrImage, wallet);
    }
    // The full resource name makes the message identify the absent view instead of showing a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
