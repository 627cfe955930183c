/*
 * Holds typed references to the filter layout: action texts (accept, clear, done, doneToResult), a
 * close icon, the filter RecyclerView, a title, two selection LinearLayouts, a bottom panel and
 * the nested search layout binding. Either inflate overload inflates the layout and passes its
 * root to bind, which checks eleven children in a fixed order. Success yields a binding whose
 * public fields are all non-null. The first missing child instead makes bind throw a
 * NullPointerException with that child's resource name.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * <p>
 *     Фрагмент фильтров
 * </p>
 */
public final class FragmentFilterBinding implements ViewBinding {

    /**
     * Root given to bind, cast to CoordinatorLayout and returned by getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Кнопка - принять
     */
    @NonNull
    public final TextView accept;

    /**
     * Нижний блок
     */
    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * Кнопка - очистить
     */
    @NonNull
    public final TextView clear;

    /**
     * Иконка - закрыть
     */
    @NonNull
    public final ImageView close;

    /**
     * Кнопка - готово
     */
    @NonNull
    public final TextView done;

    /**
     * Кнопка - к результатам
     */
    @NonNull
    public final TextView doneToResult;

    /**
     * Список фильтров
     */
    @NonNull
    public final RecyclerView filterItems;

    /**
     * Заголовок
     */
    @NonNull
    public final TextView mainTitle;

    /**
     * {@link ItemSearchLayoutBinding}
     */
    @NonNull
    public final ItemSearchLayoutBinding searchFilterLayout;

    /**
     * LinearLayout bound from R.id.selectionBtn; it is checked after the search layout.
     */
    @NonNull
    public final LinearLayout selectionBtn;

    /**
     * LinearLayout bound from R.id.selectionMainBtn, the last view bind checks.
     */
    @NonNull
    public final LinearLayout selectionMainBtn;

    /**
     * Private; only bind calls it, after all lookups succeed. Five of the parameters are
     * TextViews, so a swapped argument still compiles but wires a field to the wrong view.
     */
    private FragmentFilterBinding(@NonNull CoordinatorLayout rootView,
                                  @NonNull TextView accept,
                                  @NonNull LinearLayout bottomLayout,
                                  @NonNull TextView clear,
                                  @NonNull ImageView close,
                                  @NonNull TextView done,
                                  @NonNull TextView doneToResult,
                                  @NonNull RecyclerView filterItems,
                                  @NonNull TextView mainTitle,
                                  @NonNull ItemSearchLayoutBinding searchFilterLayout,
                                  @NonNull LinearLayout selectionBtn,
                                  @NonNull LinearLayout selectionMainBtn) {
        this.rootView = rootView;
        this.accept = accept;
        this.bottomLayout = bottomLayout;
        this.clear = clear;
        this.close = close;
        this.done = done;
        this.doneToResult = doneToResult;
        this.filterItems = filterItems;
        this.mainTitle = mainTitle;
        this.searchFilterLayout = searchFilterLayout;
        this.selectionBtn = selectionBtn;
        this.selectionMainBtn = selectionMainBtn;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the inflated root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root itself; parent only supplies layout params
        // here. Attaching happens next by hand, so attachToParent true with a null parent throws
        // in addView.
        View root = inflater.inflate(R.layout.fragment_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing view throws with the root already added to
        // parent.
        return bind(root);
    }

    @NonNull
    public static FragmentFilterBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each lookup searches beneath rootView and returns null when the ID is absent; the
            // scan stops at the first null.
            TextView accept = ViewBindings.findChildViewById(rootView, R.id.accept);
            if (accept != null) {
                id = R.id.bottomLayout;
                LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                if (bottomLayout != null) {
                    id = R.id.clear;
                    TextView clear = ViewBindings.findChildViewById(rootView, id);
                    if (clear != null) {
                        id = R.id.close;
                        ImageView close = ViewBindings.findChildViewById(rootView, id);
                        if (close != null) {
                            id = R.id.done;
                            TextView done = ViewBindings.findChildViewById(rootView, id);
                            if (done != null) {
                                id = R.id.doneToResult;
                                TextView doneToResult = ViewBindings.findChildViewById(rootView, id);
                                if (doneToResult != null) {
                                    id = R.id.filterItems;
                                    RecyclerView filterItems = ViewBindings.findChildViewById(rootView, id);
                                    if (filterItems != null) {
                                        id = R.id.mainTitle;
                                        TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
                                        if (mainTitle != null) {
                                            id = R.id.searchFilterLayout;
                                            // Fetched as a plain View and wrapped right away by
                                            // ItemSearchLayoutBinding.bind, before selectionBtn
                                            // and selectionMainBtn are checked. The nested binding
                                            // is therefore built even when one of those later
                                            // lookups fails.
                                            View searchFilterLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (searchFilterLayout != null) {
                                                ItemSearchLayoutBinding binding_searchFilterLayout = ItemSearchLayoutBinding.bind(searchFilterLayout);
                                                id = R.id.selectionBtn;
                                                LinearLayout selectionBtn = ViewBindings.findChildViewById(rootView, id);
                                                if (selectionBtn != null) {
                                                    id = R.id.selectionMainBtn;
                                                    LinearLayout selectionMainBtn = ViewBindings.findChildViewById(rootView, id);
                                                    if (selectionMainBtn != null) {
                                                        // All eleven children were found. The cast requires
                                                        // a CoordinatorLayout root; otherwise it throws
                                                        // ClassCastException instead of the missing-view
                                                        // message.
                                                        return new FragmentFilterBinding((CoordinatorLayout) rootView,
                                                                accept, bottomLayout, clear, close, done, doneToResult,
                                                                filterItems, mainTitle, binding_searchFilterLayout,
                                                                selectionBtn, selectionMainBtn);
                                                    }
                                                    // Everything but selectionMainBtn was found.
                                                    id = R.id.selectionMainBtn;
                                                }
                                                else {
                                                    id = R.id.selectionBtn;
                                                }
                                            }
                                            else {
                                                id = R.id.searchFilterLayout;
                                            }
                                        }
                                        else {
                                            id = R.id.mainTitle;
                                        }
                                    }
                                    else {
                                        id = R.id.filterItems;
                                    }
                                }
                                else {
                                    id = R.id.doneToResult;
                                }
                            }
                            else {
                                id = R.id.done;
                            }
                        }
                        else {
                            id = R.id.close;
                        }
                    }
                    else {
                        id = R.id.clear;
                    }
                }
                else {
                    id = R.id.bottomLayout;
                }
            }
            else {
                // This is the only path where id was not set before a lookup, so the assignment
                // keeps id definitely assigned for the message. For example, a root without accept
                // reports accept and nothing else.
                id = R.id.accept;
            }
        }
        // getResourceName maps the integer ID to its package:type/entry name, which the exception
        // below carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
