/*
 * Shows a paged product list whose source is chosen by screenType: a category, an id list, search,
 * purchased products, a custom list, a product group or collection ids. setData reads the
 * arguments once and sets up toolbar icons, placeholder and adapter. It then either asks
 * FilterPresenter for filters, whose renderFilter stores them in FilterManager before calling
 * getData, or calls getData at once. getData picks the presenter request for the mode, and
 * renderProducts appends each page and advances pageNew. Search typing is debounced through a
 * Timer, and sort and filter screens report back through onSortSelected and onFilterSelected.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.database.FilterManager
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.data.model.Filter
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.SearchHint
import com.pririvex.library.data.model.SortItem
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.data.model.TypeFilter
import com.pririvex.library.databinding.FragmentRecyclerBinding
import com.pririvex.library.presentation.presenter.FilterPresenter
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.activities.helper.TransferManager
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.ProductAdapter
import com.pririvex.library.presentation.view.adapters.SearchHistoryAdapter
import com.pririvex.library.presentation.view.loaddata.FilterDataView
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import com.pririvex.library.presentation.view.viewmodels.ProductDetailViewModel
import com.pririvex.library.utils.getDigits
import com.pririvex.library.utils.getLong
import com.pririvex.library.utils.loadImage
import com.pririvex.library.utils.openKeyboard
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import kotlin.math.min

/**
 * Stored under the data argument and held in screenType. setData tests 4 to 6 and 4 to 5 as
 * ranges, so the order of these values matters.
 */
const val PRODUCTS_REGULAR = 0
const val PRODUCTS_BY_IDS = 1
const val PRODUCTS_SEARCH = 2
const val PRODUCTS_PURCHASED = 3
const val PRODUCTS_CUSTOM = 4
const val PRODUCTS_GROUP = 5
const val PRODUCTS_BY_GROUPS_IDS = 6

