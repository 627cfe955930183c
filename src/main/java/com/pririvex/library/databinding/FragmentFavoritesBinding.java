/*
 * Holds typed references to every view of the favorites layout: the action and bottom panels with
 * the cart total, the collections, products and recently watched lists, the empty-page
 * placeholder, a SwipeRefreshLayout and the nested favorites app bar binding. Either inflate
 * overload inflates the layout and passes its root to bind, which checks twenty required children
 * one by one in a fixed order. If all are found, bind builds the binding through the private
 * constructor, so every public field is non-null. Otherwise it stops at the first missing view and
 * throws a NullPointerException carrying that view's resource name.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * <p>
 *     Фрагмент со списком избранного
 * </p>
 */
public final class FragmentFavoritesBinding implements ViewBinding {

    /**
     * Layout root given to bind, cast to CoordinatorLayout; getRoot returns this object unchanged.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Контейнер кнопок действий
     */
    @NonNull
    public final LinearLayout actionBtnLayout;

    /**
     * Иконка - добавить
     */
    @NonNull
    public final ImageView addTo;

    /**
     * Текст - добавить в корзину
     */
    @NonNull
    public final TextView addToCartText;

    /**
     * Нижняя панель
     */
    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * Сумма корзины
     */
    @NonNull
    public final TextView cartSum;

    /**
     * Список коллекций
     */
    @NonNull
    public final RecyclerView collections;

    /**
     * Блок коллекций
     */
    @NonNull
    public final LinearLayout collectionsLayout;

    /**
     * Иконка - переместить
     */
    @NonNull
    public final ImageView moveTo;

    /**
     * Кнопка - открыть каталог
     */
    @NonNull
    public final TextView openCatalog;

    /**
     * Заглушка пустой страницы
     */
    @NonNull
    public final LinearLayout placeholder;

    /**
     * Изображение пустой страницы
     */
    @NonNull
    public final ImageView placeholderImage;

    /**
     * Название пустой страницы
     */
    @NonNull
    public final TextView placeholderName;

    /**
     * Список товаров
     */
    @NonNull
    public final RecyclerView products;

    /**
     * Список недавно просмотренных продуктов
     */
    @NonNull
    public final RecyclerView recentlyWatchedItems;

    /**
     * Заголовок - Недавно просмотренные
     */
    @NonNull
    public final TextView recentlyWatchedTitle;

    /**
     * Иконка - удалить
     */
    @NonNull
    public final ImageView remove;

    /**
     * Иконка - выбрать все
     */
    @NonNull
    public final ImageView selectAll;

    /**
     * Кнопка - показать все коллекции
     */
    @NonNull
    public final TextView showAllCollections;

    /**
     * SwipeRefreshLayout found under R.id.swipeRefreshLayout; it is the nineteenth view bind
     * checks, just before the app bar.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * {@link ItemAppBarFavoriteBinding}
     */
    @NonNull
    public final ItemAppBarFavoriteBinding topNavigation;

    /**
     * Private, and called only from bind once all twenty lookups succeeded. Argument order must
     * match the field list: several neighbours share a type, such as the three RecyclerViews or
     * the four ImageViews, so a swapped argument still compiles but wires a field to the wrong
     * view.
     */
    private FragmentFavoritesBinding(@NonNull CoordinatorLayout rootView,
                                     @NonNull LinearLayout actionBtnLayout, @NonNull ImageView addTo,
                                     @NonNull TextView addToCartText, @NonNull LinearLayout bottomLayout,
                                     @NonNull TextView cartSum, @NonNull RecyclerView collections,
                                     @NonNull LinearLayout collectionsLayout, @NonNull ImageView moveTo,
                                     @NonNull TextView openCatalog, @NonNull LinearLayout placeholder,
                                     @NonNull ImageView placeholderImage, @NonNull TextView placeholderName,
                                     @NonNull RecyclerView products, @NonNull RecyclerView recentlyWatchedItems,
                                     @NonNull TextView recentlyWatchedTitle, @NonNull ImageView remove,
                                     @NonNull ImageView selectAll, @NonNull TextView showAllCollections,
                                     @NonNull SwipeRefreshLayout swipeRefreshLayout,
                                     @NonNull ItemAppBarFavoriteBinding topNavigation) {
        this.rootView = rootView;
        this.actionBtnLayout = actionBtnLayout;
        this.addTo = addTo;
        this.addToCartText = addToCartText;
        this.bottomLayout = bottomLayout;
        this.cartSum = cartSum;
        this.collections = collections;
        this.collectionsLayout = collectionsLayout;
        this.moveTo = moveTo;
        this.openCatalog = openCatalog;
        this.placeholder = placeholder;
        this.placeholderImage = placeholderImage;
        this.placeholderName = placeholderName;
        this.products = products;
        this.recentlyWatchedItems = recentlyWatchedItems;
        this.recentlyWatchedTitle = recentlyWatchedTitle;
        this.remove = remove;
        this.selectAll = selectAll;
        this.showAllCollections = showAllCollections;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.topNavigation = topNavigation;
    }

