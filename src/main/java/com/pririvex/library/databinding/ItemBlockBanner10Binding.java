/*
 * Gives typed access to the image and text of the item_block_banner10 layout, whose root must be a
 * FrameLayout. An inflate overload inflates the layout and hands its root to bind. bind looks up
 * both children and throws, naming the first one missing.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ItemBlockBanner10Binding implements ViewBinding {
    /**
     * Cast to FrameLayout in bind only after both children are found, so a missing child is
     * reported before a wrong root type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final TextView bannerText;

    private ItemBlockBanner10Binding(@NonNull FrameLayout rootView, @NonNull ImageView bannerImage,
            @NonNull TextView bannerText) {
        this.rootView = rootView;
        this.bannerImage = bannerImage;
        this.bannerText = bannerText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBlockBanner10Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBlockBanner10Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the parent only supplies layout params. Attaching by hand
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_block_banner10, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBlockBanner10Binding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // id is set just before each lookup. If bannerText is absent, id holds R.id.bannerText
            // and the message names it.
            id = R.id.bannerImage;
            ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = R.id.bannerText;
            TextView bannerText = ViewBindings.findChildViewById(rootView, id);
            if (bannerText == null) {
                break missingId;
            }

            return new ItemBlockBanner10Binding((FrameLayout) rootView, bannerImage, bannerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
