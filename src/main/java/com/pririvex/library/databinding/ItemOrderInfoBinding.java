/*
 * Gives typed access to the eleven views of the item_order_info layout: six TextViews, two
 * ImageViews and three LinearLayouts under a LinearLayout root. inflate creates the tree under an
 * optional parent and forwards its root to bind. bind looks up each id in alphabetical order and
 * stops at the first one that is absent, so when several are missing only the earliest in that
 * order is reported.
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

public final class ItemOrderInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * Held as LinearLayout, so the view with this id must be a LinearLayout or a subclass.
   * findChildViewById returns it typed by inference, and a mismatch surfaces as a
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView payStatus;

  @NonNull
  public final ImageView payStatusIcon;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView sum;

  @NonNull
  public final LinearLayout sumLayout;

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * returned non-null.
   */
  private ItemOrderInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView address, @NonNull LinearLayout addressLayout, @NonNull TextView addressTitle, @NonNull TextView date, @NonNull LinearLayout dateLayout, @NonNull TextView payStatus, @NonNull ImageView payStatusIcon, @NonNull TextView status, @NonNull ImageView statusIcon, @NonNull TextView sum, @NonNull LinearLayout sumLayout) {
    this.rootView = rootView;
    this.address = address;
    this.addressLayout = addressLayout;
    this.addressTitle = addressTitle;
    this.date = date;
    this.dateLayout = dateLayout;
    this.payStatus = payStatus;
    this.payStatusIcon = payStatusIcon;
    this.status = status;
    this.statusIcon = statusIcon;
    this.sum = sum;
    this.sumLayout = sumLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, provides layout params only; attaching happens in the branch below, and it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_order_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderInfoBinding bind(@NonNull View rootView) {
    int id;
    // Example: if address and addressLayout exist but addressTitle does not, the third check
    // breaks with id equal to R.id.addressTitle. Later views such as date are never looked up, and
    // the exception names addressTitle.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.addressTitle;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.payStatus;
      TextView payStatus = ViewBindings.findChildViewById(rootView, id);
      if (payStatus == null) {
        break missingId;
      }

      id = R.id.payStatusIcon;
      ImageView payStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (payStatusIcon == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.sum;
      TextView sum = ViewBindings.findChildViewById(rootView, id);
      if (sum == null) {
        break missingId;
      }

      id = R.id.sumLayout;
      LinearLayout sumLayout = ViewBindings.findChildViewById(rootView, id);
      if (sumLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new ItemOrderInfoBinding((LinearLayout) rootView, address, addressLayout, addressTitle, date, dateLayout, payStatus, payStatusIcon, status, statusIcon, sum, sumLayout);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
