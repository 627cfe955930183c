/*
 * Wraps an inflated logout-alert layout and exposes its six child views as typed fields. Callers
 * either use an inflate overload, which ends in bind, or pass an already inflated root to bind
 * directly. bind finds each child by ID and throws a NullPointerException naming the first ID it
 * cannot find. Only bind calls the private constructor, so every instance has all fields set once
 * and non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * Use the static factory methods to create instances of this class.
 * 
 */
public final class ViewLogoutBinding implements ViewBinding {
    /**
     * The root is typed ConstraintLayout because bind casts the given view to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView alertImage;

    @NonNull
    public final View alertShadow;

    @NonNull
    public final TextView alertText;

    @NonNull
    public final TextView alertTitle;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView logout;

    @NonNull
    public static ViewLogoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLogoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent, while attaching happens below only on request.
        @NonNull
        View root = inflater.inflate(R.layout.view_logout, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, otherwise this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLogoutBinding bind(@NonNull View rootView) {
        // Holds the ID of the first child that could not be found; it is set only on the paths
        // that break out of the labeled block.
        int missingId;
        // Lookups run in a fixed order and stop at the first miss. For example, if alert_image and
        // alert_shadow are found but alertText is not, missingId becomes R.id.alertText and the
        // later lookups are skipped.
        missingId: {
            @Nullable
            ImageView alertImage = ViewBindings.findChildViewById(rootView, R.id.alert_image);
            if (alertImage == null) {
                missingId = R.id.alert_image;
                break missingId;
            }

            @Nullable
            View alertShadow = ViewBindings.findChildViewById(rootView, R.id.alert_shadow);
            if (alertShadow == null) {
                missingId = R.id.alert_shadow;
                break missingId;
            }

            @Nullable
            TextView alertText = ViewBindings.findChildViewById(rootView, R.id.alertText);
            if (alertText == null) {
                missingId = R.id.alertText;
                break missingId;
            }

            @Nullable
            TextView alertTitle = ViewBindings.findChildViewById(rootView, R.id.alertTitle);
            if (alertTitle == null) {
                missingId = R.id.alertTitle;
                break missingId;
            }

            @Nullable
            TextView cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
            if (cancel == null) {
                missingId = R.id.cancel;
                break missingId;
            }

            @Nullable
            TextView logout = ViewBindings.findChildViewById(rootView, R.id.logout);
            if (logout == null) {
                missingId = R.id.logout;
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new ViewLogoutBinding((ConstraintLayout) rootView, alertImage, alertShadow,
                    alertText, alertTitle, cancel, logout);
        }
        @NonNull
        String missingId1 = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    private ViewLogoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView alertImage,
            @NonNull View alertShadow, @NonNull TextView alertText, @NonNull TextView alertTitle,
            @NonNull TextView cancel, @NonNull TextView logout) {
        this.rootView = rootView;
        this.alertImage = alertImage;
        this.alertShadow = alertShadow;
        this.alertText = alertText;
        this.alertTitle = alertTitle;
        this.cancel = cancel;
        this.logout = logout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
