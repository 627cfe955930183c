/*
 * Binds the dummy_controller layout, whose only view is its FrameLayout root, exposed both through
 * getRoot and as exoController. bind performs no child lookups, so it cannot fail for a missing
 * view, only for a null or wrongly typed root.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pririvex.library.R;

public final class DummyControllerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout exoController;

    private DummyControllerBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout exoController) {
        this.rootView = rootView;
        this.exoController = exoController;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DummyControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DummyControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dummy_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DummyControllerBinding bind(@NonNull View rootView) {
        // With no child IDs to resolve, a null root is the one input bind rejects with a message,
        // and it does so before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // exoController is the root itself, so both fields refer to one FrameLayout. A root of
        // another type throws ClassCastException here.
        FrameLayout exoController = (FrameLayout) rootView;

        return new DummyControllerBinding((FrameLayout) rootView, exoController);
    }
}
