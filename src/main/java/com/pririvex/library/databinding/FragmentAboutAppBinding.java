/*
 * Gives typed access to the fragment_about_app layout under a CoordinatorLayout root: a back
 * image, an app icon, two text views, and five RelativeLayout rows (agreement, feedback, policy,
 * review, share app), each paired with an ImageView icon. Both inflate paths end in bind, which
 * resolves fourteen child IDs one after another. It either returns a binding holding all of them
 * or throws, naming the first ID not found.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class FragmentAboutAppBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Row container found by ID. Its icon is the separate agreementIcon field, so the row and its
     * icon are checked on their own, and either one alone can make bind fail.
     */
    @NonNull
    public final RelativeLayout agreement;

    @NonNull
    public final ImageView agreementIcon;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView dev;

    @NonNull
    public final RelativeLayout feedback;

    @NonNull
    public final ImageView feedbackIcon;

    @NonNull
    public final ImageView iconApp;

    @NonNull
    public final RelativeLayout policy;

    @NonNull
    public final ImageView policyIcon;

    /**
     * Each row and its icon are resolved as independent children, with no check that the icon sits
     * inside its row.
     */
    @NonNull
    public final RelativeLayout review;

    @NonNull
    public final ImageView reviewIcon;

    @NonNull
    public final RelativeLayout shareApp;

    @NonNull
    public final ImageView shareAppIcon;

    @NonNull
    public final TextView site;

    /**
     * Private, so instances come only from bind after all fourteen views have passed their null
     * checks.
     */
    private FragmentAboutAppBinding(@NonNull CoordinatorLayout rootView,
            @NonNull RelativeLayout agreement, @NonNull ImageView agreementIcon,
            @NonNull ImageView back, @NonNull TextView dev, @NonNull RelativeLayout feedback,
            @NonNull ImageView feedbackIcon, @NonNull ImageView iconApp,
            @NonNull RelativeLayout policy, @NonNull ImageView policyIcon,
            @NonNull RelativeLayout review, @NonNull ImageView reviewIcon,
            @NonNull RelativeLayout shareApp, @NonNull ImageView shareAppIcon,
            @NonNull TextView site) {
        this.rootView = rootView;
        this.agreement = agreement;
        this.agreementIcon = agreementIcon;
        this.back = back;
        this.dev = dev;
        this.feedback = feedback;
        this.feedbackIcon = feedbackIcon;
        this.iconApp = iconApp;
        this.policy = policy;
        this.policyIcon = policyIcon;
        this.review = review;
        this.reviewIcon = reviewIcon;
        this.shareApp = shareApp;
        this.shareAppIcon = shareAppIcon;
        this.site = site;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout parameters
        // from a container and the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the new view rather than parent, and bind needs
        // that view as its root. When attachToParent is true, parent must be non-null for the
        // addView below.
        View root = inflater.inflate(R.layout.fragment_about_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAboutAppBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block and reports its ID.
        int id;
        missingId: {
            // IDs are checked in this fixed order, and only the first missing one reaches the
            // message. For example, if back and site are both absent, back is reported.
            id = R.id.agreement;
            RelativeLayout agreement = ViewBindings.findChildViewById(rootView, id);
            if (agreement == null) {
                break missingId;
            }

            id = R.id.agreementIcon;
            ImageView agreementIcon = ViewBindings.findChildViewById(rootView, id);
            if (agreementIcon == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.dev;
            TextView dev = ViewBindings.findChildViewById(rootView, id);
            if (dev == null) {
                break missingId;
            }

            id = R.id.feedback;
            RelativeLayout feedback = ViewBindings.findChildViewById(rootView, id);
            if (feedback == null) {
                break missingId;
            }

            id = R.id.feedbackIcon;
            ImageView feedbackIcon = ViewBindings.findChildViewById(rootView, id);
            if (feedbackIcon == null) {
                break missingId;
            }

            id = R.id.iconApp;
            ImageView iconApp = ViewBindings.findChildViewById(rootView, id);
            if (iconApp == null) {
                break missingId;
            }

            id = R.id.policy;
            RelativeLayout policy = ViewBindings.findChildViewById(rootView, id);
            if (policy == null) {
                break missingId;
            }

            id = R.id.policyIcon;
            ImageView policyIcon = ViewBindings.findChildViewById(rootView, id);
            if (policyIcon == null) {
                break missingId;
            }

            id = R.id.review;
            RelativeLayout review = ViewBindings.findChildViewById(rootView, id);
            if (review == null) {
                break missingId;
            }

            id = R.id.reviewIcon;
            ImageView reviewIcon = ViewBindings.findChildViewById(rootView, id);
            if (reviewIcon == null) {
                break missingId;
            }

            // The fields shareApp and shareAppIcon map to the IDs share_app and share_app_icon.
            // Renaming either ID in the layout without matching it here makes bind report it
            // missing.
            id = R.id.share_app;
            RelativeLayout shareApp = ViewBindings.findChildViewById(rootView, id);
            if (shareApp == null) {
                break missingId;
            }

            id = R.id.share_app_icon;
            ImageView shareAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (shareAppIcon == null) {
                break missingId;
            }

            id = R.id.site;
            TextView site = ViewBindings.findChildViewById(rootView, id);
            if (site == null) {
                break missingId;
            }

            // The cast to CoordinatorLayout comes after every lookup has succeeded, so a wrong
            // root type fails with ClassCastException only once all children have been found.
            return new FragmentAboutAppBinding((CoordinatorLayout) rootView, agreement,
                    agreementIcon, back, dev, feedback, feedbackIcon, iconApp, policy, policyIcon,
                    review, reviewIcon, shareApp, shareAppIcon, site);
        }
        // id holds the ID whose lookup returned null, and getResourceName gives the full name put
        // into the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