class MenuSectionFragment : BaseFragment(), BaseAdapter.BaseItemClicked<Product>, ProductsDataView,
    SortFragment.SortSelectedListener, FilterDataView, FilterFragment.FilterSelectedListener {

    /**
     * Scoped to the activity, so fragments asking for it with the same owner share one instance;
     * here it is only handed to ProductAdapter.
     */
    private val productDetailViewModel: ProductDetailViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    private var presenter: ProductsPresenter? = null

    private var filterPresenter: FilterPresenter? = null

    private var screenType: Int = PRODUCTS_REGULAR
    /**
     * -1L means no category. In custom and group modes setData overwrites it with the id read from
     * VALUE, and getData sends it as customId or groupId.
     */
    private var categoryId: Long = -1L
    /**
     * Filled only in id-list and collection modes, from the comma-separated VALUE argument.
     */
    private var ids: ArrayList<Long>? = null
    private lateinit var adapter: ProductAdapter
    private var historyAdapter: SearchHistoryAdapter? = null
    /**
     * Holds the pending search debounce; each edit replaces it and onDestroyView cancels it.
     */
    private var timer: Timer? = null
    // Paid plans outside the b2ckit bundle use the hint-based search
    private val isNewSearch = AppSettings.pricingPlan >= 2
            && AppSettings.bundle != null
            && !AppSettings.bundle!!.contains("b2ckit")

    /**
     * Only read when isNewSearch holds. It is true after the keyboard done action, which makes
     * getData run a full search; a debounced edit sets it back to false, so getData runs the
     * popular search instead.
     */
    private var isNewSearchProducts = false
    /**
     * Set by reloadFilter so the next renderFilter only hides loading instead of requesting
     * products.
     */
    private var noDataRequest = false

    private val binding: FragmentRecyclerBinding
        get() = viewBinding as FragmentRecyclerBinding

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentRecyclerBinding.inflate(inflater, container, false)
    }

    override val setupUI = true

    override val destroyView = false

    /**
     * Cancelling the timer drops a debounce task that has not yet run, so it will not call
     * onRefresh after the view is gone.
     */
    override fun onDestroyView() {
        presenter?.destroy()
        filterPresenter?.destroy()
        timer?.cancel()
        timer?.purge()
        super.onDestroyView()
    }

    override fun setData(bundle: Bundle?) {
        // When arguments exist but lack the id key, Bundle.getLong gives 0L, not -1L; getInstance
        // always puts the id.
        categoryId = arguments?.getLong("id") ?: -1L
        // The back arrow follows the showBack flag, which getInstance stores under code.
        binding.topNavigation.back.visibility = if (arguments?.getBoolean("code") == true)
            View.VISIBLE
        else View.GONE
        screenType = arguments?.getInt("data") ?: PRODUCTS_REGULAR
        val name = arguments?.getString("name")

        presenter = ProductsPresenter(this)
        filterPresenter = FilterPresenter(this)

        // The setup below runs only while isNew is true, and isNew is cleared first, so a later
        // setData on the same instance skips the setup and the first load.
        if (isNew) {
            isNew = false
            binding.openCatalog.visibility = View.GONE
            binding.placeholderName.setText(R.string.no_products_title)
            binding.placeholderDesc.setText(R.string.no_products_text)
            AppSettings.getPlaceholderImage(DefaultPictureType.CATALOG_EMPTY)?.let {
                loadImage(it, binding.placeholderImage)
            } ?: binding.placeholderImage.setImageResource(R.drawable.ic_products_placeholder)

            // Id-list, custom, group and collection modes show the open-catalog button. Custom and
            // group read one id from VALUE into categoryId, while id-list and collection modes
            // split VALUE on commas, so 12,34 gives two entries, each passed through getDigits.
            if (screenType == PRODUCTS_BY_IDS || screenType in PRODUCTS_CUSTOM..PRODUCTS_BY_GROUPS_IDS) {
                binding.openCatalog.visibility = View.VISIBLE
                if (screenType in PRODUCTS_CUSTOM..PRODUCTS_GROUP) {
                    categoryId = arguments?.getString("VALUE").getLong()
                } else {
                    ids = arrayListOf()
                    arguments?.getString("VALUE")?.split(",")?.forEach {
                        ids?.add(it.getDigits())
                    }
                }
            }

            if (screenType == PRODUCTS_SEARCH) {
                binding.topNavigation.searchTitleLayout.search.setHint(R.string.search)
                binding.topNavigation.barcodeTitle.visibility =
                    if (AppSettings.showBarCode)
                        View.VISIBLE
                    else
                        View.INVISIBLE
                binding.recyclerHistory.visibility = View.VISIBLE
                binding.placeholderName.setText(R.string.no_search)
                binding.placeholderDesc.text = ""
                AppSettings.getPlaceholderImage(DefaultPictureType.SEARCH_EMPTY)?.let {
                    loadImage(it, binding.placeholderImage)
                } ?: binding.placeholderImage.setImageResource(R.drawable.ic_search_placeholder)
                // With the hint-based search the history list starts empty, renderSearchHint fills
                // it, and only this path gets the keyboard done listener; otherwise the saved
                // search history is shown.
                historyAdapter = if (isNewSearch) {
                    binding.topNavigation.searchTitleLayout.search.setOnEditorActionListener(searchKeyboardWatcher)
                    SearchHistoryAdapter(ArrayList(), historyClickListener)
                } else {
                    SearchHistoryAdapter(DataManager.getSearchHistory(), historyClickListener)
                }
                binding.recyclerHistory.adapter = historyAdapter

                openKeyboard(binding.topNavigation.searchTitleLayout.search)
            }

            if (screenType == PRODUCTS_PURCHASED) {
                binding.openCatalog.visibility = View.VISIBLE
                binding.placeholderName.setText(R.string.no_products)
                AppSettings.getPlaceholderImage(DefaultPictureType.CATALOG_EMPTY)?.let {
                    loadImage(it, binding.placeholderImage)
                } ?: binding.placeholderImage.setImageResource(R.drawable.ic_products_placeholder)
            }

            // The sort icon can appear only in PRODUCTS_REGULAR mode, and only with a title,
            // AppSettings.sort equal to 1 and no filter support.
            binding.topNavigation.titleSortIcon.visibility = if (AppSettings.sort == 1
                && !AppSettings.hasFilter
                && name != null
                && screenType != PRODUCTS_SEARCH
                && screenType != PRODUCTS_BY_IDS
                && screenType != PRODUCTS_PURCHASED
                && screenType != PRODUCTS_CUSTOM
                && screenType != PRODUCTS_GROUP
                && screenType != PRODUCTS_BY_GROUPS_IDS
            ) View.VISIBLE else View.GONE
            // The filter icon shows for a titled regular screen when filters exist. In any other
            // case it shows only for custom and group modes on a pricing plan of 2 or more, even
            // without filter support; a group screen on plan 1 hides it.
            binding.topNavigation.titleFilterIcon.visibility = if (!AppSettings.hasFilter
                || name == null
                || screenType == PRODUCTS_SEARCH
                || screenType == PRODUCTS_BY_IDS
                || screenType == PRODUCTS_BY_GROUPS_IDS
                || screenType == PRODUCTS_PURCHASED
                || screenType == PRODUCTS_CUSTOM
                || screenType == PRODUCTS_GROUP) {
                if ((AppSettings.pricingPlan >= 2 && screenType == PRODUCTS_CUSTOM) ||
                    (AppSettings.pricingPlan >= 2 && screenType == PRODUCTS_GROUP)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else View.VISIBLE
            // Collection-ids mode is not excluded here, so besides regular mode it can also show
            // the search icon when titled and AppSettings.search is 1.
            binding.topNavigation.titleSearchIcon.visibility = if (AppSettings.search == 1
                && name != null
                && screenType != PRODUCTS_SEARCH
                && screenType != PRODUCTS_BY_IDS
                && screenType != PRODUCTS_PURCHASED
                && screenType != PRODUCTS_CUSTOM
                && screenType != PRODUCTS_GROUP
            ) View.VISIBLE else View.GONE
            // Without a title the app bar is hidden, except in search, where the search field
            // takes the title's place.
            binding.topNavigation.appBar.visibility =
                if (name == null && screenType != PRODUCTS_SEARCH) View.GONE else View.VISIBLE
            binding.topNavigation.mainTitle.visibility =
                if (screenType != PRODUCTS_SEARCH) View.VISIBLE else View.GONE
            binding.topNavigation.searchTitleLayout.root.visibility =
                if (screenType == PRODUCTS_SEARCH) View.VISIBLE else View.GONE
            binding.topNavigation.titleCenter.text = name
            binding.topNavigation.mainTitle.text = name
            // The four listed productsType values give a two-column grid; any other value gives a
            // single-column list.
            val layoutManager = if (AppSettings.productsType != 1
                && AppSettings.productsType != 2
                && AppSettings.productsType != 8
                && AppSettings.productsType != 10
            ) {
                LinearLayoutManager(baseActivity)
            }
            else
                GridLayoutManager(baseActivity, 2)
            // Cart and favourite controls are shown only when no target fragment is set.
            adapter = ProductAdapter(ArrayList(), AppSettings.productsType,
                "CATALOG", productDetailViewModel, this, showCartFav = targetFragment == null)
            binding.recyclerView.layoutManager = layoutManager
            // The scroll listener gets this fragment only through a WeakReference, together with
            // the same layout manager.
            binding.recyclerView.addOnScrollListener(
                OnScrollStateChanged(
                    WeakReference(this),
                    layoutManager
                )
            )
            binding.recyclerView.adapter = adapter
            // A visible filter icon means filters are loaded first, and renderFilter then calls
            // getData unless reloadFilter has set noDataRequest.
            if (binding.topNavigation.titleFilterIcon.visibility == View.VISIBLE) {
                filterPresenter?.getFilter(categoryId, screenType)
            } else {
                getData()
            }
        }
    }

    /**
     * Handles taps on search hints or history rows. Products open the detail screen directly, and
     * categories and product groups replace this screen with a new instance carrying the search id
     * and type. Any other hint is copied into the search field, whose text watcher then schedules
     * a refresh.
     */
    private val historyClickListener = object : BaseAdapter.BaseItemClicked<SearchHint> {
        override fun onBaseItemClicked(item: SearchHint, position: Int) {
            when (item.type) {
                TabBarType.product -> {
                    openProductDetail(Product(item.id, item.name, storeCount = 1f), item.id, item.type.name)
                }
                TabBarType.category -> {
                    baseActivity.replaceFragment(getInstance(item.id, item.name, showBack = true,
                        event = "SEARCH", fromSearch = true, searchId = item.id, searchType = item.type.name))
                }
                TabBarType.product_group -> {
                    baseActivity.replaceFragment(getInstance(-1L, item.name, screenType = PRODUCTS_GROUP,
                        showBack = true, event = "SEARCH", ids = item.id.toString(), fromSearch = true,
                        searchId = item.id, searchType = item.type.name))
                }
                else -> {
                    binding.topNavigation.searchTitleLayout.search.setText(item.name)
                    // Puts the cursor after the copied text.
                    binding.topNavigation.searchTitleLayout.search.setSelection(item.name.length)
                }
            }
        }
    }
    /**
     * Sets noDataRequest so renderFilter will not fetch products, and requests filters only when
     * FilterManager holds another category's filters.
     */
    fun reloadFilter() {
        noDataRequest = true
        if (FilterManager.categoryId != categoryId) {
            filterPresenter?.getFilter(categoryId, screenType)
        }
    }

    /**
     * Opens FilterFragment in product mode (1 equals FILTER_PRODUCTS) with this fragment as
     * listener, only once filters are loaded; its answer comes back through onFilterSelected.
     */
    fun openFilter() {
        if (FilterManager.allVariations.isNotEmpty()) {
            baseActivity.addFragment(FilterFragment.getInstance(1, this), false)
        }
    }

    /**
     * Resets FilterManager's category to 0 only if it currently belongs to this screen, then
     * refreshes.
     */
    fun clearFilter() {
        if (FilterManager.categoryId == categoryId) {
            FilterManager.categoryId = 0
        }
        onRefresh()
    }

    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(clickListener)
        binding.openCatalog.setOnClickListener(clickListener)
        binding.topNavigation.searchTitleLayout.clear.setOnClickListener(clickListener)
        binding.topNavigation.titleSearchIcon.setOnClickListener(clickListener)
        binding.topNavigation.titleSortIcon.setOnClickListener(clickListener)
        binding.topNavigation.titleFilterIcon.setOnClickListener(clickListener)
        binding.topNavigation.barcodeTitle.setOnClickListener(clickListener)
        // The text watcher is added with a real listener and removed with null, so it is attached
        // only while click listeners are set.
        if (clickListener != null) {
            binding.topNavigation.searchTitleLayout.search.addTextChangedListener(textWatcher)
        } else {
            binding.topNavigation.searchTitleLayout.search.removeTextChangedListener(textWatcher)
        }
    }

    // Debounces typing: reloads the list once input pauses for DELAY ms
    private val textWatcher = object : TextWatcher {
        // Milliseconds of quiet typing before the list reloads.
        private var DELAY: Long = 1000

        // The clear button shows only while the field has non-blank text.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.topNavigation.searchTitleLayout.clear.visibility =
                if (s.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // Each edit cancels the previous timer and schedules a fresh one. Typing a, ab, abc within
        // a second leaves only the last task; it runs 1000 ms after the final key on the timer
        // thread, marks the search as a popular one and posts onRefresh to the UI thread.
        override fun afterTextChanged(s: Editable?) {
            timer?.cancel()
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    isNewSearchProducts = false
                    baseActivity.runOnUiThread {
                        onRefresh()
                    }
                }
            }, DELAY)
        }
    }

    override fun setSwipeRefreshLayout() = binding.swipeRefreshLayout

    /**
     * Unmatched ids, including the back arrow and a null view, fall through to onBackPressed.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == binding.topNavigation.barcodeTitle.id) {
            EventsManager.logEvent(
                "OPEN_SEARCH_QRCODE", EventsManager.getSourceLangJson("CATALOG")
            )
            baseActivity.requestCamera()
        } else if (id == binding.topNavigation.titleFilterIcon.id) {
            openFilter()
        } else if (id == binding.topNavigation.titleSortIcon.id) {
            baseActivity.addFragment(SortFragment.getInstance(sortSelected, this))
        } else if (id == binding.topNavigation.titleSearchIcon.id) {
            EventsManager.logEvent(
                "OPEN_SEARCH", EventsManager.getSourceLangJson("CATALOG")
            )
            // Search opens as a new instance that replaces this screen.
            baseActivity.replaceFragment(getInstance(screenType = PRODUCTS_SEARCH, showBack = true))
        } else if (id == binding.topNavigation.searchTitleLayout.clear.id) {
            // Clearing the text goes through the text watcher, so a debounced refresh follows.
            binding.topNavigation.searchTitleLayout.search.text.clear()
        } else if (id == binding.openCatalog.id) {
            EventsManager.logEvent(
                "OPEN_CATALOG", EventsManager.getSourceLangJson("SEARCH")
            )
            (baseActivity as? MainActivity)?.openCatalog()
        } else {
            baseActivity.onBackPressed()
        }
    }

    /**
     * On done, the pending debounce is cancelled and a full search is marked. The hint-based
     * search shows the filter icon, hides the barcode icon and asks for page 1 directly, while the
     * older search goes through onRefresh. Returning false leaves the action unconsumed.
     */
    private val searchKeyboardWatcher = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            timer?.cancel()
            isNewSearchProducts = true
            if (isNewSearch) {
                binding.topNavigation.barcodeTitle.visibility = View.INVISIBLE
                binding.topNavigation.titleFilterIcon.visibility = View.VISIBLE
                pageNew = 1
                presenter?.searchProducts(
                    binding.topNavigation.searchTitleLayout.search.text.toString(),
                    pageNew,
                    this
                )
            } else {
                onRefresh()
            }
        }
        false
    }

    /**
     * Branch order matters: id-list and collection modes are handled before the filter check, and
     * custom and group modes skip the filtered request even when a filter is active.
     */
    override fun getData() {
        if (screenType == PRODUCTS_BY_IDS) {
            ids?.let {
                // Sends at most 20 ids starting at index page. With 45 ids, page 20 gives 20..39
                // and page 40 gives 40..44; an empty list gives the range 0..-1 and an empty
                // slice.
                presenter?.getProductsByIds(it.slice(page..min(page + 19, it.size - 1)))
            }
        } else if (screenType == PRODUCTS_BY_GROUPS_IDS) {
            ids?.let {
                presenter?.getProductsByCollectionIds(it, pageNew)
            }
        } else if (FilterManager.isActive(categoryId) && screenType != PRODUCTS_CUSTOM && screenType != PRODUCTS_GROUP) {
            // Without a category the search text filters by name, URL-encoded, so red shoes
            // becomes filter[name]=red%20shoes; otherwise the category id is sent, as
            // filter[category_id]=42.
            val filter = if (categoryId == -1L)
                "filter[name]=${android.net.Uri.encode(binding.topNavigation?.searchTitleLayout?.search?.text?.toString() ?: "")}"
            else
                "filter[category_id]=${categoryId}"
            // Unlike the filter screen, this request goes with tempVal = false.
            presenter?.getProductsFiltered(false, filter, pageNew)
        } else {
            if (screenType == PRODUCTS_SEARCH) {
                if (isNewSearch) {
                    // After the done action the full search runs. After typing the popular search
                    // runs instead, with the filter icon hidden and the barcode icon restored to
                    // match.
                    if (isNewSearchProducts) {
                        presenter?.searchProducts(
                            binding.topNavigation?.searchTitleLayout?.search?.text.toString(),
                            pageNew
                        )
                    } else {
                        binding.topNavigation.titleFilterIcon.visibility = View.GONE
                        binding.topNavigation.barcodeTitle.visibility = if (AppSettings.showBarCode)
                            View.VISIBLE
                        else View.INVISIBLE
                        presenter?.searchPopularProducts(
                            binding.topNavigation?.searchTitleLayout?.search?.text.toString(),
                            pageNew
                        )
                    }
                } else {
                    val query = binding.topNavigation?.searchTitleLayout?.search?.text
                    // A blank query sends no request: the list is emptied and the history shown
                    // instead.
                    if (query.isNullOrBlank()) {
                        adapter.clear()
                        binding.recyclerHistory.visibility = View.VISIBLE
                        return
                    }
                    presenter?.searchProducts(query.toString(), pageNew)
                }
            } else if (screenType == PRODUCTS_PURCHASED) {
                // Purchased products come in one request with no page.
                presenter?.getPurchasedProducts()
            } else if (screenType == PRODUCTS_CUSTOM) {
                presenter?.getProducts(null, pageNew, sortSelected?.apiKey,
                    sortSelected?.apiOrder, customId = categoryId, groupId = null)
            } else if (screenType == PRODUCTS_GROUP) {
                // A search id passed as null reads back from the bundle as 0L and is sent as null;
                // the search flag and type come from the same arguments.
                presenter?.getProducts(null, pageNew, sortSelected?.apiKey,
                    sortSelected?.apiOrder, customId = null, groupId = categoryId,
                    fromSearch = arguments?.getBoolean("search") == true,
                    searchId = arguments?.getLong("group_id")?.let { if (it != 0L) it else null },
                    searchType = arguments?.getString("type")
                )
            } else {
                // The regular category request, with the chosen sort key and order, or nulls when
                // no sort is chosen.
                presenter?.getProducts(
                    categoryId, pageNew, sortSelected?.apiKey, sortSelected?.apiOrder, null, null,
                    fromSearch = arguments?.getBoolean("search") == true,
                    searchId = arguments?.getLong("group_id")?.let { if (it != 0L) it else null },
                    searchType = arguments?.getString("type")
                )
            }

        }
    }

    override fun onSortSelected(sortItem: SortItem?) {
        refreshSort(sortItem)
    }

    /**
     * A cancelled filter screen leaves the list as it is.
     */
    override fun onFilterSelected(accepted: Boolean) {
        if (accepted) onRefresh()
    }

    /**
     * Drops price filters whose range is empty, such as min 100 and max 100, and orders the rest
     * by position. It then hands them to FilterManager with the query key for the mode: custom id
     * list, group id or category id.
     */
    override fun renderFilter(items: ArrayList<Filter>) {
        val filtered = arrayListOf<Filter>()
        items.forEach {
            if (it.getTypeValue() != TypeFilter.price || it.minValue != it.maxValue) {
                filtered.add(it)
            }
        }
        if (filtered.size > 1) {
            filtered.sortBy { it.position }
        }
        FilterManager.setFilter(
            filtered, categoryId, binding.topNavigation?.searchTitleLayout?.search?.text.toString(),
            if (screenType == PRODUCTS_CUSTOM) "filter[custom_id][]" else if (screenType == PRODUCTS_GROUP) "filter[group_id]" else "filter[category_id]"
        )
        // After reloadFilter only the loading indicator is hidden; otherwise the first page is
        // fetched.
        if (noDataRequest) {
            hideLoading()
        } else {
            getData()
        }
    }

    override fun renderProduct(products: Product) {}

    /**
     * Recently watched items are shown like a normal page.
     */
    override fun renderRecentlyWatched(products: ArrayList<Product>) {
        renderProducts(products)
    }

    override fun renderProductsFiltered(products: ProductsResponse) {
        renderProducts(products.products ?: arrayListOf())
    }

    /**
     * Outside purchased mode, page 1 replaces the list and later pages append. isScroll is set
     * only when exactly 20 items arrive: pageNew 1 with 20 items gives isScroll true and pageNew
     * 2, and a later page of 7 ends paging. Purchased mode always replaces the whole list.
     */
    override fun renderProducts(products: ArrayList<Product>) {
        binding.recyclerHistory.visibility = View.GONE
        if (screenType != PRODUCTS_PURCHASED) {
            if (pageNew == 1) {
                if (adapter.itemCount > 0) {
                    adapter.clear()
                }
            }
            isScroll = products.size == 20
            pageNew++
        }
        else {
            adapter.clear()
        }
        adapter.addCartItems()
        // Favourite state is looked up for just this page's ids, joined by the default separator,
        // comma and space.
        adapter.addFavItems(DataManager.getFavorites(ids = products.map { it.id }.joinToString()))
        adapter.addAll(products)
        // The placeholder shows only while the whole adapter is empty.
        binding.placeholder.visibility = if (adapter.isEmpty())
            View.VISIBLE
        else
            View.GONE
    }

    /**
     * Hints replace the product list: products are cleared, the hint list is shown, and the
     * placeholder follows whether the hint list is empty.
     */
    override fun renderSearchHint(products: ArrayList<SearchHint>)  {
        super.renderSearchHint(products)
        adapter.clear()
        binding.recyclerHistory.visibility = View.VISIBLE
        historyAdapter?.setAll(products)
        binding.placeholder.visibility = if (historyAdapter?.isEmpty() == true)
            View.VISIBLE
        else
            View.GONE
    }

    /**
     * In returnCallback mode the tapped product goes to TransferManager.feedbackElement when one
     * is set, an empty result is posted under FeedbackItemsView and the screen closes. Otherwise
     * search mode saves the name to history, a screen with a category raises
     * AppSettings.countInBackStack, and the detail screen opens.
     */
    override fun onBaseItemClicked(item: Product, position: Int) {
        if (arguments?.getBoolean("returnCallback") == true) {
            TransferManager.feedbackElement?.selectedProduct = item
            setFragmentResult("FeedbackItemsView", bundleOf())
            baseActivity.popBackStack()
        } else {
            if (screenType == PRODUCTS_SEARCH) {
                DataManager.saveSearchHistory(item.name)
            }
            if (categoryId != -1L) {
                AppSettings.countInBackStack++
            }
            openProductDetail(item, null, null)
        }
    }

    /**
     * Nothing opens when openDetailScreen is false. A productId of 0 or less is sent as null, and
     * the flag before id and type is true only when both are given, which in this class happens
     * only from a search hint.
     */
    private fun openProductDetail(item: Product, id: Long?, type: String?) {
        if (item.openDetailScreen) {
            baseActivity.replaceFragment(ProductDetailFragment.getInstance(
                item.id,
                if (item.productId > 0L) item.productId else null,
                if (screenType == PRODUCTS_SEARCH) "SEARCH" else "CATALOG",
                id != null && type != null, id, type))
        }
    }

    override fun renderCartFull() {}

    override fun renderSections(items: ArrayList<MainPage>) {}

    companion object {
        /**
         * Logs OPEN_CATEGORY only for a real id with a non-blank title. Arguments map to the keys
         * read in this class: showBack to code, screenType to data, ids to VALUE, fromSearch to
         * search, searchId to group_id and searchType to type.
         */
        fun getInstance(
            id: Long = -1L,
            title: String? = null,
            screenType: Int = PRODUCTS_REGULAR,
            showBack: Boolean,
            event: String? = null,
            ids: String? = null,
            fromSearch: Boolean = false,
            searchId: Long? = null,
            searchType: String? = null,
            returnCallback: Boolean = false
        ): MenuSectionFragment {
            if (id != -1L && !title.isNullOrBlank()) {
                EventsManager.logEvent(
                    "OPEN_CATEGORY", EventsManager.getSourceLangJson(event).apply {
                        put("ID", id)
                        put("NAME", title)
                    }
                )
            }
            return MenuSectionFragment().apply {
                arguments = bundleOf(
                    "id" to id,
                    "name" to title,
                    "data" to screenType,
                    "code" to showBack,
                    "VALUE" to ids,
                    "screens" to event,
                    "search" to fromSearch,
                    "group_id" to searchId,
                    "type" to searchType,
                    "returnCallback" to returnCallback
                )
            }
        }
    }

}
