/*
 * Gives typed access to the views of the fragment_referral layout. Both inflate methods end in
 * bind. Bind finds each required child by ID and only then calls the private constructor. So an
 * instance exists only when all eleven child views were found; otherwise bind throws and no
 * binding is made.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class FragmentReferralBinding implements ViewBinding {
  /**
   * Returned by getRoot. Bind casts the supplied root to LinearLayout, so a tree whose root is
   * another class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView bonusSymbol;

  @NonNull
  public final TextView bonusSymbol2;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView friendCashback;

  @NonNull
  public final ImageView iconReferral;

  @NonNull
  public final TextView referralCode;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView totalCount;

  @NonNull
  public final TextView yourCashback;

  @NonNull
  public final TextView yourTotalCashback;

  private FragmentReferralBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView bonusSymbol, @NonNull TextView bonusSymbol2, @NonNull TextView desc,
      @NonNull TextView friendCashback, @NonNull ImageView iconReferral,
      @NonNull TextView referralCode, @NonNull TextView share, @NonNull TextView totalCount,
      @NonNull TextView yourCashback, @NonNull TextView yourTotalCashback) {
    this.rootView = rootView;
    this.back = back;
    this.bonusSymbol = bonusSymbol;
    this.bonusSymbol2 = bonusSymbol2;
    this.desc = desc;
    this.friendCashback = friendCashback;
    this.iconReferral = iconReferral;
    this.referralCode = referralCode;
    this.share = share;
    this.totalCount = totalCount;
    this.yourCashback = yourCashback;
    this.yourTotalCashback = yourTotalCashback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes get no params from a container. The root also
    // stays detached, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without attaching it. A true attachToParent then needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID into id before searching. When a lookup returns null and breaks out
    // of this block, id still holds the ID that was missing.
    missingId: {
      id = R.id.back;
      // The result is cast to the declared type on assignment. A view that has this ID but is not
      // an ImageView throws ClassCastException instead of breaking out.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bonusSymbol;
      TextView bonusSymbol = ViewBindings.findChildViewById(rootView, id);
      if (bonusSymbol == null) {
        break missingId;
      }

      id = R.id.bonusSymbol2;
      TextView bonusSymbol2 = ViewBindings.findChildViewById(rootView, id);
      if (bonusSymbol2 == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.friend_cashback;
      TextView friendCashback = ViewBindings.findChildViewById(rootView, id);
      if (friendCashback == null) {
        break missingId;
      }

      id = R.id.icon_referral;
      ImageView iconReferral = ViewBindings.findChildViewById(rootView, id);
      if (iconReferral == null) {
        break missingId;
      }

      id = R.id.referral_code;
      TextView referralCode = ViewBindings.findChildViewById(rootView, id);
      if (referralCode == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.total_count;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      id = R.id.your_cashback;
      TextView yourCashback = ViewBindings.findChildViewById(rootView, id);
      if (yourCashback == null) {
        break missingId;
      }

      id = R.id.your_total_cashback;
      TextView yourTotalCashback = ViewBindings.findChildViewById(rootView, id);
      if (yourTotalCashback == null) {
        break missingId;
      }

      return new FragmentReferralBinding((LinearLayout) rootView, back, bonusSymbol, bonusSymbol2,
          desc, friendCashback, iconReferral, referralCode, share, totalCount, yourCashback,
          yourTotalCashback);
    }
    // Example: if back, bonusSymbol and bonusSymbol2 are found but desc is not, id holds R.id.desc
    // here. The message then ends with the resource name in package:id/desc form. Throwing instead
    // of returning null means callers never get a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
