/*
 * Serves one list screen in several modes, chosen by the integer type argument. setData builds the
 * presenters, layout manager and adapter for that mode, then loads at once or waits for a location
 * callback or for typed text. Presenter callbacks fill the adapter, and pageNew, page and isScroll
 * hold the paging state, so page one replaces the list and later pages append. A tap goes through
 * the listener set up in setData, which stores the choice in DataManager, AppSettings or
 * TransferManager, or opens another screen.
 */
package com.pririvex.library.presentation.view.fragments.checkout.sdek

import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.AddressUser
import com.pririvex.library.data.model.Category
import com.pririvex.library.data.model.City
import com.pririvex.library.data.model.Company
import com.pririvex.library.data.model.GroupPlace
import com.pririvex.library.data.model.Interval
import com.pririvex.library.data.model.News
import com.pririvex.library.data.model.Place
import com.pririvex.library.data.model.SdekDelivery
import com.pririvex.library.data.model.Warehouse
import com.pririvex.library.data.model.ZoneResult
import com.pririvex.library.databinding.ItemSearchContainerBinding
import com.pririvex.library.presentation.presenter.CheckoutPresenter
import com.pririvex.library.presentation.presenter.CitiesPresenter
import com.pririvex.library.presentation.presenter.NewsPresenter
import com.pririvex.library.presentation.presenter.SimplePresenter
import com.pririvex.library.presentation.view.activities.SplashActivity
import com.pririvex.library.presentation.view.activities.helper.LocationListener
import com.pririvex.library.presentation.view.activities.helper.TransferManager
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.CategoryType1Adapter
import com.pririvex.library.presentation.view.adapters.CategoryType2Adapter
import com.pririvex.library.presentation.view.adapters.CategoryType3Adapter
import com.pririvex.library.presentation.view.adapters.SuggestAdapter
import com.pririvex.library.presentation.view.dialogs.CustomDialog
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.presentation.view.fragments.BranchesFragment
import com.pririvex.library.presentation.view.fragments.NewsFragment
import com.pririvex.library.presentation.view.loaddata.CheckoutDataView
import com.pririvex.library.presentation.view.loaddata.CitiesDataView
import com.pririvex.library.presentation.view.loaddata.NewsDataView
import com.pririvex.library.presentation.view.loaddata.SimpleDataView
import com.pririvex.library.utils.hideSoftKeyboard
import com.pririvex.library.utils.openKeyboard
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * Fallback screenType used only when arguments are null; setData gives it a SuggestAdapter,
 * getData requests nothing for it, and searchRequest sends it to onRefresh.
 */
const val UNKNOWN = -1

/**
 * setData, getData and renderCities test these values as ranges (0..1, 2..3, 0..3, 8..9), so
 * renumbering or inserting a value changes which branch a mode takes.
 */
const val CITIES_ON_SPLASH = 0
const val CITIES_ON_FEEDBACK = 1
const val WAREHOUSES_ON_SPLASH = 2
const val WAREHOUSES_ON_FEEDBACK = 3
const val CITIES_SDEK = 4
const val CITIES_BOXBERRY = 5
const val CITIES_NP = 6
const val PLACES_NP = 7
const val GROUPS_PLACES = 8
const val GROUPS_NEWS = 9

/**
 * Fragment responsible for selecting a city, warehouse, group branch or news category.
 *
 * This fragment can run in multiple modes controlled by [screenType].
 * It supports search, infinite scrolling, presenter callbacks and different UI layouts
 * depending on configuration from [AppSettings].
 *
 * The fragment can return selected data:
 * - through a [CitySelectedListener] callback
 * - through a Fragment Result (`FeedbackItemsView`) when used in feedback flow
 *
 * @property categoryId Optional category identifier used for news categories.
 */
