/*
 * Gives typed access to the square image and text of the item_block_banner12 layout, which has a
 * FrameLayout root. Inflating passes the root to bind, which fetches the two children in order and
 * throws with the first missing one's name.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.SquareImageView;

public final class ItemBlockBanner12Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The library's own SquareImageView. The view found under bannerImage must be of that class,
     * since the generic lookup casts on assignment and throws ClassCastException otherwise.
     */
    @NonNull
    public final SquareImageView bannerImage;

    @NonNull
    public final TextView bannerText;

    private ItemBlockBanner12Binding(@NonNull FrameLayout rootView,
            @NonNull SquareImageView bannerImage, @NonNull TextView bannerText) {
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
    public static ItemBlockBanner12Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBlockBanner12Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout root. Attaching is done
        // by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_block_banner12, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBlockBanner12Binding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // id is updated before each lookup, so a break leaves the failed id for the message.
            id = R.id.bannerImage;
            SquareImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = R.id.bannerText;
            TextView bannerText = ViewBindings.findChildViewById(rootView, id);
            if (bannerText == null) {
                break missingId;
            }

            // The root cast runs last, so a missing child is reported before a root of the wrong
            // type.
            return new ItemBlockBanner12Binding((FrameLayout) rootView, bannerImage, bannerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
