/*
 * Binds the fragment_bonus_about layout to typed fields so callers reach its eight child views
 * without repeated lookups. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each child by id in a fixed order and builds an instance only when all of them are
 * present. The private constructor is reached only from bind, so every public field of an existing
 * instance holds a non-null view, and getRoot returns the CoordinatorLayout they sit under.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class FragmentBonusAboutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView bonusAddCount;

  @NonNull
  public final ConstraintLayout bonusLayout;

  @NonNull
  public final TextView bonusLayoutTitle;

  @NonNull
  public final TextView bonusPayCount;

  @NonNull
  public final ImageView iconBonus;

  private FragmentBonusAboutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView aboutText, @NonNull TextView aboutTitle, @NonNull ImageView back,
      @NonNull TextView bonusAddCount, @NonNull ConstraintLayout bonusLayout,
      @NonNull TextView bonusLayoutTitle, @NonNull TextView bonusPayCount,
      @NonNull ImageView iconBonus) {
    this.rootView = rootView;
    this.aboutText = aboutText;
    this.aboutTitle = aboutTitle;
    this.back = back;
    this.bonusAddCount = bonusAddCount;
    this.bonusLayout = bonusLayout;
    this.bonusLayoutTitle = bonusLayoutTitle;
    this.bonusPayCount = bonusPayCount;
    this.iconBonus = iconBonus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonusAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonusAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root, and attaches in the
    // next step instead; attachToParent true with a null parent therefore throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_bonus_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonusAboutBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // Lookups stop at the first null. If aboutText is found but aboutTitle is not, id still holds
    // the aboutTitle id at the break, later views are never searched, and the exception names
    // aboutTitle.
    missingId: {
      id = R.id.aboutText;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.aboutTitle;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bonusAddCount;
      TextView bonusAddCount = ViewBindings.findChildViewById(rootView, id);
      if (bonusAddCount == null) {
        break missingId;
      }

      id = R.id.bonusLayout;
      ConstraintLayout bonusLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusLayout == null) {
        break missingId;
      }

      id = R.id.bonusLayoutTitle;
      TextView bonusLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (bonusLayoutTitle == null) {
        break missingId;
      }

      id = R.id.bonusPayCount;
      TextView bonusPayCount = ViewBindings.findChildViewById(rootView, id);
      if (bonusPayCount == null) {
        break missingId;
      }

      id = R.id.icon_bonus;
      ImageView iconBonus = ViewBindings.findChildViewById(rootView, id);
      if (iconBonus == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentBonusAboutBinding((CoordinatorLayout) rootView, aboutText, aboutTitle,
          back, bonusAddCount, bonusLayout, bonusLayoutTitle, bonusPayCount, iconBonus);
    }
    // Converts the numeric id into its full resource name so the message says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
