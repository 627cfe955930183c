/*
 * Holds typed references to the description screen's views: a CoordinatorLayout root, the nested
 * app bar binding and a WebView. Both inflate overloads create the layout and pass its root to
 * bind, which looks up each required child by ID in a fixed order. A binding is built only when
 * both lookups succeed, so every field is set; otherwise bind throws a NullPointerException naming
 * the first missing view.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * <p>
 *     Фрагмент, который показывает описание
 * </p>
 */
public final class FragmentDescriptionBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * {@link ItemAppBarBinding}
     */
    @NonNull
    public final ItemAppBarBinding topNavigation;

    /**
     * WebView для отображения описания
     */
    @NonNull
    public final WebView webView;

    /**
     * Private, so instances come only from bind, after every required view was found.
     */
    private FragmentDescriptionBinding(@NonNull CoordinatorLayout rootView,
                                       @NonNull ItemAppBarBinding topNavigation, @NonNull WebView webView) {
        this.rootView = rootView;
        this.topNavigation = topNavigation;
        this.webView = webView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDescriptionBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout root itself, while
        // parent, if given, still supplies its layout params. Attaching is done by hand below, so
        // attachToParent true with a null parent fails in addView.
        View root = inflater.inflate(R.layout.fragment_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDescriptionBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            View topNavigation = ViewBindings.findChildViewById(rootView, R.id.top_navigation);
            if (topNavigation != null) {
                ItemAppBarBinding binding_topNavigation = ItemAppBarBinding.bind(topNavigation);
                WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
                if (webView != null) {
                    return new FragmentDescriptionBinding((CoordinatorLayout) rootView,
                            binding_topNavigation, webView);
                }
                // Top navigation was found but the WebView was not; the break skips the assignment
                // below, so the message names webView.
                id = R.id.webView;
                break missingId;
            }
            id = R.id.top_navigation;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
