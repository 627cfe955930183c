/*
 * Binds layout item_type_pay, a LinearLayout holding fourteen required children. These are a pay
 * button text with its description and discount sum, plus a group of dolyami views: a container, a
 * background layout, an unnumbered sum, and four numbered day and sum texts. bind resolves them
 * one by one and passes all fourteen to the private constructor, so a holder exists only when
 * every view was found.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ItemTypePayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dolyamiDay1;

  /**
   * Apart from dolyamiLayout, this is the only child bound as a LinearLayout rather than a
   * TextView. It is paired with dolyamiDay1 and has no counterpart for days 2 to 4.
   */
  @NonNull
  public final LinearLayout dolyamiDay1Bkg;

  @NonNull
  public final TextView dolyamiDay2;

  @NonNull
  public final TextView dolyamiDay3;

  @NonNull
  public final TextView dolyamiDay4;

  /**
   * Typed as LinearLayout, and bind assigns the lookup result to that type. A view of another
   * class under this id would therefore throw ClassCastException there instead of being reported
   * as missing.
   */
  @NonNull
  public final LinearLayout dolyamiLayout;

  @NonNull
  public final TextView dolyamiSum;

  /**
   * dolyamiSum1 through dolyamiSum4 match dolyamiDay1 through dolyamiDay4 by number, giving four
   * day and sum pairs; the unnumbered dolyamiSum stands apart from them.
   */
  @NonNull
  public final TextView dolyamiSum1;

  @NonNull
  public final TextView dolyamiSum2;

  @NonNull
  public final TextView dolyamiSum3;

  @NonNull
  public final TextView dolyamiSum4;

  @NonNull
  public final TextView typePayButton;

  @NonNull
  public final TextView typePayButtonDescription;

  @NonNull
  public final TextView typePayDiscountSum;

  /**
   * Takes the root first, then the fourteen children in the same alphabetical order in which bind
   * finds them. Most arguments share the TextView type, so the compiler cannot catch a swap; any
   * change to this order must be made in the call at the end of bind too.
   */
  private ItemTypePayBinding(@NonNull LinearLayout rootView, @NonNull TextView dolyamiDay1, @NonNull LinearLayout dolyamiDay1Bkg, @NonNull TextView dolyamiDay2, @NonNull TextView dolyamiDay3, @NonNull TextView dolyamiDay4, @NonNull LinearLayout dolyamiLayout, @NonNull TextView dolyamiSum, @NonNull TextView dolyamiSum1, @NonNull TextView dolyamiSum2, @NonNull TextView dolyamiSum3, @NonNull TextView dolyamiSum4, @NonNull TextView typePayButton, @NonNull TextView typePayButtonDescription, @NonNull TextView typePayDiscountSum) {
    this.rootView = rootView;
    this.dolyamiDay1 = dolyamiDay1;
    this.dolyamiDay1Bkg = dolyamiDay1Bkg;
    this.dolyamiDay2 = dolyamiDay2;
    this.dolyamiDay3 = dolyamiDay3;
    this.dolyamiDay4 = dolyamiDay4;
    this.dolyamiLayout = dolyamiLayout;
    this.dolyamiSum = dolyamiSum;
    this.dolyamiSum1 = dolyamiSum1;
    this.dolyamiSum2 = dolyamiSum2;
    this.dolyamiSum3 = dolyamiSum3;
    this.dolyamiSum4 = dolyamiSum4;
    this.typePayButton = typePayButton;
    this.typePayButtonDescription = typePayButtonDescription;
    this.typePayDiscountSum = typePayDiscountSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and then added only if attachToParent is true, so both cases go
    // through the same bind path.
    View root = inflater.inflate(R.layout.item_type_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypePayBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups run in alphabetical order of id name, and the first null breaks out with id
    // set to that view. Example: a layout lacking both dolyamiSum3 and typePayButton is reported
    // for dolyamiSum3 only.
    missingId: {
      id = R.id.dolyamiDay1;
      TextView dolyamiDay1 = ViewBindings.findChildViewById(rootView, id);
      if (dolyamiDay1 == null) {
        break missingId;
      }

      id = R.id.dolyamiDay1Bkg;
      LinearLayout dolyamiDay1Bkg = ViewBindings.findChildViewById(rootView, id);
      if (dolyamiDay1Bkg == null) {
        break missingId;
      }

      id = R.id.dolyamiDay2;
      TextView dolyamiDay2 = ViewBindings.findChildViewById(rootView, id);
      if (dolyamiDay2 == null) {
        break missingId;
      }

      id = R.id.dolyamiDay3;
      TextView dolyamiDay3 = ViewBindings.findChildViewById(rootView, id);
      if (dolyamiDay3 == null) {
        break missingId;
      }

      id = R.id.dolyamiDay4;
      TextView dolyamiDay4 = ViewBindings.findChildViewById(rootView, id);
      if (dolyamiDay4 == null) {
        break missingId;
      }

      id = R.id.dolyamiLayout;
      LinearLayout dolyamiLayout = ViewBindings.findChildViewById(rootView, id);
      if (dolyamiLayout == null) {
        break missingId;
      }

      id = R.id.dolyamiSum;
      TextView dolyamiSum = ViewBindings.findChildViewById(rootView, id);
      if (dolyamiSum == null) {
        break missingId;
      }

      id = R.id.dolyamiSum1;
      TextView dolyamiSum1 = ViewBindings.findChildViewById(rootView, id);
      if (dolyamiSum1 == null) {
        break missingId;
      }

      id = R.id.dolyamiSum2;
      TextView dolyamiSum2 = ViewBindings.findChildViewById(rootView, id);
      if (dolyamiSum2 == null) {
        break missingId;
      }

      id = R.id.dolyamiSum3;
      TextView dolyamiSum3 = ViewBindings.findChildViewById(rootView, id);
      if (dolyamiSum3 == null) {
        break missingId;
      }

      id = R.id.dolyamiSum4;
      TextView dolyamiSum4 = ViewBindings.findChildViewById(rootView, id);
      if (dolyamiSum4 == null) {
        break missingId;
      }

      id = R.id.typePayButton;
      TextView typePayButton = ViewBindings.findChildViewById(rootView, id);
      if (typePayButton == null) {
        break missingId;
      }

      id = R.id.typePayButtonDescription;
      TextView typePayButtonDescription = ViewBindings.findChildViewById(rootView, id);
      if (typePayButtonDescription == null) {
        break missingId;
      }

      id = R.id.typePayDiscountSum;
      TextView typePayDiscountSum = ViewBindings.findChildViewById(rootView, id);
      if (typePayDiscountSum == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded; the root cast assumes the layout's top
      // element is a LinearLayout.
      return new ItemTypePayBinding((LinearLayout) rootView, dolyamiDay1, dolyamiDay1Bkg, dolyamiDay2, dolyamiDay3, dolyamiDay4, dolyamiLayout, dolyamiSum, dolyamiSum1, dolyamiSum2, dolyamiSum3, dolyamiSum4, typePayButton, typePayButtonDescription, typePayDiscountSum);
    }
    // getResourceName gives the full resource name of the failing id, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
