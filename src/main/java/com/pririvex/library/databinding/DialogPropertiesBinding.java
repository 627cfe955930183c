/*
 * Binds the dialog_properties layout, exposing a title text, a list of property values, an add-new
 * text and a confirm text, all found below a ConstraintLayout root. Both inflate overloads hand
 * the inflated root to bind. bind resolves five child IDs in order and throws on the first one
 * that is absent, so a returned binding holds no null view.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class DialogPropertiesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView addNew;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final ConstraintLayout itemContainer;

    @NonNull
    public final RecyclerView propertiesValues;

    @NonNull
    public final TextView titleView;

    private DialogPropertiesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addNew,
            @NonNull TextView confirm, @NonNull ConstraintLayout itemContainer,
            @NonNull RecyclerView propertiesValues, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.addNew = addNew;
        this.confirm = confirm;
        this.itemContainer = itemContainer;
        this.propertiesValues = propertiesValues;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPropertiesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the inflated layout rather than parent. When
        // attachToParent is true, the manual attach below needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_properties, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPropertiesBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block and reports its ID.
        int id;
        missingId: {
            // Checks run from add_new to title_view. If confirm and title_view are both missing,
            // only confirm is reported, because the block is left at the first failure.
            id = R.id.add_new;
            TextView addNew = ViewBindings.findChildViewById(rootView, id);
            if (addNew == null) {
                break missingId;
            }

            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.itemContainer;
            // itemContainer is looked up as a child, so it is a different view from the
            // ConstraintLayout root even though both have the same type.
            ConstraintLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) {
                break missingId;
            }

            id = R.id.propertiesValues;
            RecyclerView propertiesValues = ViewBindings.findChildViewById(rootView, id);
            if (propertiesValues == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root is cast only once all five children exist. A root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new DialogPropertiesBinding((ConstraintLayout) rootView, addNew, confirm,
                    itemContainer, propertiesValues, titleView);
        }
        // id still holds the failing lookup's ID, for example R.id.propertiesValues when that list
        // is absent, and the exception reports its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
