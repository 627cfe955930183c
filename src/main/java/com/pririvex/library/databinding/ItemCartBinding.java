/*
 * Gives typed access to the sixteen views of the item_cart layout under a LinearLayout root: eight
 * TextViews, four ImageViews, two ConstraintLayouts and two LinearLayouts. bind resolves all
 * sixteen in the order of the fields. It builds the binding only when every one is found, so a
 * layout that lacks any of them cannot be bound. Both inflate overloads end in bind, and the
 * resulting fields are final.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ItemCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bottomPriceLayout;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView giftView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final LinearLayout label;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final ImageView openMore;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView pricePerUnit;

  @NonNull
  public final TextView storeCount;

  @NonNull
  public final LinearLayout storeCountLayout;

  @NonNull
  public final TextView subText;

  /**
   * All seventeen arguments arrive already checked by bind. The constructor is private, so no
   * caller can make a binding with a null child.
   */
  private ItemCartBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bottomPriceLayout, @NonNull TextView count,
      @NonNull TextView giftView, @NonNull ImageView image, @NonNull ConstraintLayout item,
      @NonNull LinearLayout label, @NonNull ImageView minus, @NonNull TextView name,
      @NonNull TextView oldPrice, @NonNull ImageView openMore, @NonNull ImageView plus,
      @NonNull TextView price, @NonNull TextView pricePerUnit, @NonNull TextView storeCount,
      @NonNull LinearLayout storeCountLayout, @NonNull TextView subText) {
    this.rootView = rootView;
    this.bottomPriceLayout = bottomPriceLayout;
    this.count = count;
    this.giftView = giftView;
    this.image = image;
    this.item = item;
    this.label = label;
    this.minus = minus;
    this.name = name;
    this.oldPrice = oldPrice;
    this.openMore = openMore;
    this.plus = plus;
    this.price = price;
    this.pricePerUnit = pricePerUnit;
    this.storeCount = storeCount;
    this.storeCountLayout = storeCountLayout;
    this.subText = subText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is neither attached nor sized by a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for its layout params, but attachment is left to the addView below, so bind
    // always gets the layout's own root rather than the parent. attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Sixteen lookups follow, each setting id before searching. Any break therefore reports the
    // exact view that failed, and none after it are searched.
    missingId: {
      id = R.id.bottomPriceLayout;
      ConstraintLayout bottomPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomPriceLayout == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.giftView;
      TextView giftView = ViewBindings.findChildViewById(rootView, id);
      if (giftView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // item and bottomPriceLayout are both ConstraintLayouts. The declared type sets the generic
      // return of findChildViewById, so a view of another class under this ID would fail with
      // ClassCastException at this assignment.
      id = R.id.item;
      ConstraintLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.label;
      LinearLayout label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.minus;
      ImageView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.oldPrice;
      TextView oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.openMore;
      ImageView openMore = ViewBindings.findChildViewById(rootView, id);
      if (openMore == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.pricePerUnit;
      TextView pricePerUnit = ViewBindings.findChildViewById(rootView, id);
      if (pricePerUnit == null) {
        break missingId;
      }

      id = R.id.storeCount;
      TextView storeCount = ViewBindings.findChildViewById(rootView, id);
      if (storeCount == null) {
        break missingId;
      }

      id = R.id.storeCountLayout;
      LinearLayout storeCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeCountLayout == null) {
        break missingId;
      }

      id = R.id.subText;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      // Every reference passed here is non-null because each lookup above was checked. The
      // arguments must follow the constructor's parameter order exactly, since several neighbours
      // share a type and a swap would still compile.
      return new ItemCartBinding((LinearLayout) rootView, bottomPriceLayout, count, giftView, image,
          item, label, minus, name, oldPrice, openMore, plus, price, pricePerUnit, storeCount,
          storeCountLayout, subText);
    }
    // For example, if the layout lacks pricePerUnit, the twelve earlier lookups succeed, id holds
    // R.id.pricePerUnit, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
