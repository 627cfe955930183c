/*
 * Wraps an inflated layout with a close image and two text views used as actions, and exposes them
 * as typed fields on a ConstraintLayout root. inflate creates the view tree and passes it to bind.
 * bind looks up the three children by ID in order and throws a NullPointerException naming the
 * first one that is missing. Only bind calls the private constructor, so every instance has all
 * fields non-null.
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
public final class ViewUnAuthBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView openAuth;

    @NonNull
    public final TextView openCheckout;

    @NonNull
    public static ViewUnAuthBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewUnAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        @NonNull
        View root = inflater.inflate(R.layout.view_un_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewUnAuthBinding bind(@NonNull View rootView) {
        int missingId;
        // Breaking out with the ID of the first absent child skips the remaining lookups. For
        // example, if close exists but openAuth does not, missingId is R.id.openAuth and
        // openCheckout is never looked up.
        missingId: {
            @Nullable
            ImageView close = ViewBindings.findChildViewById(rootView, R.id.close);
            if (close == null) {
                missingId = R.id.close;
                break missingId;
            }

            @Nullable
            TextView openAuth = ViewBindings.findChildViewById(rootView, R.id.openAuth);
            if (openAuth == null) {
                missingId = R.id.openAuth;
                break missingId;
            }

            @Nullable
            TextView openCheckout = ViewBindings.findChildViewById(rootView, R.id.openCheckout);
            if (openCheckout == null) {
                missingId = R.id.openCheckout;
                break missingId;
            }

            // Reached only when all three views were found; a root that is not a ConstraintLayout
            // causes ClassCastException.
            return new ViewUnAuthBinding((ConstraintLayout) rootView, close, openAuth, openCheckout);
        }
        @NonNull
        String missingId1 = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    private ViewUnAuthBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
            @NonNull TextView openAuth, @NonNull TextView openCheckout) {
        this.rootView = rootView;
        this.close = close;
        this.openAuth = openAuth;
        this.openCheckout = openCheckout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
