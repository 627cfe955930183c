/*
 * Wraps the inflated activity_stories layout so callers get typed references to its ViewPager2
 * pager and its touch view instead of calling findViewById. Both inflate overloads pass the new
 * view to bind, which looks up each required child in turn and throws as soon as one is missing,
 * so a returned binding holds no null view.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pririvex.library.R;

public final class ActivityStoriesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout main;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final View touch;

    private ActivityStoriesBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout main,
            @NonNull ViewPager2 pager, @NonNull View touch) {
        this.rootView = rootView;
        this.main = main;
        this.pager = pager;
        this.touch = touch;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStoriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only to build layout parameters. Attaching here would make
        // inflate return parent instead of the new view, and bind would then receive the wrong
        // root. Attaching is done by hand below, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_stories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStoriesBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block and reports its ID.
        int id;
        missingId: {
            // main is the root itself, cast rather than looked up, so main and getRoot() are one
            // object. A root that is not a RelativeLayout fails here with ClassCastException
            // before any child lookup.
            RelativeLayout main = (RelativeLayout) rootView;

            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.touch;
            View touch = ViewBindings.findChildViewById(rootView, id);
            if (touch == null) {
                break missingId;
            }

            return new ActivityStoriesBinding((RelativeLayout) rootView, main, pager, touch);
        }
        // id still holds the ID whose lookup failed. For example, when pager is found but touch is
        // not, it holds R.id.touch, and getResourceName turns that into the full resource name
        // shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
