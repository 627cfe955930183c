/*
 * Shows the user's favorite products, either the main favorites list (collectionId 0) or one
 * favorites collection (non-zero id), and lets the user change counts, select items, move them
 * between collections, remove them after confirmation and send them to the cart. setData reads the
 * arguments, creates the presenter and both adapters, then getData asks the presenter for
 * favorites and rebuilds the collections strip; the presenter answers through renderProducts,
 * renderRecentlyWatched and renderCart. Edit mode is held in the visibility of actionBtnLayout,
 * which updateEditMode flips and adapter.isEditMode mirrors. Child screens report back through the
 * listener interfaces, and confirmation dialogs report through the "CustomDialog" fragment result,
 * whose title string names the confirmed action. productsManaged keeps the products of the last
 * cart or remove action until its callback runs.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.Cart
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.data.model.FavCollection
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.databinding.FragmentFavoritesBinding
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.CartAdapter
import com.pririvex.library.presentation.view.adapters.CollectionAdapter
import com.pririvex.library.presentation.view.adapters.FavoritesAdapter
import com.pririvex.library.presentation.view.adapters.ProductAdapter
import com.pririvex.library.presentation.view.dialogs.CustomDialog
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import com.pririvex.library.presentation.view.viewmodels.ProductDetailViewModel
import com.pririvex.library.utils.getCurrencyFormatted
import com.pririvex.library.utils.getScreenWidth
import com.pririvex.library.utils.loadImage
import com.pririvex.library.utils.showErrorAlert

internal class FavoritesFragment : BaseFragment(), ProductsDataView, CartAdapter.CartActionListener, CollectionCreateFragment.NewCollectionListener, CollectionAdapter.CollectionActionListener, FavoritesCollectionsFragment.CollectionSelectedListener, BaseAdapter.BaseItemClicked<Product>, CollectionOptionsFragment.CollectionOptionsListener, CartCountFragment.CartCountListener {

    /**
     * Force-unwraps viewBinding, so it throws if read while the base class holds no binding.
     */
    private val binding get() = viewBinding!! as FragmentFavoritesBinding
    /**
     * Scoped to the activity, so the instance outlives this fragment; onProductCountClicked stores
     * a product here and onItemCartCountChanged reads it back.
     */
    private val productDetailViewModel: ProductDetailViewModel by viewModels({requireActivity()})
    private lateinit var adapter: FavoritesAdapter
    private lateinit var adapterCollections: CollectionAdapter
    private var presenter: ProductsPresenter? = null
    /**
     * 0 selects the main favorites list; any other value is the id of the collection shown. Read
     * from the "type" argument in setData.
     */
    private var collectionId = 0L
    /**
     * Set by the cart and remove actions; renderCart uses its size to pick the singular or plural
     * message, and the remove confirmation iterates it.
     */
    private var productsManaged: MutableList<Product>? = null

    /**
     * Also reached from recently watched items, whose ProductAdapter gets this fragment as
     * listener; a productId of 0 or less is passed as null.
     */
    override fun onBaseItemClicked(item: Product, position: Int) {
        if (item.openDetailScreen) {
            baseActivity.replaceFragment(ProductDetailFragment.getInstance(
                item.id,
                if (item.productId > 0L) item.productId else null,
                "FAVORITE"
            ))
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentFavoritesBinding.inflate(inflater, container, false)
    }

    /**
     * The presenter is released before the base class tears the view down.
     */
    override fun onDestroyView() {
        presenter?.destroy()
        super.onDestroyView()
    }

    override val destroyView: Boolean get() {
        return false
    }

    override val setupUI: Boolean get() {
        return true
    }

    /**
     * Favorites arrive asynchronously through renderProducts, while the collections strip is
     * rebuilt at once from DataManager.
     */
    override fun getData() {
        presenter?.getFavoritesWithCount(collectionId)
        reloadCollections()
    }

    override fun setData(saved: Bundle?) {
        // Argument keys match those written in getInstance.
        val showBack = arguments?.getBoolean("code") ?: false
        collectionId = arguments?.getLong("type", 0) ?: 0
        val title = arguments?.getString("name")
        presenter = ProductsPresenter(this)
        // Inside a collection the right icon opens collection options instead of edit mode, the
        // add-collection icon is hidden and a product count subtitle is shown.
        val isEditCollection = collectionId != 0L

        binding.topNavigation.back.visibility = if (showBack) View.VISIBLE else View.GONE
        binding.placeholderName.setText(R.string.no_favorites)
        binding.openCatalog.setText(R.string.no_favorites_text)
        AppSettings.getPlaceholderImage(DefaultPictureType.FAVORITES_EMPTY)?.let { url ->
            binding.placeholderImage.loadImage(url)
        } ?: binding.placeholderImage.setImageResource(R.drawable.ic_favorites_placeholder)
        binding.topNavigation.titleCenter.text = title
        binding.topNavigation.mainTitle.text = title
        binding.topNavigation.titleSearchIcon.setImageResource(if (isEditCollection) R.drawable.ic_favorite_more else R.drawable.ic_comment)
        binding.topNavigation.titleSearchIcon.visibility = View.VISIBLE
        binding.topNavigation.titleSortIcon.setImageResource(R.drawable.ic_favorite_add_top)
        binding.topNavigation.titleSortIcon.visibility = if (isEditCollection) View.GONE else View.VISIBLE
        binding.topNavigation.titleCenterDesc.visibility = if (isEditCollection) View.VISIBLE else View.GONE
        if (isEditCollection) {
            val count = DataManager.getCollectionCount(collectionId)
            // The first count picks the plural form and the second fills the format, so 3 gives
            // the form for 3 with "3" inserted.
            binding.topNavigation.titleCenterDesc.text = baseActivity.getResources().getQuantityString(R.plurals.array_products, count, count)
        }

        // Item width is the screen width minus two base margins, e.g. 1080 - 2 × 48 = 984 px.
        adapter = FavoritesAdapter(ArrayList(), this, false, getScreenWidth(baseActivity) - baseActivity.getResources().getDimensionPixelOffset(R.dimen.base_margin) * 2)
        binding.products.adapter = adapter

        adapterCollections = CollectionAdapter(ArrayList(), false, this, true)
        binding.collections.adapter = adapterCollections

        // updateEditMode toggles, so calling it while the action bar is visible switches edit mode
        // off and the screen starts in normal mode.
        if (binding.actionBtnLayout.visibility == View.VISIBLE) {
            updateEditMode()
        }

        getData()
    }

    /**
     * Only the main list shows collections, capped at four: with 6 collections the first 4 are
     * shown and "show all" appears; with exactly 4 all are shown and the button stays hidden.
     */
    private fun reloadCollections() {
        if (collectionId == 0L) {
            val list = DataManager.getCollections()
            adapterCollections.setAll(if (list.size < 4) list else list.subList(0, 4))
            binding.showAllCollections.visibility = if (list.size > 4) View.VISIBLE else View.GONE
        }
        // The strip is hidden inside a collection or when no collection exists.
        binding.collectionsLayout.visibility = if (collectionId != 0L || adapterCollections.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Every control shares one listener; onClick dispatches on the view id.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(listener)
        binding.openCatalog.setOnClickListener(listener)
        binding.showAllCollections.setOnClickListener(listener)
        binding.topNavigation.titleSearchIcon.setOnClickListener(listener)
        binding.topNavigation.titleSortIcon.setOnClickListener(listener)
        binding.selectAll.setOnClickListener(listener)
        binding.moveTo.setOnClickListener(listener)
        binding.addTo.setOnClickListener(listener)
        binding.remove.setOnClickListener(listener)
        binding.cartSum.setOnClickListener(listener)
        binding.topNavigation.done.setOnClickListener(listener)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.swipeRefreshLayout
    }

    override fun onClick(v: View?) {
        val id: Int? = v?.id
        when (id) {
            binding.showAllCollections.id -> {
                baseActivity.addFragment(FavoritesCollectionsFragment.getInstance(collectionId, null))
            }
            binding.topNavigation.titleSortIcon.id -> {
                baseActivity.addFragment(CollectionCreateFragment.getInstance(-1L, null, this))
            }
            // Inside a collection this opens the options screen; on the main list it toggles edit
            // mode.
            binding.topNavigation.titleSearchIcon.id -> {
                if (collectionId != 0L) {
                    baseActivity.addFragment(CollectionOptionsFragment.getInstance(collectionId, this))
                } else {
                    updateEditMode()
                }
            }
            binding.openCatalog.id -> {
                EventsManager.logEvent("OPEN_CATALOG", EventsManager.getSourceLangJson("FAVORITE"))
                val activity = baseActivity as? MainActivity
                activity?.openCatalog()
            }
            binding.selectAll.id -> {
                // If nothing is selected everything gets selected, otherwise everything is
                // cleared: with 1 of 3 selected, all 3 end up unselected.
                val select = adapter.all.firstOrNull { it.selected } == null
                adapter.all.forEach { it.selected = select }
                adapter.notifyDataSetChanged()
                updateTotalSum()
            }
            binding.cartSum.id -> {
                // In edit mode only selected products go to the cart, otherwise all of them. Each
                // cart count becomes the favorite count plus what the cart already holds:
                // favoriteCount 2 with 3 in the cart sends 5.
                productsManaged = (if (adapter.isEditMode) adapter.all.filter { it.selected } else adapter.all) as MutableList<Product>
                productsManaged?.forEach { it.cartCount = it.favoriteCount }

                productsManaged?.forEach {
                    var count = DataManager.cart?.products?.firstOrNull { item -> item.id == it.id }?.cartCount ?: 0F
                    it.cartCount = it.cartCount.plus(count)
                }
                productsManaged?.let {
                    presenter?.changeCart(it, null)
                }
            }
            binding.moveTo.id -> {
                baseActivity.addFragment(FavoritesCollectionsFragment.getInstance(collectionId, this))
            }
            binding.addTo.id -> {
                baseActivity.addFragment(CollectionCreateFragment.getInstance(-1L, null, this))
            }
            binding.remove.id -> {
                // Nothing happens without a selection. The result listener is registered before
                // the dialog is shown and matches on the same title string, with the plural text
                // used for more than one product.
                if (!adapter.all.any { it.selected }) return
                productsManaged = adapter.all.filter { it.selected } as MutableList<Product>
                // The dialog reports back its title, which identifies the confirmed action
                getChildFragmentManager().setFragmentResultListener("CustomDialog", this) { _, bundle ->
                    if (bundle.getString(Intent.EXTRA_TITLE) == getRemoveString((productsManaged?.size ?: 0) > 1)) {
                        productsManaged?.forEach { DataManager.manageProductInFavorite(collectionId, it, false) }
                        // Cleared so a later renderCart does not count these removed products.
                        productsManaged = null
                        getData()
                    }
                }
                CustomDialog.getInstance(
                    getRemoveString((productsManaged?.size ?: 0) > 1),
                    "",
                    R.string.delete
                ).show(childFragmentManager, "CustomDialog")
            }
            // Selections are cleared before leaving edit mode, so the next edit session starts
            // with nothing selected.
            binding.topNavigation.done.id -> {
                adapter.all.filter { it.selected }.forEach { it.selected = false }
                updateEditMode()
            }
            else -> {
                // Handles the back arrow and any other id routed here.
                baseActivity.onBackPressed()
            }
        }
    }

    /**
     * Gives four texts: single or multiple, main list or collection; for a collection "#0#" is
     * replaced by the current title. The same string is the dialog title and the key that the
     * result listeners compare against.
     */
    private fun getRemoveString(isMultiple: Boolean): String {
        return if (isMultiple) {
            if (collectionId == 0L) {
                baseActivity.getString(R.string.remove_items_from_favorite)
            } else {
                baseActivity.getString(R.string.remove_items_from_favorite_collection).replace("#0#", binding.topNavigation.titleCenter.text.toString())
            }
        }  else {
            if (collectionId == 0L) {
                baseActivity.getString(R.string.remove_item_from_favorite)
            } else {
                baseActivity.getString(R.string.remove_item_from_favorite_collection).replace("#0#", binding.topNavigation.titleCenter.text.toString())
            }
        }
    }

    // Toggles the selection mode and the toolbar controls that depend on it
    private fun updateEditMode() {
        // actionBtnLayout is flipped first and each following line reads its new value, so this
        // order must be kept. The add-collection icon returns only outside edit mode on the main
        // list.
        binding.actionBtnLayout.visibility = if (binding.actionBtnLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        binding.addToCartText.visibility = if (binding.actionBtnLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        binding.topNavigation.done.visibility = if (binding.actionBtnLayout.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        binding.topNavigation.titleSearchIcon.visibility = if (binding.actionBtnLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        binding.topNavigation.titleSortIcon.visibility = if (binding.actionBtnLayout.visibility == View.GONE && collectionId == 0L) View.VISIBLE else View.GONE
        adapter.isEditMode = binding.actionBtnLayout.visibility == View.VISIBLE
        updateTotalSum()
    }

    /**
     * In edit mode only selected products count: selected items with 2 × 1.5 and 1 × 4 give 7. The
     * select-all icon, the bar's opacity and the enabled state of every action except select-all
     * depend on whether anything is selected. Outside edit mode the bottom bar appears only when
     * the total is above 0.
     */
    private fun updateTotalSum() {
        var totalSum = 0F
        if (adapter.isEditMode) {
            var isAnySelected = false
            adapter.all.filter { it.selected }.forEach {
                totalSum += it.favoriteCount * it.price
                isAnySelected = true
            }
            binding.selectAll.setImageResource(if (isAnySelected) R.drawable.ic_favorite_remove_all else R.drawable.ic_radio_uncheck)
            binding.actionBtnLayout.alpha = if (isAnySelected) 1F else 0.5F
            binding.actionBtnLayout.children.filterNot { it.id == binding.selectAll.id }.forEach { it.isEnabled = isAnySelected }
            binding.bottomLayout.visibility = if (!adapter.isEmpty()) View.VISIBLE else View.GONE
        } else {
            adapter.all.forEach {
                totalSum += it.favoriteCount * it.price
            }
            binding.bottomLayout.visibility = if (totalSum > 0) View.VISIBLE else View.GONE
        }
        // INVISIBLE keeps the space of the sum and its label while the total is 0 or less.
        binding.addToCartText.visibility = if (totalSum <= 0F) View.INVISIBLE else View.VISIBLE
        binding.cartSum.visibility = if (totalSum <= 0F) View.INVISIBLE else View.VISIBLE
        binding.cartSum.text = getCurrencyFormatted(totalSum, true)
    }

    override fun renderRecentlyWatched(list: ArrayList<Product>) {
        binding.recentlyWatchedTitle.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        binding.recentlyWatchedItems.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        // A new adapter is built for each result instead of updating the old one.
        binding.recentlyWatchedItems.adapter = ProductAdapter(list, 0, "FAVORITE", productDetailViewModel, this, getScreenWidth(baseActivity))
    }

    override fun renderProducts(items: ArrayList<Product>) {
        adapter.setAll(items)
        updateTotalSum()

        // The empty placeholder is shown only on the main list when there are neither favorites
        // nor collections, and the title buttons hide with it.
        binding.placeholder.visibility = if (collectionId == 0L && adapter.isEmpty() && adapterCollections.isEmpty()) View.VISIBLE else View.GONE
        binding.topNavigation.titleButtons.visibility = if (binding.placeholder.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        // Recently watched items are requested after each product load and come back through
        // renderRecentlyWatched.
        if (AppSettings.showLastProducts) {
            presenter?.getProductsByIds(DataManager.getRecentlyWatched(), isRecentWatched = true)
        }
    }

    override fun renderProduct(item: Product) {
    }

    override fun renderCart(cart: Cart) {
        super.renderCart(cart)

        val activity = baseActivity as? MainActivity
        activity?.updateCart()

        // productsManaged decides the wording: more than one product gives the plural message.
        showErrorAlert(baseActivity,
            baseActivity.getString(if ((productsManaged?.size ?: 0) > 1) R.string.items_add_to_cart else R.string.item_add_to_cart),
            false
        )
    }

    override fun renderCartFull() {
    }

    override fun renderSections(items: ArrayList<MainPage>) {
    }

    override fun renderProductsFiltered(item: ProductsResponse) {
    }

    override fun onProductDisassemble(product: Product) {}

    /**
     * The count is saved with skipCount = true after the item is redrawn.
     */
    override fun onProductPlus(product: Product, position: Int) {
        product.favoriteCount++
        updateProductInFavorite(product, position)
    }

    private fun updateProductInFavorite(product: Product, position: Int) {
        // Position -1 means the row is unknown, so the whole list is redrawn.
        if (position == -1) adapter.notifyDataSetChanged() else adapter.notifyItemChanged(position)
        DataManager.manageProductInFavorite(collectionId, product, skipCount = true)
        updateTotalSum()
    }

    override fun onProductMinus(product: Product, position: Int) {
        // The count is decremented only after the check. Reaching zero opens the removal confirmation
        // instead of saving the new count.
        if (product.favoriteCount - 1 <= 0) {
            // With favoriteCount 1 the check gives 0, so the count stays 1 unless the user
            // confirms removal.
            onProductRemoved(product, position)
        } else {
            product.favoriteCount--
            updateProductInFavorite(product, position)
        }
    }

    override fun onProductCountClicked(product: Product, position: Int) {
        // The product is handed to CartCountFragment through the shared view model;
        // onItemCartCountChanged saves it once the count changes.
        productDetailViewModel.cartCountProduct = product
        baseActivity.addFragment(CartCountFragment.getInstance(this, true))
    }

    override fun onItemCartCountChanged() {
        productDetailViewModel.cartCountProduct?.let {
            updateProductInFavorite(it, -1)
        }
    }

    override fun onProductSelected(product: Product, position: Int) {
        product.selected = !product.selected
        adapter.notifyItemChanged(position)
        updateTotalSum()
    }

    /**
     * Registering a listener for the "CustomDialog" key replaces any listener set earlier for that
     * key, so only the latest dialog's action can run.
     */
    override fun onProductRemoved(product: Product, position: Int) {
        getChildFragmentManager().setFragmentResultListener("CustomDialog", this) { _, bundle ->
            if (bundle.getString(Intent.EXTRA_TITLE) == getRemoveString(false)) {
                DataManager.manageProductInFavorite(collectionId, product, false)
                getData()
            }
        }
        CustomDialog.getInstance(
            getRemoveString(false),
            "",
            R.string.delete
        ).show(childFragmentManager, "CustomDialog")
    }

    /**
     * All other selections are cleared so collectionSelected moves only this product.
     */
    override fun onProductMoveTo(product: Product) {
        adapter.all.forEach { it.selected = false }
        product.selected = true

        baseActivity.addFragment(FavoritesCollectionsFragment.getInstance(collectionId, this))
    }

    override fun addProductToCart(product: Product) {
        // The cart count becomes the favorite count plus the count already in the cart, e.g. 1 + 2
        // = 3.
        product.cartCount = product.favoriteCount
        var count = DataManager.cart?.products?.firstOrNull { it.id == product.id }?.cartCount ?: 0F
        product.cartCount = product.cartCount.plus(count)

        // A single-item list makes renderCart show the singular message.
        productsManaged = arrayListOf(product)
        presenter?.changeCart(product)
    }

    override fun onProductClicked(product: Product) {
        if (product.openDetailScreen) {
            baseActivity.replaceFragment(ProductDetailFragment.getInstance(
                product.id,
                if (product.productId > 0L) product.productId else null,
                "FAVORITE"
            ))
        }
    }

    /**
     * The id returned by addEditCollection is looked up among the collections. When the callback
     * id differs from the shown collection, the selected products are moved into the found
     * collection; otherwise the shown collection was renamed and only the titles change. The strip
     * is rebuilt in both cases.
     */
    override fun addNewCollection(id: Long, name: String) {
        val collectionId = DataManager.addEditCollection(id, name)
        if (this.collectionId != id) {
            DataManager.getCollections().firstOrNull { item -> item.id == collectionId }?.let {
                collectionSelected(it.id)
            }
        } else {
            binding.topNavigation.titleCenter.text = name
            binding.topNavigation.mainTitle.text = name
        }
        reloadCollections()
    }

    override fun onCollectionRename(item: FavCollection, position: Int) {
        collectionActionSelected(item.id, isDelete = false, isEdit = false, isRename = true, goBack = false, name = item.name)
    }

    override fun onCollectionRemoved(item: FavCollection, position: Int) {
        collectionActionSelected(item.id, isDelete = true, isEdit = false, isRename = false, goBack = false, name = item.name)
    }

    override fun onCollectionClicked(item: FavCollection) {
        // The collection opens as a new instance of this fragment with a back button.
        baseActivity.replaceFragment(getInstance(item.name, true, item.id))
    }

    /**
     * Each selected product is added to the target collection and then removed from the current
     * list. If a collection being shown becomes empty, the user is offered its deletion; the list
     * is reloaded either way.
     */
    override fun collectionSelected(collection: Long) {
        adapter.all.filter { it.selected }.forEach {
            DataManager.manageProductInFavorite(collection, it)
            DataManager.manageProductInFavorite(collectionId, it, false)
        }
        val count = DataManager.getCollectionCount(collectionId)
        binding.topNavigation.titleCenterDesc.text = baseActivity.getResources().getQuantityString(R.plurals.array_products, count, count)
        if (collectionId != 0L && count == 0) {
            showDeleteCollectionAlert(collectionId, false, null)
        }
        getData()
    }

    /**
     * Reached from CollectionOptionsFragment, so goBack keeps its default true and that screen is
     * popped first.
     */
    override fun collectionOptionSelected(id: Long, isDelete: Boolean, isEdit: Boolean, isRename: Boolean) {
        collectionActionSelected(id, isDelete, isEdit, isRename)
    }

    /**
     * goBack pops the screen that asked for the action before the dialog opens. Without a name the
     * current title fills "#0#". Deleting the collection on screen pops this fragment; deleting
     * another one reloads the data.
     */
    private fun showDeleteCollectionAlert(id: Long, goBack: Boolean, name: String?) {
        if (goBack) {
            baseActivity.popBackStack()
        }
        val removeString = baseActivity.getString(R.string.remove_collection_favorite)
        val removeFullString = removeString.replace("#0#", if (!name.isNullOrBlank()) name else binding.topNavigation.titleCenter.text.toString())
        getChildFragmentManager().setFragmentResultListener("CustomDialog", this) { _, bundle ->
            if (bundle.getString(Intent.EXTRA_TITLE) == removeFullString) {
                DataManager.deleteCollection(id)
                if (collectionId == id) {
                    baseActivity.popBackStack()
                } else {
                    getData()
                }
            }
        }
        CustomDialog.getInstance(
            removeFullString,
            "",
            R.string.delete
        ).show(childFragmentManager, "CustomDialog")
    }

    /**
     * Only one action runs, checked in the order delete, edit, rename. Callers from the
     * collections strip pass goBack = false because there is no options screen to close.
     */
    private fun collectionActionSelected(id: Long, isDelete: Boolean, isEdit: Boolean, isRename: Boolean, goBack: Boolean = true, name: String? = null) {
        if (isDelete) {
            showDeleteCollectionAlert(id, goBack, name)
        } else if (isEdit) {
            updateEditMode()
        } else if (isRename) {
            if (goBack) {
                baseActivity.popBackStack()
            }
            // A blank name falls back to the current title, which the create screen receives as
            // the starting name.
            baseActivity.addFragment(CollectionCreateFragment.getInstance(id, if (!name.isNullOrBlank()) name else binding.topNavigation.titleCenter.text.toString(), this))
        }
    }

    companion object {
        /**
         * The argument keys "name", "code" and "type" must match the reads in setData; the
         * defaults give the main list without a back button.
         */
        fun getInstance(title: String? = null, showBack: Boolean = false, collectionId: Long = 0L): FavoritesFragment {
            val fragment = FavoritesFragment()
            val args = Bundle()
            args.putString("name", title)
            args.putBoolean("code", showBack)
            args.putLong("type", collectionId)
            fragment.arguments = args
            return fragment
        }
    }
}
