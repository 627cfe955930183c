/*
 * Binds the fragment_settings layout, a CoordinatorLayout root with sixteen direct lookups. These
 * cover text rows, two RelativeLayout rows with an icon and value each, three SwitchCompat toggles
 * with their icons, and a top navigation view wrapped as an ItemAppBarBinding. Both inflate
 * methods end in bind. Bind resolves the children in a fixed order and builds the binding only
 * when every one is found; otherwise it throws a NullPointerException naming the first missing ID.
 * Callers read the public final fields after binding; nothing here sets text, listeners or switch
 * state.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * Each field is final and assigned once by the private constructor, which only bind calls after
 * every lookup has succeeded.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView dev;

  /**
   * The language and theme rows are exposed as containers as well as their icon and value
   * children, so a caller can act on the whole row or on a single child.
   */
  @NonNull
  public final RelativeLayout language;

  @NonNull
  public final ImageView languageIcon;

  @NonNull
  public final TextView languageValue;

  /**
   * The three notification toggles are typed as SwitchCompat; a layout that puts another view
   * class under these IDs fails with ClassCastException in bind.
   */
  @NonNull
  public final SwitchCompat notificationsAll;

  @NonNull
  public final ImageView notificationsAllIcon;

  @NonNull
  public final SwitchCompat notificationsNews;

  @NonNull
  public final ImageView notificationsNewsIcon;

  @NonNull
  public final SwitchCompat notificationsStatus;

  @NonNull
  public final ImageView notificationsStatusIcon;

  @NonNull
  public final TextView site;

  @NonNull
  public final RelativeLayout theme;

  @NonNull
  public final ImageView themeIcon;

  @NonNull
  public final TextView themeValue;

  /**
   * The nested binding for the top_navigation view, not the view itself; its own children are
   * reached through it.
   */
  @NonNull
  public final ItemAppBarBinding topNavigation;

  @NonNull
  public final TextView waitingCountCabinetTitle;

  private FragmentSettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView dev,
      @NonNull RelativeLayout language, @NonNull ImageView languageIcon,
      @NonNull TextView languageValue, @NonNull SwitchCompat notificationsAll,
      @NonNull ImageView notificationsAllIcon, @NonNull SwitchCompat notificationsNews,
      @NonNull ImageView notificationsNewsIcon, @NonNull SwitchCompat notificationsStatus,
      @NonNull ImageView notificationsStatusIcon, @NonNull TextView site,
      @NonNull RelativeLayout theme, @NonNull ImageView themeIcon, @NonNull TextView themeValue,
      @NonNull ItemAppBarBinding topNavigation, @NonNull TextView waitingCountCabinetTitle) {
    this.rootView = rootView;
    this.dev = dev;
    this.language = language;
    this.languageIcon = languageIcon;
    this.languageValue = languageValue;
    this.notificationsAll = notificationsAll;
    this.notificationsAllIcon = notificationsAllIcon;
    this.notificationsNews = notificationsNews;
    this.notificationsNewsIcon = notificationsNewsIcon;
    this.notificationsStatus = notificationsStatus;
    this.notificationsStatusIcon = notificationsStatusIcon;
    this.site = site;
    this.theme = theme;
    this.themeIcon = themeIcon;
    this.themeValue = themeValue;
    this.topNavigation = topNavigation;
    this.waitingCountCabinetTitle = waitingCountCabinetTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no container layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params; attachToParent true makes the following
    // addView call, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search so that, on an early exit from this block, it still holds the
    // ID of the view that was not found.
    missingId: {
      id = R.id.dev;
      TextView dev = ViewBindings.findChildViewById(rootView, id);
      if (dev == null) {
        break missingId;
      }

      id = R.id.language;
      RelativeLayout language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.languageIcon;
      ImageView languageIcon = ViewBindings.findChildViewById(rootView, id);
      if (languageIcon == null) {
        break missingId;
      }

      id = R.id.languageValue;
      TextView languageValue = ViewBindings.findChildViewById(rootView, id);
      if (languageValue == null) {
        break missingId;
      }

      id = R.id.notifications_all;
      SwitchCompat notificationsAll = ViewBindings.findChildViewById(rootView, id);
      if (notificationsAll == null) {
        break missingId;
      }

      id = R.id.notifications_all_icon;
      ImageView notificationsAllIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationsAllIcon == null) {
        break missingId;
      }

      id = R.id.notifications_news;
      SwitchCompat notificationsNews = ViewBindings.findChildViewById(rootView, id);
      if (notificationsNews == null) {
        break missingId;
      }

      id = R.id.notifications_news_icon;
      ImageView notificationsNewsIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationsNewsIcon == null) {
        break missingId;
      }

      id = R.id.notifications_status;
      SwitchCompat notificationsStatus = ViewBindings.findChildViewById(rootView, id);
      if (notificationsStatus == null) {
        break missingId;
      }

      id = R.id.notifications_status_icon;
      ImageView notificationsStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationsStatusIcon == null) {
        break missingId;
      }

      id = R.id.site;
      TextView site = ViewBindings.findChildViewById(rootView, id);
      if (site == null) {
        break missingId;
      }

      id = R.id.theme;
      RelativeLayout theme = ViewBindings.findChildViewById(rootView, id);
      if (theme == null) {
        break missingId;
      }

      id = R.id.themeIcon;
      ImageView themeIcon = ViewBindings.findChildViewById(rootView, id);
      if (themeIcon == null) {
        break missingId;
      }

      id = R.id.themeValue;
      TextView themeValue = ViewBindings.findChildViewById(rootView, id);
      if (themeValue == null) {
        break missingId;
      }

      id = R.id.top_navigation;
      View topNavigation = ViewBindings.findChildViewById(rootView, id);
      if (topNavigation == null) {
        break missingId;
      }
      // This runs before the waiting_count_cabinet_title lookup. Whatever ItemAppBarBinding.bind
      // does with top_navigation's children happens even when that later lookup then fails.
      ItemAppBarBinding binding_topNavigation = ItemAppBarBinding.bind(topNavigation);

      id = R.id.waiting_count_cabinet_title;
      TextView waitingCountCabinetTitle = ViewBindings.findChildViewById(rootView, id);
      if (waitingCountCabinetTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; the root cast requires a
      // CoordinatorLayout.
      return new FragmentSettingsBinding((CoordinatorLayout) rootView, dev, language, languageIcon,
          languageValue, notificationsAll, notificationsAllIcon, notificationsNews,
          notificationsNewsIcon, notificationsStatus, notificationsStatusIcon, site, theme,
          themeIcon, themeValue, binding_topNavigation, waitingCountCabinetTitle);
    }
    // Example: if everything through themeValue is present but top_navigation is missing, id is
    // R.id.top_navigation. The message then ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
