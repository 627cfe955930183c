/*
 * Gives typed access to the views of the dialog_place_detail layout under a ConstraintLayout root:
 * title, address, distance, delivery price and time texts, an image, a phone list, working-hours
 * rows and a pickup confirmation text. Callers either inflate through one of the two inflate
 * overloads or pass an already inflated view to bind. Both paths end in bind, which resolves
 * sixteen child IDs in a fixed order. It either builds the binding or throws, naming the first ID
 * it could not find. Every field is final and set once in the private constructor.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class DialogPlaceDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView confirmPickup;

    @NonNull
    public final TextView deliveryCostTitle;

    @NonNull
    public final TextView deliveryPrice;

    @NonNull
    public final TextView deliveryTime;

    @NonNull
    public final TextView deliveryTimeTitle;

    @NonNull
    public final TextView itemAddress;

    /**
     * Scrolling container found by ID below the root, so it is a different view from rootView.
     */
    @NonNull
    public final NestedScrollView itemContainer;

    @NonNull
    public final TextView itemDistance;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final ImageView placeImage;

    /**
     * This binding only finds the list; it sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView placePhones;

    @NonNull
    public final LinearLayout placePhonesLayout;

    @NonNull
    public final LinearLayout placeWorkingHoursLayout;

    @NonNull
    public final TextView placeWorkingHoursTitle;

    /**
     * Found by ID like the others; the binding adds no children to this container.
     */
    @NonNull
    public final LinearLayout placeWorkingHoursValues;

    /**
     * Required like every other field, so a layout without this ID makes bind throw instead of
     * returning a binding.
     */
    @NonNull
    public final ConstraintLayout sdekLayout;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     */
    private DialogPlaceDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView confirmPickup, @NonNull TextView deliveryCostTitle,
            @NonNull TextView deliveryPrice, @NonNull TextView deliveryTime,
            @NonNull TextView deliveryTimeTitle, @NonNull TextView itemAddress,
            @NonNull NestedScrollView itemContainer, @NonNull TextView itemDistance,
            @NonNull TextView itemTitle, @NonNull ImageView placeImage,
            @NonNull RecyclerView placePhones, @NonNull LinearLayout placePhonesLayout,
            @NonNull LinearLayout placeWorkingHoursLayout,
            @NonNull TextView placeWorkingHoursTitle,
            @NonNull LinearLayout placeWorkingHoursValues,
            @NonNull ConstraintLayout sdekLayout) {
        this.rootView = rootView;
        this.confirmPickup = confirmPickup;
        this.deliveryCostTitle = deliveryCostTitle;
        this.deliveryPrice = deliveryPrice;
        this.deliveryTime = deliveryTime;
        this.deliveryTimeTitle = deliveryTimeTitle;
        this.itemAddress = itemAddress;
        this.itemContainer = itemContainer;
        this.itemDistance = itemDistance;
        this.itemTitle = itemTitle;
        this.placeImage = placeImage;
        this.placePhones = placePhones;
        this.placePhonesLayout = placePhonesLayout;
        this.placeWorkingHoursLayout = placeWorkingHoursLayout;
        this.placeWorkingHoursTitle = placeWorkingHoursTitle;
        this.placeWorkingHoursValues = placeWorkingHoursValues;
        this.sdekLayout = sdekLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPlaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, which leaves placing the root in a
        // hierarchy to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlaceDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the new view rather than parent, which bind needs
        // as its root. When attachToParent is true, parent is attached below and must be non-null.
        View root = inflater.inflate(R.layout.dialog_place_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlaceDetailBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block and reports its ID.
        int id;
        missingId: {
            // Lookups run in this order, and only the first missing ID reached is reported. For
            // example, a layout lacking both deliveryPrice and sdekLayout names deliveryPrice.
            id = R.id.confirmPickup;
            TextView confirmPickup = ViewBindings.findChildViewById(rootView, id);
            if (confirmPickup == null) {
                break missingId;
            }

            id = R.id.delivery_cost_title;
            TextView deliveryCostTitle = ViewBindings.findChildViewById(rootView, id);
            if (deliveryCostTitle == null) {
                break missingId;
            }

            id = R.id.deliveryPrice;
            TextView deliveryPrice = ViewBindings.findChildViewById(rootView, id);
            if (deliveryPrice == null) {
                break missingId;
            }

            id = R.id.deliveryTime;
            TextView deliveryTime = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTime == null) {
                break missingId;
            }

            id = R.id.deliveryTimeTitle;
            TextView deliveryTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTimeTitle == null) {
                break missingId;
            }

            id = R.id.itemAddress;
            TextView itemAddress = ViewBindings.findChildViewById(rootView, id);
            if (itemAddress == null) {
                break missingId;
            }

            id = R.id.itemContainer;
            // findChildViewById is generic, so the declared type fixes the expected class. A view
            // with this ID but of another class fails with ClassCastException rather than the
            // missing-view message.
            NestedScrollView itemContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) {
                break missingId;
            }

            id = R.id.itemDistance;
            TextView itemDistance = ViewBindings.findChildViewById(rootView, id);
            if (itemDistance == null) {
                break missingId;
            }

            id = R.id.itemTitle;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            id = R.id.place_image;
            ImageView placeImage = ViewBindings.findChildViewById(rootView, id);
            if (placeImage == null) {
                break missingId;
            }

            id = R.id.placePhones;
            RecyclerView placePhones = ViewBindings.findChildViewById(rootView, id);
            if (placePhones == null) {
                break missingId;
            }

            id = R.id.placePhonesLayout;
            LinearLayout placePhonesLayout = ViewBindings.findChildViewById(rootView, id);
            if (placePhonesLayout == null) {
                break missingId;
            }

            id = R.id.placeWorkingHoursLayout;
            LinearLayout placeWorkingHoursLayout = ViewBindings.findChildViewById(rootView, id);
            if (placeWorkingHoursLayout == null) {
                break missingId;
            }

            id = R.id.placeWorkingHoursTitle;
            TextView placeWorkingHoursTitle = ViewBindings.findChildViewById(rootView, id);
            if (placeWorkingHoursTitle == null) {
                break missingId;
            }

            id = R.id.placeWorkingHoursValues;
            LinearLayout placeWorkingHoursValues = ViewBindings.findChildViewById(rootView, id);
            if (placeWorkingHoursValues == null) {
                break missingId;
            }

            id = R.id.sdekLayout;
            ConstraintLayout sdekLayout = ViewBindings.findChildViewById(rootView, id);
            if (sdekLayout == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all sixteen children are found. A
            // root of the wrong type is therefore reported after the lookups, not before.
            return new DialogPlaceDetailBinding((ConstraintLayout) rootView, confirmPickup,
                    deliveryCostTitle, deliveryPrice, deliveryTime, deliveryTimeTitle, itemAddress,
                    itemContainer, itemDistance, itemTitle, placeImage, placePhones,
                    placePhonesLayout, placeWorkingHoursLayout, placeWorkingHoursTitle,
                    placeWorkingHoursValues, sdekLayout);
        }
        // id holds the ID of the failed lookup, and getResourceName turns it into the name used in
        // the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
