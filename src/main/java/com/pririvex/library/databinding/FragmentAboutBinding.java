/*
 * Binds the fragment_about layout under a CoordinatorLayout root, giving typed references to a
 * back image, an app icon, a main title, and three RelativeLayout rows (delivery, help, payment)
 * with their icons. Every inflate call routes through bind, which resolves nine child IDs in order
 * and throws on the first missing one, so a returned binding holds no null view.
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

public final class FragmentAboutBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final RelativeLayout delivery;

    @NonNull
    public final ImageView deliveryIcon;

    @NonNull
    public final RelativeLayout help;

    @NonNull
    public final ImageView helpIcon;

    @NonNull
    public final ImageView iconApp;

    @NonNull
    public final TextView mainTitle;

    @NonNull
    public final RelativeLayout payment;

    @NonNull
    public final ImageView paymentIcon;

    /**
     * Private, so the only way to build one is through bind, after all nine views have been found.
     */
    private FragmentAboutBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView back,
            @NonNull RelativeLayout delivery, @NonNull ImageView deliveryIcon,
            @NonNull RelativeLayout help, @NonNull ImageView helpIcon, @NonNull ImageView iconApp,
            @NonNull TextView mainTitle, @NonNull RelativeLayout payment,
            @NonNull ImageView paymentIcon) {
        this.rootView = rootView;
        this.back = back;
        this.delivery = delivery;
        this.deliveryIcon = deliveryIcon;
        this.help = help;
        this.helpIcon = helpIcon;
        this.iconApp = iconApp;
        this.mainTitle = mainTitle;
        this.payment = payment;
        this.paymentIcon = paymentIcon;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, leaving the root without container layout
        // parameters until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the inflated layout, which bind uses as its
        // root. The manual attach below needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAboutBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block and reports its ID.
        int id;
        missingId: {
            // Lookups run from back to paymentIcon. If help and payment are both missing, help is
            // reported and the later lookups never run.
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.delivery;
            RelativeLayout delivery = ViewBindings.findChildViewById(rootView, id);
            if (delivery == null) {
                break missingId;
            }

            id = R.id.deliveryIcon;
            ImageView deliveryIcon = ViewBindings.findChildViewById(rootView, id);
            if (deliveryIcon == null) {
                break missingId;
            }

            id = R.id.help;
            RelativeLayout help = ViewBindings.findChildViewById(rootView, id);
            if (help == null) {
                break missingId;
            }

            id = R.id.helpIcon;
            ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
            if (helpIcon == null) {
                break missingId;
            }

            id = R.id.iconApp;
            // The declared type fixes the expected class. A view with this ID that is not an
            // ImageView fails with ClassCastException rather than the missing-view message.
            ImageView iconApp = ViewBindings.findChildViewById(rootView, id);
            if (iconApp == null) {
                break missingId;
            }

            id = R.id.mainTitle;
            TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
            if (mainTitle == null) {
                break missingId;
            }

            id = R.id.payment;
            RelativeLayout payment = ViewBindings.findChildViewById(rootView, id);
            if (payment == null) {
                break missingId;
            }

            id = R.id.paymentIcon;
            ImageView paymentIcon = ViewBindings.findChildViewById(rootView, id);
            if (paymentIcon == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout only after all nine lookups succeed. A root of
            // another type throws ClassCastException here.
            return new FragmentAboutBinding((CoordinatorLayout) rootView, back, delivery,
                    deliveryIcon, help, helpIcon, iconApp, mainTitle, payment, paymentIcon);
        }
        // id still holds the failing ID, for example R.id.mainTitle when the title is absent, and
        // its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