class CitySearchFragment : BaseFragment(), CitiesDataView, SimpleDataView, CheckoutDataView,
    LocationListener, BaseAdapter.BaseItemClicked<City>, NewsDataView {

    /**
     * Interface that allows a fragment to receive the selected city
     * when used with Fragment Target.
     */
    interface CitySelectedListener {
        /**
         * In PLACES_NP mode this receives null, because the chosen point is written to
         * poshtaNovaDelivery.address instead of being passed.
         */
        fun onCitySelected(city: City?)
    }

    /** Presenter handling city related API calls */
    private var presenter: CitiesPresenter? = null

    /** Presenter handling warehouse related API calls */
    private var warehousesPresenter: SimplePresenter? = null

    /** Presenter handling checkout related API calls */
    private var checkoutPresenter: CheckoutPresenter? = null

    /** Presenter handling news related API calls */
    private var newsPresenter: NewsPresenter? = null

    /** Defines which screen mode is currently active */
    private var screenType = UNKNOWN

    /** Category id used for news navigation */
    private var categoryId = -1L

    /**
     * Fragment view binding.
     */
    private val binding: ItemSearchContainerBinding?
        get() = viewBinding as? ItemSearchContainerBinding

    /**
     * Creates view binding for the fragment.
     */
    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return ItemSearchContainerBinding.inflate(inflater, container, false)
    }

    /**
     * Handles city selection logic depending on the current screen.
     *
     * Different app flows require different behavior:
     * - Feedback flow -> return selected city
     * - Splash screen -> pass selected city to the splash activity
     * - Other screens -> update city in [DataManager] and restart application
     */
    private val cityListener = object : BaseAdapter.BaseItemClicked<Category> {
        // Attached to the Category adapters in modes 0..1; renderCities also calls it directly
        // when the your-city dialog posts its result.
        override fun onBaseItemClicked(item: Category, position: Int) {
            hideSoftKeyboard(baseActivity)

            // Sets the first-selection flag once, and only in CITIES_ON_SPLASH; renderCities reads
            // the same flag to decide whether to offer the your-city dialog.
            if (screenType == CITIES_ON_SPLASH && !DataManager.isCitySelectedFirstTime) DataManager.setCityFirstTimeSelected()

            val selectedCity = item.toCity()

            // In the feedback flow the city travels in TransferManager.feedbackElement and the
            // fragment result carries only an empty bundle; if feedbackElement is null the city is
            // dropped but the result is still sent.
            if (arguments?.getBoolean("returnCallback") == true) {
                TransferManager.feedbackElement?.selectedCity = selectedCity
                setFragmentResult("FeedbackItemsView", bundleOf())
                baseActivity.popBackStack()
            } else {
                if (baseActivity is SplashActivity) {
                    (baseActivity as SplashActivity).citySelected(selectedCity)
                } else {
                    // Outside SplashActivity a new city clears the stored main page and warehouse,
                    // then finishAffinity closes this task's activities and the splash activity
                    // starts again.
                    DataManager.mainPage = null
                    DataManager.city = selectedCity
                    DataManager.warehouse = null

                    baseActivity.finishAffinity()
                    startActivity(SplashActivity.newIntent(baseActivity))
                }
            }
        }
    }

    /**
     * Listener used when a warehouse is selected.
     */
    private val warehouseListener = object : BaseAdapter.BaseItemClicked<Category> {
        override fun onBaseItemClicked(item: Category, position: Int) {
            hideSoftKeyboard(baseActivity)

            // Outside the feedback flow the safe cast means nothing happens unless the host is a
            // SplashActivity.
            if (arguments?.getBoolean("returnCallback") == true) {
                TransferManager.feedbackElement?.selectedWarehouse = item.toWarehouse()
                setFragmentResult("FeedbackItemsView", bundleOf())
                baseActivity.popBackStack()
            } else {
                (baseActivity as? SplashActivity)?.warehousesSelected(item.toWarehouse())
            }
        }
    }

    /**
     * Listener for selecting a group branch.
     */
    private val groupsListener = object : BaseAdapter.BaseItemClicked<Category> {
        override fun onBaseItemClicked(item: Category, position: Int) {
            // A null category name gives the branches screen an empty title; this listener neither
            // hides the keyboard nor pops this fragment.
            baseActivity.replaceFragment(
                BranchesFragment.getInstance(
                    item.name ?: "",
                    true,
                    groupId = item.id
                )
            )
        }
    }

    /**
     * Listener for selecting news category or article.
     */
    private val newsListener = object : BaseAdapter.BaseItemClicked<Category> {
        override fun onBaseItemClicked(item: Category, position: Int) {
            // A category with subcategories opens another instance of this fragment in the same
            // mode, with the category id and view type; its null listener leaves the new instance
            // without a target fragment.
            if (item.subcategory) {
                baseActivity.replaceFragment(
                    getInstance(
                        screenType,
                        null,
                        item.name ?: "",
                        categoryId = item.id,
                        newsViewType = item.viewType
                    )
                )
            } else {
                // A leaf category opens its news list by category id.
                baseActivity.replaceFragment(NewsFragment.getInstance(item.id, item.name, true, false))
            }
        }
    }

    /**
     * News categories page result.
     */
    override fun renderNewsCategories(list: ArrayList<Category>) {
        // Unchecked cast; if the adapter is not a Category adapter the page is dropped and pageNew
        // does not advance.
        val adapter = binding?.searchResults?.adapter as? BaseAdapter<Category, *>
        adapter?.let {

            // Page 1 replaces old rows, for example after a new search; any later page appends.
            if (pageNew == 1 && it.itemCount > 0) {
                it.clear()
            }

            // Example: 20 items leave isScroll true so another page may be requested, while 7
            // items end paging.
            isScroll = list.size == 20
            pageNew++

            it.addAll(list)
        }
    }

    /**
     * Request data depending on current [screenType].
     *
     * Calls the corresponding presenter to load:
     * - cities
     * - warehouses
     * - pickup points
     * - group branches
     * - news categories
     */
    override fun getData() {
        // Each mode range maps to its own presenter. Modes 0..3 and 9 page with pageNew, mode 7
        // pages with page, and mode 8 loads everything in one call. A mode with no matching branch
        // requests nothing.
        when (screenType) {
            in (CITIES_ON_SPLASH..CITIES_ON_FEEDBACK) -> {
                presenter?.let {
                    it.getCities(binding?.searchLayout?.search?.text.toString(), pageNew)
                }
            }

            in (WAREHOUSES_ON_SPLASH..WAREHOUSES_ON_FEEDBACK) -> {
                warehousesPresenter?.let {
                    // The last argument is true only in WAREHOUSES_ON_FEEDBACK; both warehouse
                    // modes send the current search text and pageNew.
                    it.getWarehousesByCity(
                        binding?.searchLayout?.search?.text.toString(),
                        pageNew,
                        screenType == WAREHOUSES_ON_FEEDBACK
                    )
                }
            }

            PLACES_NP -> {
                // Sends the poshtaNovaDelivery city id from AppSettings together with page, an
                // item offset that renderCities raises by 20 for each page received.
                presenter?.getNPPlaces(
                    AppSettings.checkout?.poshtaNovaDelivery?.city?.id,
                    binding?.searchLayout?.search?.text.toString(),
                    page
                )
            }

            GROUPS_PLACES -> {
                // Takes no query or page; renderGroups replaces the whole list with the result.
                checkoutPresenter?.getGroupBranches()
            }

            GROUPS_NEWS -> {
                // categoryId is -1 unless getInstance was given one, as newsListener does for
                // subcategories.
                newsPresenter?.getNewsCategories(categoryId, pageNew)
            }
        }
    }

    /**
     * Cancels all async requests when view is destroyed.
     */
    override fun onDestroyView() {
        //Cancel all async requests here
        presenter?.destroy()
        // A presenter that setData never created for this mode is null here and is skipped.
        warehousesPresenter?.destroy()
        checkoutPresenter?.destroy()
        newsPresenter?.destroy()
        super.onDestroyView()
    }

    /**
     * Delivery price - not used here.
     */
    override fun renderDeliveryPrice(delivery: SdekDelivery) {}

    /**
     * Searches cities/pickup points according to selected screen mode.
     */
    private fun searchRequest() {
        // The three delivery city modes search with a single call that has no page; every other
        // mode goes through onRefresh instead.
        when (screenType) {
            CITIES_SDEK -> {
                presenter?.getSdekCities(
                    binding?.searchLayout?.search?.text.toString()
                )
            }
            CITIES_BOXBERRY -> {
                presenter?.getBoxberryCities(
                    binding?.searchLayout?.search?.text.toString()
                )
            }
            CITIES_NP -> {
                presenter?.getNPCities(
                    binding?.searchLayout?.search?.text.toString()
                )
            }
            else -> {
                onRefresh()
            }
        }
    }

    /**
     * Result from delivery group branch search.
     */
    override fun renderGroups(list: ArrayList<GroupPlace>) {
        (binding?.searchResults?.adapter as? BaseAdapter<Category, *>)?.let {
            val listCategory by lazy { arrayListOf<Category>() }
            // Each group is converted to a Category so the Category adapters built in setData can
            // show it; setAll replaces the list because this mode loads everything at once.
            list.take(list.size).forEach { place -> listCategory.add(place.toCategory()) }
            it.setAll(listCategory)
        }
    }

    /**
     * News page result - not used here.
     */
    override fun renderNews(list: ArrayList<News>) {}

    /**
     * Checkout result - not used in this fragment.
     */
    override fun renderCheckout() {}

    /**
     * Pickup points result - not used here.
     */
    override fun renderPickupPlaces(list: ArrayList<Place>) {}

    /**
     * Zipcode search result - not used here.
     */
    override fun renderZipResult(zip: String?, error: String?) {}

    /**
     * Zone delivery result - not used here.
     */
    override fun renderZoneResult(zoneResult: ZoneResult) {}

    /**
     * Delivery intervals result - not used here.
     */
    override fun renderInterval(interval: Interval, requestedDay: Int) {}

    /**
     * Boolean result - not used here.
     */
    override fun renderPrimitive(result: Boolean) {}

    /**
     * Companies result - not used here.
     */
    override fun renderCompanies(list: ArrayList<Company>) {}

    /**
     * Cities result.
     */
    override fun renderCities(list: ArrayList<City>) {

        // Three ways of handling results: Category adapters with pageNew paging for modes 0..1, a
        // SuggestAdapter with offset paging for PLACES_NP, and a full replace for one-shot
        // searches.
        when (screenType) {

            in (CITIES_ON_SPLASH..CITIES_ON_FEEDBACK) -> {
                // Returns before pageNew or isScroll change if the adapter is not a Category
                // adapter.
                val adapter = binding?.searchResults?.adapter as? BaseAdapter<Category, *> ?: return

                val listCategory = arrayListOf<Category>()

                list.forEach {
                    listCategory.add(it.toCategory())
                }

                // The first page replaces whatever the adapter already shows. The "is this your
                // city" dialog is offered only on the first page when there was nothing to clear,
                // the screen is mode 0, and no city has been chosen before.
                if (pageNew == 1 && adapter.itemCount > 0) {
                    adapter.clear()
                } else if (pageNew == 1 && screenType == CITIES_ON_SPLASH && !DataManager.isCitySelectedFirstTime) {
                    // Registered before the dialog is shown; when a result arrives under
                    // CustomDialog the first city of this page is passed to cityListener as if
                    // tapped, and an empty page does nothing.
                    childFragmentManager.setFragmentResultListener("CustomDialog", this) { _, _ ->
                        cityListener.onBaseItemClicked(listCategory.firstOrNull() ?: return@setFragmentResultListener, 0)
                    }

                    // The #0# marker in your_city is replaced by the first city's name, or by an
                    // empty string when the page is empty.
                    CustomDialog.getInstance(
                        getString(R.string.your_city).replace(
                            "#0#",
                            listCategory.firstOrNull()?.name ?: ""
                        ),
                        "",
                        R.string.all_correct,
                        cancelBtn = R.string.select_other
                    ).show(
                        childFragmentManager,
                        "CustomDialog"
                    )
                }

                // pageNew advances even on a short page, and isScroll turns false then, so the
                // dialog branch above can run only for the first page.
                isScroll = list.size == 20
                pageNew++

                adapter.addAll(listCategory)
            }

            PLACES_NP -> {
                (binding?.searchResults?.adapter as? SuggestAdapter)?.let {

                    // page 0 is the first offset; example: after two full pages page is 40, so the
                    // next result appends rather than clears.
                    if (page == 0 && it.itemCount > 0) it.clear()

                    isScroll = list.size == 20
                    page += 20

                    it.addAll(list)
                }
            }

            else -> {
                (binding?.searchResults?.adapter as? SuggestAdapter)?.let {
                    // One-shot searches replace the whole list with each result.
                    it.setAll(list)
                }
            }
        }

    }

    /**
     * Warehouses result delivered as raw JSON.
     */
    override fun renderFullResponse(result: JsonObject) {
        val typeToken = object : TypeToken<ArrayList<Warehouse>>() {}.type
        // Only the data array of the response is parsed into Warehouse objects; the other fields
        // are ignored.
        val list = Gson().fromJson<ArrayList<Warehouse>>(result.get("data").asJsonArray.toString(), typeToken)

        (binding?.searchResults?.adapter as? BaseAdapter<Category, *>)?.let {

            // Same paging rule as cities: page 1 clears old rows and every call advances pageNew.
            if (pageNew == 1 && it.itemCount > 0) {
                it.clear()
            }

            isScroll = list.size == 20
            pageNew++

            val listCategory = arrayListOf<Category>()
            // Warehouses become Category items so the shared adapters and warehouseListener can
            // handle them; warehouseListener converts back with toWarehouse.
            list.forEach { warehouse -> listCategory.add(warehouse.toCategory()) }
            it.addAll(listCategory)
        }
    }

    /**
     * Called when a city item is clicked.
     *
     * In feedback flow:
     * - returns city via Fragment Result
     *
     * In normal flow:
     * - returns city via target fragment callback
     */
    override fun onBaseItemClicked(item: City, position: Int) {
        hideSoftKeyboard(baseActivity)

        // PLACES_NP turns the tapped item into a delivery address instead of returning it.
        if (screenType == PLACES_NP) {
            // Example: name X and description Y give the address text "X: Y"; the item id is used
            // both as the Place id and as placeId.
            val address = AddressUser(
                item.name.plus(": ").plus(item.description),
                item.latitude,
                item.longitude,
                Place(item.id, item.name, item.description, item.latitude, item.longitude),
                placeId = item.id
            )

            // Stored in AppSettings, so the target is given only null as a signal and must read
            // the point from there.
            AppSettings.checkout?.poshtaNovaDelivery?.address = address
            (targetFragment as? CitySelectedListener)?.onCitySelected(null)
        } else {
            (targetFragment as? CitySelectedListener)?.onCitySelected(item)
        }

        // Unlike cityListener this path does not write TransferManager; the fragment result is an
        // empty signal.
        if (arguments?.getBoolean("returnCallback") == true) {
            setFragmentResult("FeedbackItemsView", bundleOf())
        }

        // Pops in every case, after the target callback and any fragment result.
        baseActivity.popBackStack()
    }

    /**
     * Called when device location becomes available.
     * Data is requested after location update.
     */
    override fun onLocationResult(location: Location) {
        // Only modes 0..3 register this listener in setData, and this is how they load their first
        // page after requestLocation.
        getData()
    }

    /**
     * Called when location permission is denied.
     * Data is requested without location.
     */
    override fun onLocationDenial() {
        // A denial loads the same way as a location result, so the list appears in both cases.
        getData()
    }

    /**
     * Initializes UI, adapters and presenters depending
     * on the selected [screenType].
     */
    override fun setData(savedInstanceState: Bundle?) {
        binding?.searchLayout?.search?.setHint(R.string.search)

        categoryId = arguments?.getLong("id", -1L) ?: -1L
        // A bundle without "type" yields 0 from getInt, which is CITIES_ON_SPLASH; only null
        // arguments give UNKNOWN.
        screenType = arguments?.getInt("type") ?: UNKNOWN
        // CitiesPresenter is created in every mode; the other presenters are created only in the
        // modes that use them.
        presenter = CitiesPresenter(this)

        binding?.root?.visibility = View.VISIBLE
        binding?.searchResults?.visibility = View.VISIBLE

        when (screenType) {
            in GROUPS_PLACES..GROUPS_NEWS -> {
                // Group and news modes hide the search box; WAREHOUSES_ON_SPLASH keeps it without
                // opening the keyboard; every other mode focuses it and opens the keyboard.
                binding?.searchLayout?.root?.isGone = true
            }
            WAREHOUSES_ON_SPLASH -> { }
            else -> {
                openKeyboard(binding?.searchLayout?.search)
            }
        }

        val viewColumns: Int?

        when (screenType) {

            in (CITIES_ON_SPLASH..WAREHOUSES_ON_FEEDBACK) -> {

                binding?.topNavigation?.root?.visibility = View.VISIBLE

                binding?.topNavigation?.mainTitle?.setText(R.string.select)
                binding?.topNavigation?.titleCenter?.setText(R.string.select)

                // Back is hidden only for city modes shown inside SplashActivity, so the user
                // cannot leave the city choice there.
                binding?.topNavigation?.back?.isVisible =
                    !(baseActivity is SplashActivity && screenType in (CITIES_ON_SPLASH..CITIES_ON_FEEDBACK))

                baseActivity.setLocationListener(this)

                // Example: citiesView 2 gives a two-column grid with CategoryType2Adapter, and 6
                // gives a linear list with CategoryType1Adapter.
                viewColumns = if (screenType in (CITIES_ON_SPLASH..CITIES_ON_FEEDBACK)) {
                    AppSettings.project?.citiesView
                } else {
                    AppSettings.project?.warehousesView
                }

                val layoutManager =
                    (if (viewColumns == 2 || viewColumns == 9 || viewColumns == 11) {
                        GridLayoutManager(baseActivity, 2)
                    } else {
                        LinearLayoutManager(baseActivity)
                    })

                binding?.searchResults?.layoutManager = layoutManager

                val listener = if (screenType in (CITIES_ON_SPLASH..CITIES_ON_FEEDBACK)) {
                    cityListener
                } else {
                    warehouseListener
                }

                binding?.searchResults?.adapter = when (viewColumns) {
                    11 -> {
                        // Mode 11 also adds horizontal padding of margin_12 to the list itself.
                        val padding = baseActivity.resources.getDimensionPixelOffset(R.dimen.margin_12)
                        binding?.searchResults?.setPadding(padding, 0, padding, 0)
                        CategoryType3Adapter(
                            arrayListOf(),
                            true,
                            listener
                        )
                    }
                    9 -> {
                        CategoryType3Adapter(
                            arrayListOf(),
                            false,
                            listener
                        )
                    }
                    6, 1 -> {
                        CategoryType1Adapter(
                            arrayListOf(),
                            listener,
                            viewColumns
                        )
                    }
                    else -> {
                        CategoryType2Adapter(
                            arrayListOf(),
                            listener,
                            viewColumns!!
                        )
                    }
                }

                // The scroll listener gets the layout manager set above and a weak reference to
                // this fragment.
                binding?.searchResults?.addOnScrollListener(
                    OnScrollStateChanged(
                        WeakReference(this),
                        layoutManager
                    )
                )

                if (screenType in WAREHOUSES_ON_SPLASH..WAREHOUSES_ON_FEEDBACK) {
                    // Must exist before requestLocation, because the location callback calls
                    // getData, which skips a null warehousesPresenter.
                    warehousesPresenter = SimplePresenter(this)
                }

                // No direct getData here; the first load starts from onLocationResult or
                // onLocationDenial.
                baseActivity.requestLocation()
            }

            PLACES_NP -> {
                val layoutManager = LinearLayoutManager(baseActivity)
                binding?.searchResults?.layoutManager = layoutManager

                binding?.searchResults?.addOnScrollListener(
                    OnScrollStateChanged(
                        WeakReference(this),
                        layoutManager
                    )
                )

                binding?.searchResults?.adapter = SuggestAdapter(
                    arrayListOf(),
                    this
                )

                // Loads at once with the current search text and the page offset.
                getData()
            }

            GROUPS_PLACES -> {

                // Created before getData at the end of this branch, which relies on it.
                checkoutPresenter = CheckoutPresenter(this)

                binding?.topNavigation?.root?.visibility = View.VISIBLE

                // A null title leaves both navigation titles as they are.
                arguments?.getString("name")
                        ?.let {
                    binding?.topNavigation?.mainTitle?.text = it
                    binding?.topNavigation?.titleCenter?.text = it
                }

                binding?.topNavigation?.back?.isVisible =
                    arguments?.getBoolean("code") == true

                // No scroll listener is added in this mode, because getGroupBranches is one call
                // without a page.
                viewColumns = AppSettings.project?.groupsView

                val layoutManager =
                    (if (viewColumns == 2 || viewColumns == 9 || viewColumns == 11) {
                        GridLayoutManager(baseActivity, 2)
                    } else {
                        LinearLayoutManager(baseActivity)
                    })

                binding?.searchResults?.layoutManager = layoutManager

                binding?.searchResults?.adapter = when (viewColumns) {
                    11 -> {
                        val padding = baseActivity.resources.getDimensionPixelOffset(R.dimen.margin_12)
                        binding?.searchResults?.setPadding(padding, 0, padding, 0)
                        CategoryType3Adapter(
                            arrayListOf(),
                            true,
                            groupsListener
                        )
                    }
                    9 -> {
                        CategoryType3Adapter(
                            arrayListOf(),
                            false,
                            groupsListener
                        )
                    }
                    6, 1 -> {
                        CategoryType1Adapter(
                            arrayListOf(),
                            groupsListener,
                            viewColumns
                        )
                    }
                    else -> {
                        CategoryType2Adapter(
                            arrayListOf(),
                            groupsListener,
                            viewColumns!!
                        )
                    }
                }

                getData()
            }

            GROUPS_NEWS -> {

                newsPresenter = NewsPresenter(this)

                binding?.topNavigation?.root?.visibility = View.VISIBLE

                arguments?.getString("name")?.let {
                    binding?.topNavigation?.mainTitle?.text = it
                    binding?.topNavigation?.titleCenter?.text = it
                }

                binding?.topNavigation?.back?.isVisible =
                    arguments?.getBoolean("code") == true

                // A missing view type falls back to the project's article layout
                viewColumns = (arguments?.getInt("view", -1) ?: -1).let {
                    if (it == -1) AppSettings.project?.viewArticles ?: 0 else it
                }

                val layoutManager =
                    (if (viewColumns == 2 || viewColumns == 9 || viewColumns == 11) {
                        GridLayoutManager(baseActivity, 2)
                    } else {
                        LinearLayoutManager(baseActivity)
                    })

                // Here the scroll listener is added before the layout manager is set; it is handed
                // the manager directly.
                binding?.searchResults?.addOnScrollListener(
                    OnScrollStateChanged(
                        WeakReference(this),
                        layoutManager
                    )
                )

                binding?.searchResults?.layoutManager = layoutManager

                binding?.searchResults?.adapter = when (viewColumns) {
                    11 -> {
                        val padding = baseActivity.resources.getDimensionPixelOffset(R.dimen.margin_12)
                        binding?.searchResults?.setPadding(padding, 0, padding, 0)
                        CategoryType3Adapter(
                            arrayListOf(),
                            true,
                            newsListener
                        )
                    }
                    9 -> {
                        CategoryType3Adapter(
                            arrayListOf(),
                            false,
                            newsListener
                        )
                    }
                    6, 1 -> {
                        CategoryType1Adapter(
                            arrayListOf(),
                            newsListener,
                            viewColumns
                        )
                    }
                    else -> {
                        // viewColumns is non-null here because it falls back to 0 when the project
                        // has no viewArticles.
                        CategoryType2Adapter(
                            arrayListOf(),
                            newsListener,
                            viewColumns
                        )
                    }
                }

                getData()
            }
            else -> {
                // Covers CITIES_SDEK, CITIES_BOXBERRY, CITIES_NP and UNKNOWN: nothing loads here,
                // and the list fills only after typing triggers searchRequest.
                binding?.searchResults?.adapter = SuggestAdapter(
                    arrayListOf(),
                    this
                )
            }
        }
    }

    /**
     * Sets click listeners and search text watcher.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding?.searchLayout?.clear?.setOnClickListener(listener)
        binding?.topNavigation?.back?.setOnClickListener(listener)
        // The same listener argument attaches or detaches the text watcher, so a null listener
        // also stops debounced searches.
        binding?.searchLayout?.search?.also {
            if (listener != null) {
                it.addTextChangedListener(textWatcher)
            } else {
                it.removeTextChangedListener(textWatcher)
            }
        }
    }

    /**
     * Handles clicks for back button or clearing search input.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            // Any other click, such as the clear button, empties the search field, which fires the
            // text watcher and so schedules a new search.
            binding?.topNavigation?.back?.id -> baseActivity.popBackStack()
            else -> binding?.searchLayout?.search?.text?.clear()
        }
    }

    override val destroyView: Boolean
        get() = true

    override val setupUI: Boolean
        get() = true

    /**
     * No pull-to-refresh layout is supplied for this screen.
     */
    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    companion object {
        /**
         * Factory method for creating [CitySearchFragment].
         *
         * @param type mode defining search behavior
         * @param listener callback for returned city
         * @param title optional title
         * @param showBack whether back button should be shown
         * @param categoryId optional category id for news
         * @param newsViewType news layout type
         * @param isReply whether fragment result should be returned
         */
        fun getInstance(type: Int,
                        listener: CitySelectedListener?,
                        title: String? = null,
                        showBack: Boolean = true,
                        categoryId: Long = -1,
                        newsViewType: Int = -1,
                        isReply: Boolean = false): CitySearchFragment {
            return CitySearchFragment().apply {
                // setData and the listeners read these keys back; a null title is stored as null,
                // and "code" carries showBack.
                arguments = bundleOf(
                    "type" to type,
                    "name" to title,
                    "code" to showBack,
                    "id" to categoryId,
                    "view" to newsViewType,
                    "returnCallback" to isReply
                )
                // A listener that is not a BaseFragment leaves no target, so onBaseItemClicked
                // delivers no callback and only pops.
                setTargetFragment(listener as? BaseFragment, 752)
            }
        }
    }

    /**
     * Debounced text watcher used to avoid excessive API requests while typing.
     */
    private val textWatcher = object : TextWatcher {
        // Debounce window in milliseconds.
        private val DELAY: Long = 1000
        private var timer: Timer? = null
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The clear button follows the text on each keystroke, without waiting for the
            // debounce.
            binding?.searchLayout?.clear?.isVisible = s != null && s.isNotBlank()
        }
        override fun afterTextChanged(s: Editable?) {
            // Each edit cancels the pending timer and starts a new one, so only the last edit
            // within one second searches; example: three letters typed 300 ms apart give one
            // request 1000 ms after the third.
            timer?.cancel()
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer's background thread, so the search is posted to
                    // the UI thread, where views and presenters are used.
                    baseActivity.runOnUiThread {
                        searchRequest()
                    }
                }
            }, DELAY)
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    }
}
