/*
 * Gives typed access to the views of the menu layout, whose top element is a CoordinatorLayout.
 * Both inflate overloads funnel into bind, which looks up twenty-six required views in a fixed
 * order and hands them to the private constructor; bind also works on a tree inflated elsewhere.
 * The nearest-delivery area is kept as a nested ItemNearestDeliveryBinding rather than a raw view.
 * Because every field is final, a new binding is needed whenever the layout is inflated again.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pririvex.library.R;

public final class FragmentMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete type; the cast in bind requires the layout's top element
   * to be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout actionButtons;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView barcode;

  @NonNull
  public final TextView center;

  @NonNull
  public final ImageView filterTitle;

  @NonNull
  public final TextView mainTitle;

  /**
   * A nested binding for an included layout; its inner views are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final ItemNearestDeliveryBinding nearestLayout;

  @NonNull
  public final LinearLayout placeholder;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final TextView placeholderTitle;

  /**
   * Three RecyclerView fields follow, each bound to its own id by bind; because they share a type,
   * the compiler would not catch them being mixed up.
   */
  @NonNull
  public final RecyclerView recyclerBanners;

  @NonNull
  public final RecyclerView recyclerBannersTop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView recyclerViewLayout;

  @NonNull
  public final ImageView search;

  @NonNull
  public final RelativeLayout searchBottom;

  @NonNull
  public final TextView selectAddressName;

  @NonNull
  public final TextView selectAddressType;

  @NonNull
  public final ImageView sort;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView titleCenter;

  @NonNull
  public final ConstraintLayout titleSelectAddress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances exist only after bind has found all twenty-six views; the constructor
   * itself only stores them.
   */
  private FragmentMenuBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout actionButtons, @NonNull AppBarLayout appBar, @NonNull ImageView back,
      @NonNull ImageView barcode, @NonNull TextView center, @NonNull ImageView filterTitle,
      @NonNull TextView mainTitle, @NonNull ItemNearestDeliveryBinding nearestLayout,
      @NonNull LinearLayout placeholder, @NonNull ImageView placeholderImage,
      @NonNull TextView placeholderTitle, @NonNull RecyclerView recyclerBanners,
      @NonNull RecyclerView recyclerBannersTop, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView recyclerViewLayout, @NonNull ImageView search,
      @NonNull RelativeLayout searchBottom, @NonNull TextView selectAddressName,
      @NonNull TextView selectAddressType, @NonNull ImageView sort, @NonNull TabLayout tabs,
      @NonNull TextView titleCenter, @NonNull ConstraintLayout titleSelectAddress,
      @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.appBar = appBar;
    this.back = back;
    this.barcode = barcode;
    this.center = center;
    this.filterTitle = filterTitle;
    this.mainTitle = mainTitle;
    this.nearestLayout = nearestLayout;
    this.placeholder = placeholder;
    this.placeholderImage = placeholderImage;
    this.placeholderTitle = placeholderTitle;
    this.recyclerBanners = recyclerBanners;
    this.recyclerBannersTop = recyclerBannersTop;
    this.recyclerView = recyclerView;
    this.recyclerViewLayout = recyclerViewLayout;
    this.search = search;
    this.searchBottom = searchBottom;
    this.selectAddressName = selectAddressName;
    this.selectAddressType = selectAddressType;
    this.sort = sort;
    this.tabs = tabs;
    this.titleCenter = titleCenter;
    this.titleSelectAddress = titleSelectAddress;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Overrides ViewBinding.getRoot with the narrower CoordinatorLayout type, so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attaching, so the root's layout attributes are
    // not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here regardless of the caller's flag, because a true flag
    // would make inflate return the parent instead of the inflated root that bind needs.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      // Attaching happens by hand; with attachToParent true and a null parent, this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup is required: each sets id first and breaks out on null, so after a break id
    // names the first missing view and the remaining lookups are skipped.
    missingId: {
      id = R.id.actionButtons;
      // findChildViewById is generic, so the found view is cast to the declared local type at this
      // assignment; a view with this id but another class throws ClassCastException rather than
      // breaking out.
      LinearLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barcode;
      ImageView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.center;
      TextView center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.filterTitle;
      ImageView filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.nearest_layout;
      // Looked up as a plain View, with no cast, since the next line turns it into a nested
      // binding instead of storing it directly.
      View nearestLayout = ViewBindings.findChildViewById(rootView, id);
      if (nearestLayout == null) {
        break missingId;
      }
      // Wrapping happens in the middle of the sequence, so if this nested bind throws, the later
      // lookups such as placeholder never run.
      ItemNearestDeliveryBinding binding_nearestLayout = ItemNearestDeliveryBinding.bind(nearestLayout);

      id = R.id.placeholder;
      LinearLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.placeholder_image;
      ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = R.id.placeholderTitle;
      TextView placeholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTitle == null) {
        break missingId;
      }

      id = R.id.recyclerBanners;
      RecyclerView recyclerBanners = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBanners == null) {
        break missingId;
      }

      id = R.id.recyclerBannersTop;
      RecyclerView recyclerBannersTop = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBannersTop == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewLayout;
      NestedScrollView recyclerViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLayout == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchBottom;
      RelativeLayout searchBottom = ViewBindings.findChildViewById(rootView, id);
      if (searchBottom == null) {
        break missingId;
      }

      id = R.id.selectAddressName;
      TextView selectAddressName = ViewBindings.findChildViewById(rootView, id);
      if (selectAddressName == null) {
        break missingId;
      }

      id = R.id.selectAddressType;
      TextView selectAddressType = ViewBindings.findChildViewById(rootView, id);
      if (selectAddressType == null) {
        break missingId;
      }

      id = R.id.sort;
      ImageView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.titleCenter;
      TextView titleCenter = ViewBindings.findChildViewById(rootView, id);
      if (titleCenter == null) {
        break missingId;
      }

      id = R.id.titleSelectAddress;
      ConstraintLayout titleSelectAddress = ViewBindings.findChildViewById(rootView, id);
      if (titleSelectAddress == null) {
        break missingId;
      }

      // Toolbar here is the androidx.appcompat class from the imports; a layout that uses a
      // different Toolbar class under this id fails the cast at this assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Worked example: the lookups run in the order listed, so if viewPager is the only absent
      // view, the 25 earlier finds succeed, this check breaks, and the exception names viewPager.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded; the root cast throws ClassCastException if
      // bind was given a view that is not a CoordinatorLayout.
      return new FragmentMenuBinding((CoordinatorLayout) rootView, actionButtons, appBar, back,
          barcode, center, filterTitle, mainTitle, binding_nearestLayout, placeholder,
          placeholderImage, placeholderTitle, recyclerBanners, recyclerBannersTop, recyclerView,
          recyclerViewLayout, search, searchBottom, selectAddressName, selectAddressType, sort,
          tabs, titleCenter, titleSelectAddress, toolbar, toolbarLayout, viewPager);
    }
    // getResourceName converts the saved id into a package:id/entry name, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