    /**
     * Declared as CoordinatorLayout rather than View, so callers need no cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating without a parent: no layout params come from a container and nothing
     * is attached.
     */
    @NonNull
    public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches (third argument false), so it returns the layout's own root;
        // parent, when given, only supplies layout params. Attaching is done below by hand, which
        // means attachToParent true with a null parent throws in addView.
        View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so a failed lookup throws with the root already added to
        // parent.
        return bind(root);
    }

    /**
     * Works on any root that already holds this layout's views. Each
     * ViewBindings.findChildViewById call searches the views beneath rootView, not rootView
     * itself, and returns null when no view has the ID.
     */
    @NonNull
    public static FragmentFavoritesBinding bind(@NonNull View rootView) {
        // Holds the ID of the view currently being sought. Each step sets it just before the
        // lookup, so on a null result it already names the missing view; the matching else
        // branches assign the same value again.
        int id;
        missingId:
        {
            // Lookups run strictly in this order and stop at the first null. If addTo and cartSum
            // are both absent, the scan ends at addTo and the exception mentions only addTo; once
            // addTo is fixed, the next run reports cartSum.
            LinearLayout actionBtnLayout = ViewBindings.findChildViewById(rootView, R.id.actionBtnLayout);
            if (actionBtnLayout != null) {
                id = R.id.addTo;
                ImageView addTo = ViewBindings.findChildViewById(rootView, id);
                if (addTo != null) {
                    id = R.id.addToCartText;
                    TextView addToCartText = ViewBindings.findChildViewById(rootView, id);
                    if (addToCartText != null) {
                        id = R.id.bottomLayout;
                        LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                        if (bottomLayout != null) {
                            id = R.id.cartSum;
                            TextView cartSum = ViewBindings.findChildViewById(rootView, id);
                            if (cartSum != null) {
                                id = R.id.collections;
                                RecyclerView collections = ViewBindings.findChildViewById(rootView, id);
                                if (collections != null) {
                                    id = R.id.collectionsLayout;
                                    LinearLayout collectionsLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (collectionsLayout != null) {
                                        id = R.id.moveTo;
                                        ImageView moveTo = ViewBindings.findChildViewById(rootView, id);
                                        if (moveTo != null) {
                                            id = R.id.openCatalog;
                                            TextView openCatalog = ViewBindings.findChildViewById(rootView, id);
                                            if (openCatalog != null) {
                                                id = R.id.placeholder;
                                                LinearLayout placeholder = ViewBindings.findChildViewById(rootView, id);
                                                if (placeholder != null) {
                                                    // The IDs use underscores (R.id.placeholder_image,
                                                    // R.id.placeholder_name) while the fields are camel
                                                    // case; renaming one side means updating this lookup
                                                    // too.
                                                    id = R.id.placeholder_image;
                                                    ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
                                                    if (placeholderImage != null) {
                                                        id = R.id.placeholder_name;
                                                        TextView placeholderName = ViewBindings.findChildViewById(rootView, id);
                                                        if (placeholderName != null) {
                                                            id = R.id.products;
                                                            RecyclerView products = ViewBindings.findChildViewById(rootView, id);
                                                            if (products != null) {
                                                                id = R.id.recentlyWatchedItems;
                                                                RecyclerView recentlyWatchedItems = ViewBindings.findChildViewById(rootView, id);
                                                                if (recentlyWatchedItems != null) {
                                                                    id = R.id.recentlyWatchedTitle;
                                                                    TextView recentlyWatchedTitle = ViewBindings.findChildViewById(rootView, id);
                                                                    if (recentlyWatchedTitle != null) {
                                                                        id = R.id.remove;
                                                                        ImageView remove = ViewBindings.findChildViewById(rootView, id);
                                                                        if (remove != null) {
                                                                            id = R.id.selectAll;
                                                                            ImageView selectAll = ViewBindings.findChildViewById(rootView, id);
                                                                            if (selectAll != null) {
                                                                                id = R.id.showAllCollections;
                                                                                TextView showAllCollections = ViewBindings.findChildViewById(rootView, id);
                                                                                if (showAllCollections != null) {
                                                                                    id = R.id.swipeRefreshLayout;
                                                                                    SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (swipeRefreshLayout != null) {
                                                                                        // The app bar is the last check, so a failure in any
                                                                                        // earlier lookup means it is never bound.
                                                                                        id = R.id.top_navigation;
                                                                                        // Fetched as a plain View and only then wrapped by
                                                                                        // ItemAppBarFavoriteBinding.bind, which binds the
                                                                                        // views inside that subtree; the field stores the
                                                                                        // wrapper, not the View.
                                                                                        View topNavigation = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (topNavigation != null) {
                                                                                            ItemAppBarFavoriteBinding binding_topNavigation = ItemAppBarFavoriteBinding.bind(topNavigation);
                                                                                            // Reached only with all twenty views found. The cast
                                                                                            // requires a CoordinatorLayout root; another root
                                                                                            // type fails here with ClassCastException rather
                                                                                            // than with the missing-view message.
                                                                                            return new FragmentFavoritesBinding((CoordinatorLayout) rootView,
                                                                                                    actionBtnLayout, addTo, addToCartText, bottomLayout,
                                                                                                    cartSum, collections, collectionsLayout, moveTo,
                                                                                                    openCatalog, placeholder, placeholderImage, placeholderName,
                                                                                                    products, recentlyWatchedItems, recentlyWatchedTitle,
                                                                                                    remove, selectAll, showAllCollections, swipeRefreshLayout,
                                                                                                    binding_topNavigation);
                                                                                        }
                                                                                        // Every view except top navigation was found.
                                                                                        id = R.id.top_navigation;
                                                                                    }
                                                                                    else {
                                                                                        // Each branch from here outward names the view whose
                                                                                        // lookup returned null at that nesting depth.
                                                                                        id = R.id.swipeRefreshLayout;
                                                                                    }
                                                                                }
                                                                                else {
                                                                                    id = R.id.showAllCollections;
                                                                                }
                                                                            }
                                                                            else {
                                                                                id = R.id.selectAll;
                                                                            }
                                                                        }
                                                                        else {
                                                                            id = R.id.remove;
                                                                        }
                                                                    }
                                                                    else {
                                                                        id = R.id.recentlyWatchedTitle;
                                                                    }
                                                                }
                                                                else {
                                                                    id = R.id.recentlyWatchedItems;
                                                                }
                                                            }
                                                            else {
                                                                // products was the first missing view; later lookups
                                                                // such as recentlyWatchedItems never ran, so whether
                                                                // those views exist is not known here.
                                                                id = R.id.products;
                                                            }
                                                        }
                                                        else {
                                                            id = R.id.placeholder_name;
                                                        }
                                                    }
                                                    else {
                                                        id = R.id.placeholder_image;
                                                    }
                                                }
                                                else {
                                                    id = R.id.placeholder;
                                                }
                                            }
                                            else {
                                                id = R.id.openCatalog;
                                            }
                                        }
                                        else {
                                            id = R.id.moveTo;
                                        }
                                    }
                                    else {
                                        id = R.id.collectionsLayout;
                                    }
                                }
                                else {
                                    id = R.id.collections;
                                }
                            }
                            else {
                                id = R.id.cartSum;
                            }
                        }
                        else {
                            id = R.id.bottomLayout;
                        }
                    }
                    else {
                        id = R.id.addToCartText;
                    }
                }
                else {
                    id = R.id.addTo;
                }
            }
            else {
                // The first lookup passed the constant directly and left id unassigned. This
                // branch assigns it on that path; without it, id would not be definitely assigned
                // where the message is built, and the code would not compile.
                id = R.id.actionBtnLayout;
            }
        }
        // getResourceName turns the integer ID into the full package:type/entry name so the
        // message is readable. The local shares its name with the block label, which Java allows
        // because labels and variables live in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // bind never returns null: it either returns a complete binding or ends here with this
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
