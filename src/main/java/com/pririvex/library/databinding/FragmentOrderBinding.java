/*
 * Holds typed references to the views of the fragment_order layout so that callers can reach each
 * one without doing their own lookups. A caller gets an instance from inflate, which inflates the
 * layout and passes its root to bind, or calls bind directly on a root that is already inflated.
 * bind looks up every required child by id in a fixed order and wraps the top_navigation child in
 * its own ItemAppBarBinding. Only then does it run the private constructor, which stores each
 * reference in a final field. If any child is absent, the lookups stop at that id and a
 * NullPointerException naming it is thrown, so a finished instance never holds a null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.PayBtnView;

/**
 * Implements ViewBinding and meets its getRoot contract by returning the CoordinatorLayout root.
 * Every view field is public and final, so it is set once in the constructor and read directly by
 * callers. Because the class is final and its constructor is private, inflate and bind are the
 * only ways to get an instance.
 */
public final class FragmentOrderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind fills it by casting the very view it was
   * given, so it is the object passed to bind and not a child found by id.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is the child that bind finds under the id of the same name in snake_case;
   * for example, addressIcon comes from R.id.address_icon. Some ids are already camelCase and map
   * one to one, such as R.id.gPayBtn, R.id.orderPayBtn, R.id.payStatus, R.id.statusIcon and
   * R.id.repeatOrder.
   */
  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView addressIcon;

  @NonNull
  public final TextView addressTitle;

  /**
   * Many fields come in sets that share a stem, such as bonusesAdd with bonusesAddIcon,
   * bonusesAddLayout and bonusesAddTitle. The binding records no parent and child link between
   * them, so a caller that changes a set must address each member it needs.
   */
  @NonNull
  public final TextView bonusesAdd;

  @NonNull
  public final ImageView bonusesAddIcon;

  @NonNull
  public final ConstraintLayout bonusesAddLayout;

  @NonNull
  public final TextView bonusesAddTitle;

  @NonNull
  public final TextView bonusesWithdraw;

  @NonNull
  public final ImageView bonusesWithdrawIcon;

  @NonNull
  public final ConstraintLayout bonusesWithdrawLayout;

  @NonNull
  public final TextView bonusesWithdrawTitle;

  @NonNull
  public final TextView changeFrom;

  @NonNull
  public final ImageView changeFromIcon;

  @NonNull
  public final ConstraintLayout changeFromLayout;

  @NonNull
  public final TextView comment;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final ConstraintLayout commentLayout;

  @NonNull
  public final TextView commentTitle;

  /**
   * A bare RecyclerView reference. Nothing here sets its adapter or layout manager, so a caller
   * must attach both before it can show any rows.
   */
  @NonNull
  public final RecyclerView customFields;

  @NonNull
  public final LinearLayout customFieldsLayout;

  /**
   * Fields, constructor parameters and bind lookups all follow the ASCII order of the Java names,
   * which is why dateIcon comes after dateCreateIcon. A new view added in that same position in
   * all three places keeps them aligned.
   */
  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateCreate;

  @NonNull
  public final ImageView dateCreateIcon;

  @NonNull
  public final ImageView dateIcon;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final TextView delivery;

  @NonNull
  public final ImageView deliveryIcon;

  @NonNull
  public final ConstraintLayout deliveryLayout;

  @NonNull
  public final TextView deliveryTitle;

  @NonNull
  public final TextView discount;

  @NonNull
  public final ImageView discountIcon;

  @NonNull
  public final ConstraintLayout discountLayout;

  @NonNull
  public final TextView discountTitle;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final ImageView fullNameIcon;

  @NonNull
  public final TextView fullNameTitle;

  /**
   * Typed as PayBtnView, so the lookup in bind casts the found view to that class. If the layout
   * declares some other class under R.id.gPayBtn, the cast fails with ClassCastException instead
   * of the missing-view error.
   */
  @NonNull
  public final PayBtnView gPayBtn;

  @NonNull
  public final ImageView historyIcon;

  @NonNull
  public final ConstraintLayout historyLayout;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final TextView interval;

  @NonNull
  public final ImageView intervalIcon;

  @NonNull
  public final ConstraintLayout intervalLayout;

  @NonNull
  public final TextView intervalTitle;

  @NonNull
  public final TextView orderPayBtn;

  /**
   * The container types of the Layout fields differ. Most are ConstraintLayout, but
   * customFieldsLayout and receiverLayout are LinearLayout and orderPaymentLayout is
   * RelativeLayout. Code that casts the layout params of their children must use the matching
   * LayoutParams class.
   */
  @NonNull
  public final RelativeLayout orderPaymentLayout;

  @NonNull
  public final TextView payStatus;

  @NonNull
  public final ImageView payStatusIcon;

  @NonNull
  public final TextView payStatusTitle;

  @NonNull
  public final TextView paymentType;

  @NonNull
  public final ImageView paymentTypeIcon;

  @NonNull
  public final TextView paymentTypeTitle;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView phoneTitle;

  /**
   * Like customFields, this is only the RecyclerView instance, with no adapter or layout manager
   * attached by this class.
   */
  @NonNull
  public final RecyclerView products;

  @NonNull
  public final TextView productsCount;

  @NonNull
  public final ImageView productsCountIcon;

  @NonNull
  public final TextView productsCountTitle;

  @NonNull
  public final TextView promo;

  @NonNull
  public final ImageView promoIcon;

  @NonNull
  public final ConstraintLayout promoLayout;

  @NonNull
  public final TextView promoTitle;

  @NonNull
  public final TextView receiverFullName;

  @NonNull
  public final ImageView receiverFullNameIcon;

  @NonNull
  public final TextView receiverFullNameTitle;

  @NonNull
  public final LinearLayout receiverLayout;

  @NonNull
  public final TextView receiverPhone;

  @NonNull
  public final ImageView receiverPhoneIcon;

  @NonNull
  public final TextView receiverPhoneTitle;

  @NonNull
  public final TextView repeatOrder;

  @NonNull
  public final TextView showCode;

  @NonNull
  public final TextView showOrderDetail;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusTitle;

  /**
   * Not a raw view but an ItemAppBarBinding. bind builds it from the child with id
   * R.id.top_navigation, so the views inside that child are reached through this nested binding
   * rather than through fields of this class.
   */
  @NonNull
  public final ItemAppBarBinding topNavigation;

  @NonNull
  public final TextView total;

  @NonNull
  public final ImageView totalIcon;

  @NonNull
  public final TextView trackOrder;

  @NonNull
  public final TextView warehouse;

  @NonNull
  public final ImageView warehouseIcon;

  @NonNull
  public final ConstraintLayout warehouseLayout;

  @NonNull
  public final TextView warehouseTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   * The arguments must match the call at the end of bind position by position. Many neighbouring
   * parameters share a type such as TextView, so swapping two of them would still compile and
   * would quietly store the wrong view in a field.
   */
  private FragmentOrderBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView address,
      @NonNull ImageView addressIcon, @NonNull TextView addressTitle, @NonNull TextView bonusesAdd,
      @NonNull ImageView bonusesAddIcon, @NonNull ConstraintLayout bonusesAddLayout,
      @NonNull TextView bonusesAddTitle, @NonNull TextView bonusesWithdraw,
      @NonNull ImageView bonusesWithdrawIcon, @NonNull ConstraintLayout bonusesWithdrawLayout,
      @NonNull TextView bonusesWithdrawTitle, @NonNull TextView changeFrom,
      @NonNull ImageView changeFromIcon, @NonNull ConstraintLayout changeFromLayout,
      @NonNull TextView comment, @NonNull ImageView commentIcon,
      @NonNull ConstraintLayout commentLayout, @NonNull TextView commentTitle,
      @NonNull RecyclerView customFields, @NonNull LinearLayout customFieldsLayout,
      @NonNull TextView date, @NonNull TextView dateCreate, @NonNull ImageView dateCreateIcon,
      @NonNull ImageView dateIcon, @NonNull TextView dateTitle, @NonNull TextView delivery,
      @NonNull ImageView deliveryIcon, @NonNull ConstraintLayout deliveryLayout,
      @NonNull TextView deliveryTitle, @NonNull TextView discount,
      @NonNull ImageView discountIcon, @NonNull ConstraintLayout discountLayout,
      @NonNull TextView discountTitle, @NonNull TextView email, @NonNull ImageView emailIcon,
      @NonNull TextView emailTitle, @NonNull TextView fullName, @NonNull ImageView fullNameIcon,
      @NonNull TextView fullNameTitle, @NonNull PayBtnView gPayBtn,
      @NonNull ImageView historyIcon, @NonNull ConstraintLayout historyLayout,
      @NonNull TextView historyTitle, @NonNull TextView interval,
      @NonNull ImageView intervalIcon, @NonNull ConstraintLayout intervalLayout,
      @NonNull TextView intervalTitle, @NonNull TextView orderPayBtn,
      @NonNull RelativeLayout orderPaymentLayout, @NonNull TextView payStatus,
      @NonNull ImageView payStatusIcon, @NonNull TextView payStatusTitle,
      @NonNull TextView paymentType, @NonNull ImageView paymentTypeIcon,
      @NonNull TextView paymentTypeTitle, @NonNull TextView phone, @NonNull ImageView phoneIcon,
      @NonNull TextView phoneTitle, @NonNull RecyclerView products,
      @NonNull TextView productsCount, @NonNull ImageView productsCountIcon,
      @NonNull TextView productsCountTitle, @NonNull TextView promo, @NonNull ImageView promoIcon,
      @NonNull ConstraintLayout promoLayout, @NonNull TextView promoTitle,
      @NonNull TextView receiverFullName, @NonNull ImageView receiverFullNameIcon,
      @NonNull TextView receiverFullNameTitle, @NonNull LinearLayout receiverLayout,
      @NonNull TextView receiverPhone, @NonNull ImageView receiverPhoneIcon,
      @NonNull TextView receiverPhoneTitle, @NonNull TextView repeatOrder,
      @NonNull TextView showCode, @NonNull TextView showOrderDetail, @NonNull TextView status,
      @NonNull ImageView statusIcon, @NonNull TextView statusTitle,
      @NonNull ItemAppBarBinding topNavigation, @NonNull TextView total,
      @NonNull ImageView totalIcon, @NonNull TextView trackOrder, @NonNull TextView warehouse,
      @NonNull ImageView warehouseIcon, @NonNull ConstraintLayout warehouseLayout,
      @NonNull TextView warehouseTitle) {
    // The body only assigns each argument to its field. No view is modified, so creating a binding
    // has no effect on the view hierarchy.
    this.rootView = rootView;
    this.address = address;
    this.addressIcon = addressIcon;
    this.addressTitle = addressTitle;
    this.bonusesAdd = bonusesAdd;
    this.bonusesAddIcon = bonusesAddIcon;
    this.bonusesAddLayout = bonusesAddLayout;
    this.bonusesAddTitle = bonusesAddTitle;
    this.bonusesWithdraw = bonusesWithdraw;
    this.bonusesWithdrawIcon = bonusesWithdrawIcon;
    this.bonusesWithdrawLayout = bonusesWithdrawLayout;
    this.bonusesWithdrawTitle = bonusesWithdrawTitle;
    this.changeFrom = changeFrom;
    this.changeFromIcon = changeFromIcon;
    this.changeFromLayout = changeFromLayout;
    this.comment = comment;
    this.commentIcon = commentIcon;
    this.commentLayout = commentLayout;
    this.commentTitle = commentTitle;
    this.customFields = customFields;
    this.customFieldsLayout = customFieldsLayout;
    this.date = date;
    this.dateCreate = dateCreate;
    this.dateCreateIcon = dateCreateIcon;
    this.dateIcon = dateIcon;
    this.dateTitle = dateTitle;
    this.delivery = delivery;
    this.deliveryIcon = deliveryIcon;
    this.deliveryLayout = deliveryLayout;
    this.deliveryTitle = deliveryTitle;
    this.discount = discount;
    this.discountIcon = discountIcon;
    this.discountLayout = discountLayout;
    this.discountTitle = discountTitle;
    this.email = email;
    this.emailIcon = emailIcon;
    this.emailTitle = emailTitle;
    this.fullName = fullName;
    this.fullNameIcon = fullNameIcon;
    this.fullNameTitle = fullNameTitle;
    this.gPayBtn = gPayBtn;
    this.historyIcon = historyIcon;
    this.historyLayout = historyLayout;
    this.historyTitle = historyTitle;
    this.interval = interval;
    this.intervalIcon = intervalIcon;
    this.intervalLayout = intervalLayout;
    this.intervalTitle = intervalTitle;
    this.orderPayBtn = orderPayBtn;
    this.orderPaymentLayout = orderPaymentLayout;
    this.payStatus = payStatus;
    this.payStatusIcon = payStatusIcon;
    this.payStatusTitle = payStatusTitle;
    this.paymentType = paymentType;
    this.paymentTypeIcon = paymentTypeIcon;
    this.paymentTypeTitle = paymentTypeTitle;
    this.phone = phone;
    this.phoneIcon = phoneIcon;
    this.phoneTitle = phoneTitle;
    this.products = products;
    this.productsCount = productsCount;
    this.productsCountIcon = productsCountIcon;
    this.productsCountTitle = productsCountTitle;
    this.promo = promo;
    this.promoIcon = promoIcon;
    this.promoLayout = promoLayout;
    this.promoTitle = promoTitle;
    this.receiverFullName = receiverFullName;
    this.receiverFullNameIcon = receiverFullNameIcon;
    this.receiverFullNameTitle = receiverFullNameTitle;
    this.receiverLayout = receiverLayout;
    this.receiverPhone = receiverPhone;
    this.receiverPhoneIcon = receiverPhoneIcon;
    this.receiverPhoneTitle = receiverPhoneTitle;
    this.repeatOrder = repeatOrder;
    this.showCode = showCode;
    this.showOrderDetail = showOrderDetail;
    this.status = status;
    this.statusIcon = statusIcon;
    this.statusTitle = statusTitle;
    // The nested binding is stored as bind built it, so its root is the same view object as the
    // top_navigation child inside this layout.
    this.topNavigation = topNavigation;
    this.total = total;
    this.totalIcon = totalIcon;
    this.trackOrder = trackOrder;
    this.warehouse = warehouse;
    this.warehouseIcon = warehouseIcon;
    this.warehouseLayout = warehouseLayout;
    this.warehouseTitle = warehouseTitle;
  }

  /**
   * Returns the same stored CoordinatorLayout on every call. It is either the view that inflate
   * created or the view that was passed to bind, and it is the view a caller adds to a hierarchy
   * or uses as content.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. With a null parent the inflater
   * cannot apply the root's layout_* attributes, so the root receives default layout params once
   * it is later added somewhere.
   */
  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_order, adds it to parent only if asked, and then binds it. The parent is
   * passed to the inflater even when attachToParent is false, so that the root's layout_*
   * attributes are still resolved against it.
   */
  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the inflater returns the layout's own root. With
    // true it would return parent instead, and bind would then search from the wrong view and try
    // to cast it to CoordinatorLayout.
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true the caller must
    // supply a non-null parent, because this branch calls addView on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so the lookups see the same tree in both
    // cases.
    return bind(root);
  }

  /**
   * Builds a binding from a root that is already inflated. Lookups run in the listed order and
   * stop at the first absent id. The root is cast to CoordinatorLayout only after all lookups
   * pass, so a root of another class fails with ClassCastException and not with the missing-view
   * message.
   */
  @NonNull
  public static FragmentOrderBinding bind(@NonNull View rootView) {
    // Each missing child breaks out of the block with its id kept for the error message.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path without nested
    // ifs. Control can leave the block only through break, because the block ends with a return.
    missingId: {
      // id is overwritten before every lookup, so at a break it holds exactly the id that was not
      // found. A new lookup added without first assigning id would report the previous id when it
      // fails.
      id = R.id.address;
      // findChildViewById returns null when no matching view is found. Its generic result is cast
      // to the declared local type, so a found view of a different class throws ClassCastException
      // here instead of taking the break.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_icon;
      ImageView addressIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressIcon == null) {
        break missingId;
      }

      id = R.id.address_title;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.bonuses_add;
      TextView bonusesAdd = ViewBindings.findChildViewById(rootView, id);
      if (bonusesAdd == null) {
        break missingId;
      }

      id = R.id.bonuses_add_icon;
      ImageView bonusesAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (bonusesAddIcon == null) {
        break missingId;
      }

      id = R.id.bonuses_add_layout;
      ConstraintLayout bonusesAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusesAddLayout == null) {
        break missingId;
      }

      id = R.id.bonuses_add_title;
      TextView bonusesAddTitle = ViewBindings.findChildViewById(rootView, id);
      if (bonusesAddTitle == null) {
        break missingId;
      }

      id = R.id.bonuses_withdraw;
      TextView bonusesWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (bonusesWithdraw == null) {
        break missingId;
      }

      id = R.id.bonuses_withdraw_icon;
      ImageView bonusesWithdrawIcon = ViewBindings.findChildViewById(rootView, id);
      if (bonusesWithdrawIcon == null) {
        break missingId;
      }

      id = R.id.bonuses_withdraw_layout;
      ConstraintLayout bonusesWithdrawLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusesWithdrawLayout == null) {
        break missingId;
      }

      id = R.id.bonuses_withdraw_title;
      TextView bonusesWithdrawTitle = ViewBindings.findChildViewById(rootView, id);
      if (bonusesWithdrawTitle == null) {
        break missingId;
      }

      id = R.id.change_from;
      TextView changeFrom = ViewBindings.findChildViewById(rootView, id);
      if (changeFrom == null) {
        break missingId;
      }

      id = R.id.change_from_icon;
      ImageView changeFromIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeFromIcon == null) {
        break missingId;
      }

      id = R.id.change_from_layout;
      ConstraintLayout changeFromLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeFromLayout == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_icon;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      ConstraintLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_title;
      TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      // Only the presence and type of the RecyclerView are checked. Its contents play no part, so
      // a list with no items still binds.
      id = R.id.custom_fields;
      RecyclerView customFields = ViewBindings.findChildViewById(rootView, id);
      if (customFields == null) {
        break missingId;
      }

      id = R.id.custom_fields_layout;
      LinearLayout customFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsLayout == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_create;
      TextView dateCreate = ViewBindings.findChildViewById(rootView, id);
      if (dateCreate == null) {
        break missingId;
      }

      id = R.id.date_create_icon;
      ImageView dateCreateIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateCreateIcon == null) {
        break missingId;
      }

      id = R.id.date_icon;
      ImageView dateIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateIcon == null) {
        break missingId;
      }

      id = R.id.date_title;
      TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.delivery;
      TextView delivery = ViewBindings.findChildViewById(rootView, id);
      if (delivery == null) {
        break missingId;
      }

      id = R.id.delivery_icon;
      ImageView deliveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliveryIcon == null) {
        break missingId;
      }

      id = R.id.delivery_layout;
      ConstraintLayout deliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLayout == null) {
        break missingId;
      }

      id = R.id.delivery_title;
      TextView deliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTitle == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.discount_icon;
      ImageView discountIcon = ViewBindings.findChildViewById(rootView, id);
      if (discountIcon == null) {
        break missingId;
      }

      id = R.id.discount_layout;
      ConstraintLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.discount_title;
      TextView discountTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountTitle == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_icon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.email_title;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.full_name;
      TextView fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.full_name_icon;
      ImageView fullNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullNameIcon == null) {
        break missingId;
      }

      id = R.id.full_name_title;
      TextView fullNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (fullNameTitle == null) {
        break missingId;
      }

      // Both the id and the class must match here: the view under R.id.gPayBtn has to be a
      // PayBtnView for this assignment to succeed.
      id = R.id.gPayBtn;
      PayBtnView gPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (gPayBtn == null) {
        break missingId;
      }

      id = R.id.history_icon;
      ImageView historyIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyIcon == null) {
        break missingId;
      }

      id = R.id.history_layout;
      ConstraintLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.history_title;
      TextView historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.interval;
      TextView interval = ViewBindings.findChildViewById(rootView, id);
      if (interval == null) {
        break missingId;
      }

      id = R.id.interval_icon;
      ImageView intervalIcon = ViewBindings.findChildViewById(rootView, id);
      if (intervalIcon == null) {
        break missingId;
      }

      id = R.id.interval_layout;
      ConstraintLayout intervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (intervalLayout == null) {
        break missingId;
      }

      id = R.id.interval_title;
      TextView intervalTitle = ViewBindings.findChildViewById(rootView, id);
      if (intervalTitle == null) {
        break missingId;
      }

      id = R.id.orderPayBtn;
      TextView orderPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (orderPayBtn == null) {
        break missingId;
      }

      id = R.id.orderPaymentLayout;
      // The local type is RelativeLayout, matching the field, so the layout must declare a
      // RelativeLayout or a subclass of it under this id.
      RelativeLayout orderPaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderPaymentLayout == null) {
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

      id = R.id.payStatusTitle;
      TextView payStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (payStatusTitle == null) {
        break missingId;
      }

      id = R.id.payment_type;
      TextView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      id = R.id.payment_type_icon;
      ImageView paymentTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeIcon == null) {
        break missingId;
      }

      id = R.id.payment_type_title;
      TextView paymentTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeTitle == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phone_title;
      TextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.products;
      RecyclerView products = ViewBindings.findChildViewById(rootView, id);
      if (products == null) {
        break missingId;
      }

      id = R.id.products_count;
      TextView productsCount = ViewBindings.findChildViewById(rootView, id);
      if (productsCount == null) {
        break missingId;
      }

      id = R.id.products_count_icon;
      ImageView productsCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (productsCountIcon == null) {
        break missingId;
      }

      id = R.id.products_count_title;
      TextView productsCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (productsCountTitle == null) {
        break missingId;
      }

      id = R.id.promo;
      TextView promo = ViewBindings.findChildViewById(rootView, id);
      if (promo == null) {
        break missingId;
      }

      id = R.id.promo_icon;
      ImageView promoIcon = ViewBindings.findChildViewById(rootView, id);
      if (promoIcon == null) {
        break missingId;
      }

      id = R.id.promo_layout;
      ConstraintLayout promoLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoLayout == null) {
        break missingId;
      }

      id = R.id.promo_title;
      TextView promoTitle = ViewBindings.findChildViewById(rootView, id);
      if (promoTitle == null) {
        break missingId;
      }

      id = R.id.receiver_full_name;
      TextView receiverFullName = ViewBindings.findChildViewById(rootView, id);
      if (receiverFullName == null) {
        break missingId;
      }

      id = R.id.receiver_full_name_icon;
      ImageView receiverFullNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (receiverFullNameIcon == null) {
        break missingId;
      }

      id = R.id.receiver_full_name_title;
      TextView receiverFullNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiverFullNameTitle == null) {
        break missingId;
      }

      id = R.id.receiver_layout;
      LinearLayout receiverLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiverLayout == null) {
        break missingId;
      }

      id = R.id.receiver_phone;
      TextView receiverPhone = ViewBindings.findChildViewById(rootView, id);
      if (receiverPhone == null) {
        break missingId;
      }

      id = R.id.receiver_phone_icon;
      ImageView receiverPhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (receiverPhoneIcon == null) {
        break missingId;
      }

      id = R.id.receiver_phone_title;
      TextView receiverPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiverPhoneTitle == null) {
        break missingId;
      }

      id = R.id.repeatOrder;
      TextView repeatOrder = ViewBindings.findChildViewById(rootView, id);
      if (repeatOrder == null) {
        break missingId;
      }

      id = R.id.show_code;
      TextView showCode = ViewBindings.findChildViewById(rootView, id);
      if (showCode == null) {
        break missingId;
      }

      id = R.id.show_order_detail;
      TextView showOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (showOrderDetail == null) {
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

      id = R.id.statusTitle;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.top_navigation;
      // Looked up as a plain View because it is handed to ItemAppBarBinding.bind instead of being
      // stored directly. Checking its concrete class is left to that binding.
      View topNavigation = ViewBindings.findChildViewById(rootView, id);
      if (topNavigation == null) {
        break missingId;
      }
      // ItemAppBarBinding.bind runs here, in the middle of the sequence. Anything it throws
      // therefore surfaces before total and every later id are checked.
      ItemAppBarBinding binding_topNavigation = ItemAppBarBinding.bind(topNavigation);

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_icon;
      ImageView totalIcon = ViewBindings.findChildViewById(rootView, id);
      if (totalIcon == null) {
        break missingId;
      }

      id = R.id.track_order;
      TextView trackOrder = ViewBindings.findChildViewById(rootView, id);
      if (trackOrder == null) {
        break missingId;
      }

      id = R.id.warehouse;
      TextView warehouse = ViewBindings.findChildViewById(rootView, id);
      if (warehouse == null) {
        break missingId;
      }

      id = R.id.warehouse_icon;
      ImageView warehouseIcon = ViewBindings.findChildViewById(rootView, id);
      if (warehouseIcon == null) {
        break missingId;
      }

      id = R.id.warehouse_layout;
      ConstraintLayout warehouseLayout = ViewBindings.findChildViewById(rootView, id);
      if (warehouseLayout == null) {
        break missingId;
      }

      // The final lookup. Once it succeeds, every local that feeds the constructor is known to be
      // non-null.
      id = R.id.warehouse_title;
      TextView warehouseTitle = ViewBindings.findChildViewById(rootView, id);
      if (warehouseTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. Each local is passed in the constructor's
      // parameter order, with binding_topNavigation filling the topNavigation parameter.
      return new FragmentOrderBinding((CoordinatorLayout) rootView, address, addressIcon,
          addressTitle, bonusesAdd, bonusesAddIcon, bonusesAddLayout, bonusesAddTitle,
          bonusesWithdraw, bonusesWithdrawIcon, bonusesWithdrawLayout, bonusesWithdrawTitle,
          changeFrom, changeFromIcon, changeFromLayout, comment, commentIcon, commentLayout,
          commentTitle, customFields, customFieldsLayout, date, dateCreate, dateCreateIcon,
          dateIcon, dateTitle, delivery, deliveryIcon, deliveryLayout, deliveryTitle, discount,
          discountIcon, discountLayout, discountTitle, email, emailIcon, emailTitle, fullName,
          fullNameIcon, fullNameTitle, gPayBtn, historyIcon, historyLayout, historyTitle, interval,
          intervalIcon, intervalLayout, intervalTitle, orderPayBtn, orderPaymentLayout, payStatus,
          payStatusIcon, payStatusTitle, paymentType, paymentTypeIcon, paymentTypeTitle, phone,
          phoneIcon, phoneTitle, products, productsCount, productsCountIcon, productsCountTitle,
          promo, promoIcon, promoLayout, promoTitle, receiverFullName, receiverFullNameIcon,
          receiverFullNameTitle, receiverLayout, receiverPhone, receiverPhoneIcon,
          receiverPhoneTitle, repeatOrder, showCode, showOrderDetail, status, statusIcon, statusTitle,
          binding_topNavigation, total, totalIcon, trackOrder, warehouse, warehouseIcon, warehouseLayout,
          warehouseTitle);
    }
    // Reached only through a break. getResourceName turns the int id into a readable name. For
    // example, if address is found but address_icon is not, id holds R.id.address_icon and the
    // name reads as <package>:id/address_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though no null was dereferenced, and the message carries
    // the missing id's name. Only the first missing view is reported, so adding it to the layout
    // may reveal the next missing one on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
