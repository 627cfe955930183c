/*
 * Gives typed access to the views of the item_app_bar_favorite layout, whose root is an
 * AppBarLayout exposed both by getRoot and as appBar. An inflate overload inflates the layout and
 * passes its root to bind, or bind wraps a view already inflated from that layout. bind casts the
 * root first, then fetches each child in a fixed order and throws with the first missing id's
 * name, so a returned instance has no null field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pririvex.library.R;

public final class ItemAppBarFavoriteBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    /**
     * Holds the root itself, the same object as rootView. findChildViewById only searches below
     * the root, so bind casts the root rather than looking it up.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView done;

    @NonNull
    public final TextView mainTitle;

    @NonNull
    public final LinearLayout titleButtons;

    @NonNull
    public final TextView titleCenter;

    @NonNull
    public final TextView titleCenterDesc;

    @NonNull
    public final ImageView titleSearchIcon;

    @NonNull
    public final ImageView titleSortIcon;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    /**
     * Called only from bind once all lookups succeed; argument order follows the order of the
     * lookups.
     */
    private ItemAppBarFavoriteBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull ImageView back, @NonNull TextView done, @NonNull TextView mainTitle,
            @NonNull LinearLayout titleButtons, @NonNull TextView titleCenter,
            @NonNull TextView titleCenterDesc, @NonNull ImageView titleSearchIcon,
            @NonNull ImageView titleSortIcon, @NonNull Toolbar toolbar,
            @NonNull CollapsingToolbarLayout toolbarLayout) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.back = back;
        this.done = done;
        this.mainTitle = mainTitle;
        this.titleButtons = titleButtons;
        this.titleCenter = titleCenter;
        this.titleCenterDesc = titleCenterDesc;
        this.titleSearchIcon = titleSearchIcon;
        this.titleSortIcon = titleSortIcon;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAppBarFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root gets no container layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAppBarFavoriteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the returned view is the layout root with params from the
        // parent. Attaching is done by hand, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_app_bar_favorite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAppBarFavoriteBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // Cast before any lookup, so a root that is not an AppBarLayout throws
            // ClassCastException instead of the missing-view message.
            AppBarLayout appBar = (AppBarLayout) rootView;

            // Each id is stored before its lookup, so a break leaves the failed id in id.
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            // Typed as TextView; the generic lookup casts on assignment, so a view of another
            // class under this id throws ClassCastException.
            id = R.id.done;
            TextView done = ViewBindings.findChildViewById(rootView, id);
            if (done == null) {
                break missingId;
            }

            id = R.id.mainTitle;
            TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
            if (mainTitle == null) {
                break missingId;
            }

            id = R.id.titleButtons;
            LinearLayout titleButtons = ViewBindings.findChildViewById(rootView, id);
            if (titleButtons == null) {
                break missingId;
            }

            id = R.id.titleCenter;
            TextView titleCenter = ViewBindings.findChildViewById(rootView, id);
            if (titleCenter == null) {
                break missingId;
            }

            id = R.id.titleCenterDesc;
            TextView titleCenterDesc = ViewBindings.findChildViewById(rootView, id);
            if (titleCenterDesc == null) {
                break missingId;
            }

            id = R.id.titleSearchIcon;
            ImageView titleSearchIcon = ViewBindings.findChildViewById(rootView, id);
            if (titleSearchIcon == null) {
                break missingId;
            }

            id = R.id.titleSortIcon;
            ImageView titleSortIcon = ViewBindings.findChildViewById(rootView, id);
            if (titleSortIcon == null) {
                break missingId;
            }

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

            // The root is passed twice, once as rootView and once as appBar.
            return new ItemAppBarFavoriteBinding((AppBarLayout) rootView, appBar, back, done,
                    mainTitle, titleButtons, titleCenter, titleCenterDesc, titleSearchIcon,
                    titleSortIcon, toolbar, toolbarLayout);
        }
        // For example, if titleCenterDesc is absent, id equals R.id.titleCenterDesc and the icons
        // and toolbars after it are never looked up. getResourceName then gives the full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
