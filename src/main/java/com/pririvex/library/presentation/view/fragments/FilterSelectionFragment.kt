/*
 * Shows the values of one filter, picked by id from FilterManager.allVariations, lets the user
 * tick them, and shows a result count on the result button. After each change outside sorting, one
 * of three presenters asks for a new count. The "data" argument chooses that presenter: products,
 * checkout branches or news. Sorting filters get four fixed sort options instead of their own
 * values. An optional search box narrows a copy of the values after a one-second pause. The two
 * confirm buttons hand the Filter to the target fragment through FilterSelectionListener, and the
 * screen is then popped.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pririvex.library.R
import com.pririvex.library.data.database.FilterManager
import com.pririvex.library.data.model.Category
import com.pririvex.library.data.model.Filter
import com.pririvex.library.data.model.FilterValue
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
import com.pririvex.library.presentation.view.adapters.FilterSelectionAdapter
import com.pririvex.library.presentation.view.loaddata.CheckoutDataView
import com.pririvex.library.presentation.view.loaddata.NewsDataView
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import java.util.Timer
import java.util.TimerTask

/**
 * Only renderProductsFiltered, renderPickupPlaces and renderNews act here; the other render
 * callbacks of the three data-view interfaces are empty.
 */
class FilterSelectionFragment : BaseFragment(),
    BaseAdapter.BaseItemClicked<FilterValue>,
    ProductsDataView,
    CheckoutDataView,
    NewsDataView {

    /**
     * setData creates just one of these three presenters, chosen by typeFilter; the other two stay
     * null, so safe calls on them do nothing.
     */
    private var filterPresenter: ProductsPresenter? = null
    private var checkoutPresenter: CheckoutPresenter? = null
    private var newsPresenter: NewsPresenter? = null

    // 1 = products, 2 = checkout branches, 3 = news
    private var typeFilter = 1
    /**
     * The Filter whose id equals the "code" argument, or null when none matches; in that case
     * setData builds nothing and the click handlers skip their filter work.
     */
    private var filter: Filter? = null
    /**
     * Built in setData only when the filter has values; searchRequest and the render callbacks use
     * it, so they depend on that step having run.
     */
    private lateinit var adapter: FilterSelectionAdapter

    /**
     * Holds the full value list only when the filter has search, so narrowing never loses values;
     * when empty, onBaseItemClicked falls back to adapter.all.
     */
    private val allItems = arrayListOf<FilterValue>()

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentFilterBinding.inflate(inflater, container, false)

    override val setupUI = true

    override fun getData() {}

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override val destroyView = true

    private val binding: FragmentFilterBinding
        get() = viewBinding as FragmentFilterBinding

    /**
     * Each presenter that was created is destroyed before the base class tears the view down; the
     * null ones are skipped by the safe calls.
     */
    override fun onDestroyView() {
        filterPresenter?.destroy()
        checkoutPresenter?.destroy()
        newsPresenter?.destroy()
        super.onDestroyView()
    }

    override fun setData(savedInstanceState: Bundle?) {
        setBottomPadding = true

        // Defaults to 1 when there are no arguments or no "data" key; any value other than 2 or 3
        // goes to the products branch below.
        typeFilter = arguments?.getInt("data", 1)
            ?: 1

        when (typeFilter) {
            2 -> {
                checkoutPresenter = CheckoutPresenter(this)
            }

            3 -> {
                newsPresenter = NewsPresenter(this)
            }

            else -> {
                filterPresenter = ProductsPresenter(this)
            }
        }

        binding.selectionMainBtn.gone()
        binding.selectionBtn.visible()
        // Null only when arguments are absent; Bundle.getLong gives 0 for a missing key, so the
        // lookup then looks for id 0.
        val code = arguments?.getLong("code")
        filter = FilterManager.allVariations.firstOrNull {
            (code != null && it.id == code)
        }

        // For sorting, the stored values are replaced by four fixed options. The previous choice
        // is the first value with either flag set, and the option with the same label and
        // sortOrder gets both boolean arguments true. Example: a previous choice of "name"/"desc"
        // flags only the fourth option; with no previous choice, sort is null and all four are
        // false.
        filter?.let { fl ->
            if (fl.getTypeValue() == TypeFilter.sorting) {
                val sort =
                    fl.values?.firstOrNull { val2 -> val2.isChecked || val2.tempIsChecked }
                fl.values =
                    arrayListOf<FilterValue>(
                        FilterValue(
                            0L,
                            0,
                            "price",
                            "asc",
                            "${baseActivity.getString(R.string.sort_price)} ${
                                baseActivity.getString(
                                    R.string.sort_asc
                                )
                            }",
                            sort?.label == "price" && sort.sortOrder == "asc",
                            false,
                            0,
                            sort?.label == "price" && sort.sortOrder == "asc"
                        ),
                        FilterValue(
                            0L,
                            0,
                            "price",
                            "desc",
                            "${baseActivity.getString(R.string.sort_price)} ${
                                baseActivity.getString(
                                    R.string.sort_desc
                                )
                            }",
                            sort?.label == "price" && sort.sortOrder == "desc",
                            false,
                            0,
                            sort?.label == "price" && sort.sortOrder == "desc"
                        ),
                        FilterValue(
                            0L,
                            0,
                            "name",
                            "asc",
                            "${baseActivity.getString(R.string.sort_alphabetic)} ${
                                baseActivity.getString(
                                    R.string.sort_asc
                                )
                            }",
                            sort?.label == "name" && sort.sortOrder == "asc",
                            false,
                            0,
                            sort?.label == "name" && sort.sortOrder == "asc"
                        ),
                        FilterValue(
                            0L,
                            0,
                            "name",
                            "desc",
                            "${baseActivity.getString(R.string.sort_alphabetic)} ${
                                baseActivity.getString(
                                    R.string.sort_desc
                                )
                            }",
                            sort?.label == "name" && sort.sortOrder == "desc",
                            false,
                            0,
                            sort?.label == "name" && sort.sortOrder == "desc"
                        )
                    )
            } else if (!FilterManager.hasActiveCategory()) fl.firstSelected = true
            binding.mainTitle.text = fl.getName()
            fl.values?.let {
                // Multiple selection is enabled only for checkbox filters; every other type goes
                // through the single-choice branch of onBaseItemClicked.
                adapter = FilterSelectionAdapter(
                    dataList = it,
                    isMultiSelection = fl.getTypeValue() == TypeFilter.checkbox,
                    listener = this
                )
                binding.filterItems.adapter = adapter

                // Non-sorting filters request an initial count for page 1; for typeFilter 2 or 3
                // filterPresenter is null, so no count appears until the first tap. Sorting hides
                // the result button and sets weightSum to 1 so the remaining button fills the row.
                if (fl.getTypeValue() != TypeFilter.sorting)
                    filterPresenter?.getProductsFiltered(true, FilterManager.requestKey, 1)
                else {
                    binding.doneToResult.gone()
                    binding.selectionBtn.weightSum = 1f
                }
            }

            // allItems is filled from the filter's values, and the adapter gets a separate copy,
            // so later setAll calls never alter the master list.
            if (fl.getHasSearch()) {
                binding.searchFilterLayout.search.hint =
                    baseActivity.getString(R.string.search)
                binding.searchFilterLayout.root.visible()
                binding.searchFilterLayout.search.addTextChangedListener(textWatcher)

                //---> Initialize items
                fl.values?.let {
                    allItems.addAll(it)
                }

                //---> Set items
                adapter.setAll(ArrayList(allItems))
            }
        }
    }

    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        binding.close.setOnClickListener(clickListener)
        binding.done.setOnClickListener(clickListener)
        binding.doneToResult.setOnClickListener(clickListener)
        binding.searchFilterLayout.clear.setOnClickListener(clickListener)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Both confirm actions only reach the target fragment if it implements
            // FilterSelectionListener, and both then fall through to popBackStack.
            binding.done.id -> filter?.let {
                (targetFragment as? FilterSelectionListener)?.onFilterSelected(it)
            }

            binding.doneToResult.id -> filter?.let {
                (targetFragment as? FilterSelectionListener)?.onFilterApplied(it)
            }

            // Clearing the text returns early so the screen stays open; the text watcher then runs
            // the search again with an empty query.
            binding.searchFilterLayout.clear.id -> {
                binding.searchFilterLayout.search.text.clear()
                return
            }
        }

        // Reached by close, done and doneToResult.
        baseActivity.popBackStack()
    }

    override fun onBaseItemClicked(item: FilterValue, pos: Int) {
        filter?.let { fl ->
            if (fl.getTypeValue() != TypeFilter.checkbox) {
                // The old state is read before every flag is cleared, because clearing also resets
                // this item's own flag. Example: tapping an already selected value gives isChecked
                // true, and the item ends as !true = false, so it is deselected. Sorting always
                // ends checked, so tapping the current sort keeps it.
                val isChecked = item.tempIsChecked
                (if (allItems.isNotEmpty()) allItems else adapter.all)
                    .filter { it.tempIsChecked }
                    .forEach { it.tempIsChecked = false }

                item.tempIsChecked =
                    fl.getTypeValue() == TypeFilter.sorting || !isChecked
            } else
                item.tempIsChecked = !item.tempIsChecked

            // A categoryId of -1 is sent as null. The presenter that answers is chosen by
            // typeFilter, and its render callback refreshes the button text and the list. Sorting
            // needs no request and only redraws.
            if (fl.getTypeValue() != TypeFilter.sorting) when (typeFilter) {
                2 -> {
                    checkoutPresenter?.getBranches(
                        true,
                        if (FilterManager.categoryId != -1L) FilterManager.categoryId else null
                    )
                }

                3 -> {

                    // renderNews shows the size of the returned list, so the count reflects this
                    // single page of up to 1000 items.
                    newsPresenter?.getNews(
                        true,
                        if (FilterManager.categoryId != -1L) FilterManager.categoryId else null,
                        page = 1,
                        limit = 1000
                    )
                }

                else -> {
                    filterPresenter?.getProductsFiltered(true, FilterManager.requestKey, 1)
                }
            } else
                adapter.notifyDataSetChanged()
        }
    }

    /**
     * The button shows the "show" text with a pluralized product count on a small second line.
     * FilterManager is updated from the response before the list is redrawn.
     */
    override fun renderProductsFiltered(pr: ProductsResponse) {
        binding.doneToResult.text = HtmlCompat.fromHtml(
            baseActivity.getString(R.string.show) +
                    "<br><small>${baseActivity.resources.getQuantityString(R.plurals.array_products, pr.count, pr.count)}</small>",
            0
        )

        FilterManager.updateAllFilter(pr, null)

        adapter.notifyDataSetChanged()
    }

    /**
     * The count is the number of places returned, or the "nothing found" text when the list is
     * empty.
     */
    override fun renderPickupPlaces(data: ArrayList<Place>) {
        binding.doneToResult.text =
            if (data.isNotEmpty()) HtmlCompat.fromHtml(
                baseActivity.getString(R.string.show) + "<br><small>${data.size}</small>",
                0
            )
            else baseActivity.getString(R.string.nothing_found)

        adapter.notifyDataSetChanged()
    }

    /**
     * Same as renderPickupPlaces, counting the returned news items.
     */
    override fun renderNews(news: ArrayList<News>) {
        binding.doneToResult.text =
            if (news.isNotEmpty()) HtmlCompat.fromHtml(
                baseActivity.getString(R.string.show) + "<br><small>${news.size}</small>",
                0
            )
            else baseActivity.getString(R.string.nothing_found)

        adapter.notifyDataSetChanged()
    }

    /**
     * These callbacks are required by the implemented interfaces and are left empty.
     */
    override fun renderCartFull() {}

    override fun renderCheckout() {}

    override fun renderDeliveryPrice(delivery: SdekDelivery) {}

    override fun renderGroups(list: ArrayList<GroupPlace>) {}

    override fun renderInterval(interval: Interval, requestedDay: Int) {}

    override fun renderNewsCategories(list: ArrayList<Category>) {}

    override fun renderProduct(item: Product) {}

    override fun renderProducts(list: ArrayList<Product>) {}

    override fun renderRecentlyWatched(list: ArrayList<Product>) {}

    override fun renderSections(items: ArrayList<MainPage>) {}

    override fun renderZipResult(zip: String?, error: String?) {}

    override fun renderZoneResult(zoneResult: ZoneResult) {}

    //--> Search
    private val textWatcher: TextWatcher = object : TextWatcher {

        // This is a debounce. Each edit cancels the pending timer and starts a new one, so the
        // search runs only after the text stays unchanged for DELAY ms. Example: typing "a" then
        // "b" 0.5 s later cancels the first task, and one search runs 1 s after "b".
        var timer: Timer? = null
        private val DELAY: Long = 1000
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The clear button is shown only while the text has non-blank content.
            binding.searchFilterLayout.clear.setVisible(s?.isNotBlank() == true)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {
            timer?.cancel()
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on a background thread, so the views and adapter are touched
                    // only on the UI thread. The search reads the field's current text rather than
                    // the value the task was created for.
                    baseActivity.runOnUiThread {
                        try {
                            searchRequest(binding.searchFilterLayout.search.text.toString())
                        } catch (e: Exception) {
                        }
                    }
                }
            }, DELAY)
        }
    }

    /**
     * Implemented by the fragment that opened this screen: onFilterSelected is called by the done
     * button and onFilterApplied by the result button.
     */
    interface FilterSelectionListener {
        fun onFilterSelected(filter: Filter)
        fun onFilterApplied(filter: Filter)
    }

    /**
     * A blank query restores a copy of all values. Otherwise matching is a case-insensitive
     * substring test on value, and values with a null value never match. Example: "ab" keeps "Abc"
     * and drops "xyz".
     */
    private fun searchRequest(s: String?) {
        if (s.isNullOrBlank()) {
            adapter.setAll(ArrayList(allItems))
            return
        }

        val filtered = allItems.filter { item ->
            item.value?.contains(s, ignoreCase = true) == true
        }

        adapter.setAll(ArrayList(filtered))
    }

    companion object {
        /**
         * Stores id under "code" and type under "data". The listener must be a BaseFragment, or
         * the cast throws ClassCastException.
         */
        fun getInstance(type: Int, id: Long, listener: FilterSelectionListener) =
            FilterSelectionFragment().apply {
                arguments = bundleOf("code" to id, "data" to type)
                setTargetFragment(listener as BaseFragment, 789)
            }
    }
}

/**
 * File-private view helpers; setVisible hides with GONE rather than INVISIBLE, so a hidden view
 * takes no space.
 */
private fun View.visible() { visibility = View.VISIBLE }
private fun View.gone() { visibility = View.GONE }
private fun View.setVisible(visible: Boolean) { visibility = if (visible) View.VISIBLE else View.GONE }
