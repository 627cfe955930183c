/*
 * Holds typed references to the collections layout: a title, the collections RecyclerView, two
 * ConstraintLayout rows with their icons, a counter TextView and the root itself. inflate creates
 * the layout and hands its root to bind, which checks seven children in order and throws a
 * NullPointerException naming the first one missing. The root is exposed twice, through getRoot
 * and through rootContainer, and both are the same CoordinatorLayout object.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * <p>
 *     Фрагмент - коллекции
 * </p>
 */
public final class FragmentFavoritesCollectionsBinding implements ViewBinding {

    /**
     * Root passed to bind, cast to CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Заголовок для списка коллекций {@link #collections}
     */
    @NonNull
    public final TextView collectionTitle;

    /**
     * Список коллекций
     */
    @NonNull
    public final RecyclerView collections;

    /**
     * Кнопка - создать новую коллекцию
     */
    @NonNull
    public final ConstraintLayout newList;

    /**
     * Иконка - для создания новой коллекции
     */
    @NonNull
    public final ImageView newListIcon;

    /**
     * ConstraintLayout bound from R.id.out_list; it is checked right after newListIcon.
     */
    @NonNull
    public final ConstraintLayout outList;

    /**
     * ImageView bound from R.id.out_list_icon.
     */
    @NonNull
    public final ImageView outListIcon;

    /**
     * The root view itself, not a child: bind casts rootView into this field, so it is the same
     * object getRoot returns.
     */
    @NonNull
    public final CoordinatorLayout rootContainer;

    /**
     * Количество выбранных элементов
     */
    @NonNull
    public final TextView selected;

    private FragmentFavoritesCollectionsBinding(@NonNull CoordinatorLayout rootView,
                                                @NonNull TextView collectionTitle,
                                                @NonNull RecyclerView collections,
                                                @NonNull ConstraintLayout newList, @NonNull ImageView newListIcon,
                                                @NonNull ConstraintLayout outList, @NonNull ImageView outListIcon,
                                                @NonNull CoordinatorLayout rootContainer,
                                                @NonNull TextView selected) {
        this.rootView = rootView;
        this.collectionTitle = collectionTitle;
        this.collections = collections;
        this.newList = newList;
        this.newListIcon = newListIcon;
        this.outList = outList;
        this.outListIcon = outListIcon;
        this.rootContainer = rootContainer;
        this.selected = selected;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFavoritesCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFavoritesCollectionsBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root. Attaching happens below and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_favorites_collections, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFavoritesCollectionsBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups search beneath rootView in field order and stop at the first null, whose ID
            // is then held in id.
            TextView collectionTitle = ViewBindings.findChildViewById(rootView, R.id.collection_title);
            if (collectionTitle != null) {
                id = R.id.collections;
                RecyclerView collections = ViewBindings.findChildViewById(rootView, id);
                if (collections != null) {
                    id = R.id.new_list;
                    ConstraintLayout newList = ViewBindings.findChildViewById(rootView, id);
                    if (newList != null) {
                        id = R.id.new_list_icon;
                        ImageView newListIcon = ViewBindings.findChildViewById(rootView, id);
                        if (newListIcon != null) {
                            id = R.id.out_list;
                            ConstraintLayout outList = ViewBindings.findChildViewById(rootView, id);
                            if (outList != null) {
                                id = R.id.out_list_icon;
                                ImageView outListIcon = ViewBindings.findChildViewById(rootView, id);
                                if (outListIcon != null) {
                                    // There is no lookup for rootContainer because the root is
                                    // reused, so this step cannot fail and has no branch of its
                                    // own.
                                    CoordinatorLayout rootContainer = (CoordinatorLayout) rootView;
                                    id = R.id.selected;
                                    TextView selected = ViewBindings.findChildViewById(rootView, id);
                                    // This check has no else: id was set to R.id.selected just
                                    // before the lookup, so a missing counter still leaves the
                                    // right ID for the message.
                                    if (selected != null) {
                                        return new FragmentFavoritesCollectionsBinding((CoordinatorLayout) rootView,
                                                collectionTitle, collections, newList, newListIcon, outList,
                                                outListIcon, rootContainer, selected);
                                    }
                                }
                                else {
                                    id = R.id.out_list_icon;
                                }
                            }
                            else {
                                id = R.id.out_list;
                            }
                        }
                        else {
                            id = R.id.new_list_icon;
                        }
                    }
                    else {
                        id = R.id.new_list;
                    }
                }
                else {
                    id = R.id.collections;
                }
            }
            else {
                // Needed because the first lookup used the constant directly; without this
                // assignment, id would not be definitely assigned below.
                id = R.id.collection_title;
            }
        }
        // getResourceName converts the integer ID to its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
