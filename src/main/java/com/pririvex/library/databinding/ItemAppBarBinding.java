/*
 * Gives typed access to the views of the item_app_bar layout, whose root is an AppBarLayout; two
 * included sub-layouts are exposed as their own bindings. Callers get an instance from an inflate
 * overload, which inflates the layout and passes the root to bind, or from bind on a view already
 * inflated from that layout. bind first takes the root as the app bar, then fetches each child in
 * a fixed order. It builds the nested bindings as it reaches them and throws with the first
 * missing id's name. The private constructor only stores what bind found, so each view it holds
 * has been found.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pririvex.library.R;
import com.pririvex.library.utils.ui.calendar.CalendarView;

public final class ItemAppBarBinding implements ViewBinding {
    /**
     * Same object as appBar; both fields hold the root, which getRoot returns.
     */
    @NonNull
    private final AppBarLayout rootView;

    /**
     * Not looked up by id: bind casts the root itself, since findChildViewById only searches below
     * the root.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ImageView barcodeTitle;

    /**
     * The library's own calendar widget, found under the id calendar_view rather than a name
     * matching the field.
     */
    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final ConstraintLayout checkoutProgress;

    @NonNull
    public final RecyclerView deliveryTypes;

    @NonNull
    public final TextView mainTitle;

    /**
     * A binding, not a view: bind passes the child found under nearest_layout to
     * ItemNearestDeliveryBinding.bind and keeps the result.
     */
    @NonNull
    public final ItemNearestDeliveryBinding nearestLayout;

    @NonNull
    public final RadioButton option1;

    @NonNull
    public final RadioButton option2;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView progressDelivery;

    @NonNull
    public final ImageView progressPayment;

    /**
     * Likewise a nested binding, made by ItemSearchLayoutBinding.bind from the child found under
     * searchTitleLayout.
     */
    @NonNull
    public final ItemSearchLayoutBinding searchTitleLayout;

    @NonNull
    public final TextView selectAddressName;

    @NonNull
    public final TextView selectAddressType;

    @NonNull
    public final RadioGroup switchRadioGroup;

    @NonNull
    public final LinearLayout titleButtons;

    @NonNull
    public final TextView titleCenter;

    @NonNull
    public final ImageView titleFilterIcon;

    @NonNull
    public final ImageView titleSearchIcon;

    @NonNull
    public final ConstraintLayout titleSelectAddress;

    @NonNull
    public final ImageView titleSortIcon;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    /**
     * Only bind calls this, after every lookup has succeeded. Parameters come in the order bind
     * fetches them, with appBar repeating rootView.
     */
    private ItemAppBarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull ImageView back, @NonNull ImageView barcodeTitle,
            @NonNull CalendarView calendarView, @NonNull ConstraintLayout checkoutProgress,
            @NonNull RecyclerView deliveryTypes, @NonNull TextView mainTitle,
            @NonNull ItemNearestDeliveryBinding nearestLayout, @NonNull RadioButton option1,
            @NonNull RadioButton option2, @NonNull ProgressBar progressBar,
            @NonNull ImageView progressDelivery, @NonNull ImageView progressPayment,
            @NonNull ItemSearchLayoutBinding searchTitleLayout,
            @NonNull TextView selectAddressName, @NonNull TextView selectAddressType,
            @NonNull RadioGroup switchRadioGroup, @NonNull LinearLayout titleButtons,
            @NonNull TextView titleCenter, @NonNull ImageView titleFilterIcon,
            @NonNull ImageView titleSearchIcon, @NonNull ConstraintLayout titleSelectAddress,
            @NonNull ImageView titleSortIcon, @NonNull Toolbar toolbar,
            @NonNull CollapsingToolbarLayout toolbarLayout) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.back = back;
        this.barcodeTitle = barcodeTitle;
        this.calendarView = calendarView;
        this.checkoutProgress = checkoutProgress;
        this.deliveryTypes = deliveryTypes;
        this.mainTitle = mainTitle;
        this.nearestLayout = nearestLayout;
        this.option1 = option1;
        this.option2 = option2;
        this.progressBar = progressBar;
        this.progressDelivery = progressDelivery;
        this.progressPayment = progressPayment;
        this.searchTitleLayout = searchTitleLayout;
        this.selectAddressName = selectAddressName;
        this.selectAddressType = selectAddressType;
        this.switchRadioGroup = switchRadioGroup;
        this.titleButtons = titleButtons;
        this.titleCenter = titleCenter;
        this.titleFilterIcon = titleFilterIcon;
        this.titleSearchIcon = titleSearchIcon;
        this.titleSelectAddress = titleSelectAddress;
        this.titleSortIcon = titleSortIcon;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    /**
     * Returns the same AppBarLayout as appBar, typed more narrowly than the ViewBinding interface
     * requires.
     */
    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAppBarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root gets no container layout params and stays unattached until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAppBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the parent only supplies layout params and the returned
        // view is the AppBarLayout root. The root is added by hand when asked, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_app_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAppBarBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not an AppBarLayout fails with
            // ClassCastException rather than the missing-view message. The cast in the return
            // statement then cannot fail.
            AppBarLayout appBar = (AppBarLayout) rootView;

            // Each id is set just before its lookup, so a break leaves the failing id in id for
            // the message.
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.barcodeTitle;
            ImageView barcodeTitle = ViewBindings.findChildViewById(rootView, id);
            if (barcodeTitle == null) {
                break missingId;
            }

            id = R.id.calendar_view;
            // findChildViewById is generic, so the view found is cast to the declared type on
            // assignment; a view of another class under this id throws ClassCastException.
            CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.checkoutProgress;
            ConstraintLayout checkoutProgress = ViewBindings.findChildViewById(rootView, id);
            if (checkoutProgress == null) {
                break missingId;
            }

            id = R.id.deliveryTypes;
            RecyclerView deliveryTypes = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTypes == null) {
                break missingId;
            }

            id = R.id.mainTitle;
            TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
            if (mainTitle == null) {
                break missingId;
            }

            id = R.id.nearest_layout;
            // Kept as a plain View because only the nested binding built from it is stored.
            View nearestLayout = ViewBindings.findChildViewById(rootView, id);
            if (nearestLayout == null) {
                break missingId;
            }
            // The nested binding is built at once, before option1 and the later views are checked.
            // Any exception it throws ends bind here, without reaching the missing-view message
            // below.
            ItemNearestDeliveryBinding binding_nearestLayout = ItemNearestDeliveryBinding.bind(nearestLayout);

            id = R.id.option1;
            RadioButton option1 = ViewBindings.findChildViewById(rootView, id);
            if (option1 == null) {
                break missingId;
            }

            id = R.id.option2;
            RadioButton option2 = ViewBindings.findChildViewById(rootView, id);
            if (option2 == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressDelivery;
            ImageView progressDelivery = ViewBindings.findChildViewById(rootView, id);
            if (progressDelivery == null) {
                break missingId;
            }

            id = R.id.progressPayment;
            ImageView progressPayment = ViewBindings.findChildViewById(rootView, id);
            if (progressPayment == null) {
                break missingId;
            }

            id = R.id.searchTitleLayout;
            View searchTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchTitleLayout == null) {
                break missingId;
            }
            // Built right after its view is found, so the views after it, starting with
            // selectAddressName, are fetched only if this call returns.
            ItemSearchLayoutBinding binding_searchTitleLayout = ItemSearchLayoutBinding.bind(searchTitleLayout);

            id = R.id.selectAddressName;
            TextView selectAddressName = ViewBindings.findChildViewById(rootView, id);
            if (selectAddressName == null) {
                break missingId;
            }

            id = R.id.selectAddressType;
            TextView selectAddressType = ViewBindings.findChildViewById(rootView, id);
            if (selectAddressType == null) {
                break missingId;
            }

            id = R.id.switchRadioGroup;
            RadioGroup switchRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (switchRadioGroup == null) {
                break missingId;
            }

            id = R.id.titleButtons;
            LinearLayout titleButtons = ViewBindings.findChildViewById(rootView, id);
            if (titleButtons == null) {
                break missingId;
            }

            id = R.id.titleCenter;
            TextView titleCenter = ViewBindings.findChildViewById(rootView, id);
            if (titleCenter == null) {
                break missingId;
            }

            id = R.id.titleFilterIcon;
            ImageView titleFilterIcon = ViewBindings.findChildViewById(rootView, id);
            if (titleFilterIcon == null) {
                break missingId;
            }

            id = R.id.titleSearchIcon;
            ImageView titleSearchIcon = ViewBindings.findChildViewById(rootView, id);
            if (titleSearchIcon == null) {
                break missingId;
            }

            id = R.id.titleSelectAddress;
            ConstraintLayout titleSelectAddress = ViewBindings.findChildViewById(rootView, id);
            if (titleSelectAddress == null) {
                break missingId;
            }

            id = R.id.titleSortIcon;
            ImageView titleSortIcon = ViewBindings.findChildViewById(rootView, id);
            if (titleSortIcon == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // rootView and appBar are passed the same view, and the nested bindings go in place of
            // the raw included views.
            return new ItemAppBarBinding((AppBarLayout) rootView, appBar, back, barcodeTitle,
                    calendarView, checkoutProgress, deliveryTypes, mainTitle, binding_nearestLayout,
                    option1, option2, progressBar, progressDelivery, progressPayment,
                    binding_searchTitleLayout, selectAddressName, selectAddressType,
                    switchRadioGroup, titleButtons, titleCenter, titleFilterIcon, titleSearchIcon,
                    titleSelectAddress, titleSortIcon, toolbar, toolbarLayout);
        }
        // For example, if toolbar is absent, every lookup before it has succeeded, id equals
        // R.id.toolbar and toolbarLayout is never checked. getResourceName then turns the id into
        // its full package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
