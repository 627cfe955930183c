/*
 * Shows the filter variations held in FilterManager for one of three result kinds (products,
 * pickup branches or news). It keeps the accept button labelled with how many results the current,
 * not yet committed, choice would give. setData reads the kind from the arguments, clears
 * FilterManager's temporary values, binds the adapter to FilterManager.allVariations and creates
 * only the presenter for that kind, which makes the first request with tempVal = true. Each change
 * made here or in FilterSelectionFragment repeats that request, and the render callbacks rewrite
 * the button label. A close, clear or accept click reports to the target fragment and pops this
 * screen.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.FilterManager
import com.pririvex.library.data.model.Category
import com.pririvex.library.data.model.Filter
import com.pririvex.library.data.model.GroupPlace
import com.pririvex.library.data.model.Interval
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.News
import com.pririvex.library.data.model.Place
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.SdekDelivery
import com.pririvex.library.data.model.TypeFilter
import com.pririvex.library.data.model.ZoneResult
import com.pririvex.library.databinding.FragmentFilterBinding
import com.pririvex.library.presentation.presenter.CheckoutPresenter
import com.pririvex.library.presentation.presenter.NewsPresenter
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.FilterAdapter
import com.pririvex.library.presentation.view.loaddata.CheckoutDataView
import com.pririvex.library.presentation.view.loaddata.NewsDataView
import com.pririvex.library.presentation.view.loaddata.ProductsDataView

const val FILTER_PRODUCTS = 1
const val FILTER_BRANCH = 2
const val FILTER_NEWS = 3

class FilterFragment : BaseFragment(), BaseAdapter.BaseItemClicked<Filter>, ProductsDataView, CheckoutDataView,
    FilterSelectionFragment.FilterSelectionListener, FilterAdapter.FilterListener, NewsDataView {
    companion object {
        fun getInstance(
            type: Int,
            listener: FilterSelectedListener
        ): FilterFragment {
            return FilterFragment().apply {
                arguments = bundleOf("data" to type)
                // The listener must be a BaseFragment or the cast throws; it becomes the target
                // fragment that onClick later reports to.
                setTargetFragment(listener as BaseFragment, 654)
            }
        }
    }

    /**
     * Implemented by the fragment that opened this screen; onClick calls it once for each close,
     * clear or accept click, just before popping this fragment.
     */
    interface FilterSelectedListener {
        /**
         * Возвращает true если результат был принят клиентом, и false если нет ( нажата отмена )
         * */
        fun onFilterSelected(accepted: Boolean)
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentFilterBinding.inflate(inflater, container, false)
    }

    private val binding get() = viewBinding as FragmentFilterBinding
    private lateinit var adapter: FilterAdapter
    private var productsPresenter: ProductsPresenter? = null
    private var checkoutPresenter: CheckoutPresenter? = null
    private var newsPresenter: NewsPresenter? = null
    /**
     * Chooses which presenter setData creates and which request each later change repeats; it
     * stays FILTER_PRODUCTS when the argument is missing.
     */
    private var typeFilter : Int = FILTER_PRODUCTS

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override val setupUI = true
    override val destroyView = true

    /**
     * setData creates just one of these presenters, so the other two stay null and the safe calls
     * skip them.
     */
    override fun onDestroyView() {
        productsPresenter?.destroy()
        checkoutPresenter?.destroy()
        newsPresenter?.destroy()
        super.onDestroyView()
    }

    override fun setData(savedInstanceState: Bundle?) {
        setBottomPadding = true
        typeFilter = arguments?.getInt("data", FILTER_PRODUCTS) ?: FILTER_PRODUCTS
        // Done before the adapter and the first tempVal = true request read FilterManager, so both
        // start with its temporary values cleared.
        FilterManager.clearTempValues()
        adapter = FilterAdapter(FilterManager.allVariations, this, this)
        binding.filterItems.adapter = adapter
        when(typeFilter){
            FILTER_BRANCH -> {
                checkoutPresenter = CheckoutPresenter(this).also {
                    // A categoryId of -1L is sent as null, so the request carries no group; news
                    // requests and onFilterSelected use the same mapping.
                    it.getBranches(
                        tempVal = true,
                        groupId = if (FilterManager.categoryId == -1L) null else FilterManager.categoryId
                    )
                }

            }
            FILTER_NEWS -> {
                newsPresenter = NewsPresenter(this).also {
                    // Only page 1 is asked for, with up to 1000 items, and renderNews puts the
                    // size of that list on the button, so the count shown never exceeds 1000.
                    it.getNews(
                        tempVal = true,
                        categoryId = if (FilterManager.categoryId == -1L) null else FilterManager.categoryId,
                        page = 1,
                        limit = 1000
                    )
                }
            }
            else -> {
                productsPresenter = ProductsPresenter(this).also {
                    it.getProductsFiltered(
                        tempVal = true,
                        urlParams = FilterManager.requestKey,
                        page = 1
                    )
                }
            }
        }
    }

    /**
     * Left empty: this screen's requests are started in setData and by the filter callbacks.
     */
    override fun getData() {
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.close.setOnClickListener(listener)
        binding.clear.setOnClickListener(listener)
        binding.accept.setOnClickListener(listener)
    }

    /**
     * The close, clear and accept buttons all end here. Clear and accept change FilterManager
     * first, and every click then notifies the target and leaves the screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.clear.id -> {
                FilterManager.clearSelection()
            }

            binding.accept.id -> {
                // Commits the choice on each variation: toggle values first, then the other
                // values.
                FilterManager.allVariations.forEach {
                    it.acceptToggleValues()
                    it.acceptValues()
                }

            }
        }
        (targetFragment as? FilterSelectedListener)?.onFilterSelected(
            accepted = v?.id != binding.close.id
        )
        baseActivity.popBackStack()
    }

    /**
     * Opens the value picker for the tapped filter, passing this fragment as listener so picks
     * come back through onFilterSelected and onFilterApplied.
     */
    override fun onBaseItemClicked(item: Filter, position: Int) {
        baseActivity.addFragment(
            fragment = FilterSelectionFragment.getInstance(
                type = typeFilter,
                id = item.id,
                listener = this
            )
        )
    }

    /**
     * Repeats the count request for the current kind after a pick. In product mode a sorting
     * filter sends no request, while any other goes through onPriceChanged; the tapped row is
     * redrawn in every mode.
     */
    override fun onFilterSelected(filter: Filter) {
        when(typeFilter){
            FILTER_BRANCH -> {
                checkoutPresenter?.getBranches(
                    tempVal = true,
                    groupId = if (FilterManager.categoryId == -1L) null else FilterManager.categoryId
                )
            }
            FILTER_NEWS -> {
                newsPresenter?.getNews(
                    tempVal = true,
                    categoryId = if (FilterManager.categoryId == -1L) null else FilterManager.categoryId,
                    page = 1,
                    limit = 1000
                )
            }
            else -> {
                if (filter.getTypeValue() != TypeFilter.sorting)
                    onPriceChanged(filter)
            }
        }
        adapter.notifyItemChanged(adapter.getItemPosition(filter))
    }

    /**
     * Refreshes as for a pick, then clicks accept, so onClick commits all variations, reports
     * accepted = true and pops this screen.
     */
    override fun onFilterApplied(filter: Filter) {
        onFilterSelected(filter)
        binding.accept.performClick()
    }


    /**
     * productsPresenter is null in branch and news modes, so these product callbacks do nothing
     * there; FilterManager.requestKey supplies the query for page 1.
     */
    override fun onPriceChanged(filter: Filter) {
        productsPresenter?.getProductsFiltered(
            tempVal = true,
            urlParams = FilterManager.requestKey,
            page = 1
        )
    }

    override fun onToggleChanged(filter: Filter) {
        onPriceChanged(filter)
    }

    /**
     * With item.count = 3 the label is the show text over a small line holding the products plural
     * chosen for 3 and formatted with 3.
     */
    override fun renderProductsFiltered(item: ProductsResponse) {
        binding.accept.text = HtmlCompat.fromHtml(
            "${baseActivity.getString(R.string.show)}<br><small>${baseActivity.resources.getQuantityString(R.plurals.array_products, item.count, item.count)}</small>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // FilterManager also receives the response together with the adapter.
        FilterManager.updateAllFilter(item, adapter)
    }

    /**
     * An empty list replaces the label with the nothing-found text; otherwise the small line holds
     * the list size.
     */
    override fun renderPickupPlaces(list: ArrayList<Place>) {
        binding.accept.text = if (list.isNotEmpty()) HtmlCompat.fromHtml(
            "${baseActivity.getString(R.string.show)}<br><small>${list.size}</small>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        ) else baseActivity.getString(R.string.nothing_found)
    }

    override fun renderNews(list: ArrayList<News>) {
        binding.accept.text = if (list.isNotEmpty()) HtmlCompat.fromHtml(
            "${baseActivity.getString(R.string.show)}<br><small>${list.size}</small>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        ) else baseActivity.getString(R.string.nothing_found)
    }

    /**
     * The remaining view callbacks are not used by this screen and are left empty.
     */
    override fun renderCartFull() {
    }

    override fun renderCheckout() {
    }

    override fun renderDeliveryPrice(delivery: SdekDelivery) {
    }

    override fun renderGroups(list: ArrayList<GroupPlace>) {
    }

    override fun renderInterval(interval: Interval, requestedDay: Int) {
    }

    override fun renderNewsCategories(list: ArrayList<Category>) {
    }

    override fun renderProduct(item: Product) {
    }

    override fun renderProducts(list: ArrayList<Product>) {
    }

    override fun renderRecentlyWatched(list: ArrayList<Product>) {
    }

    override fun renderSections(items: ArrayList<MainPage>) {
    }

    override fun renderZipResult(zip: String?, error: String?) {
    }

    override fun renderZoneResult(zoneResult: ZoneResult) {
    }
}
