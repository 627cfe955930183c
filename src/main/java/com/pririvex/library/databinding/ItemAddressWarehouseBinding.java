/*
 * Gives typed access to the five text views of the item_address_warehouse layout, so callers can
 * fill them without repeated id lookups. Either inflate overload inflates the layout and passes
 * its root to bind, while bind alone wraps a view already inflated from that layout. bind fetches
 * each required child in a fixed order and throws, naming the first one it cannot find, so every
 * field of a returned instance is non-null.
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

public final class ItemAddressWarehouseBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; bind casts it to FrameLayout only after all five
     * children are found.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView address;

    @NonNull
    public final TextView addressBottom;

    @NonNull
    public final TextView availableCount;

    @NonNull
    public final TextView distance;

    @NonNull
    public final TextView price;

    private ItemAddressWarehouseBinding(@NonNull FrameLayout rootView, @NonNull TextView address,
            @NonNull TextView addressBottom, @NonNull TextView availableCount,
            @NonNull TextView distance, @NonNull TextView price) {
        this.rootView = rootView;
        this.address = address;
        this.addressBottom = addressBottom;
        this.availableCount = availableCount;
        this.distance = distance;
        this.price = price;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddressWarehouseBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no container layout params and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddressWarehouseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the parent only supplies layout params and the returned
        // view is the layout root. The root is added by hand when asked, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_address_warehouse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddressWarehouseBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // Each id is assigned just before its lookup, so after a break id holds the one that
            // failed. findChildViewById searches below the root, never the root itself.
            id = R.id.address;
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.addressBottom;
            TextView addressBottom = ViewBindings.findChildViewById(rootView, id);
            if (addressBottom == null) {
                break missingId;
            }

            id = R.id.availableCount;
            TextView availableCount = ViewBindings.findChildViewById(rootView, id);
            if (availableCount == null) {
                break missingId;
            }

            id = R.id.distance;
            TextView distance = ViewBindings.findChildViewById(rootView, id);
            if (distance == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            return new ItemAddressWarehouseBinding((FrameLayout) rootView, address, addressBottom,
                    availableCount, distance, price);
        }
        // For example, if price is absent, id still equals R.id.price and the message ends with
        // that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
