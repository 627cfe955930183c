/*
 * Lists stores in a RecyclerView, with a back button and a filter icon in the top bar. getInstance
 * packs its options into the arguments under short keys ("code", "id", "data", "place", "filter",
 * "returnCallback"), and setData and onBaseItemClicked read them back. setData builds the bar and
 * adapter and creates the CheckoutPresenter. It can also load branch filters through
 * FilterPresenter, then loads the list and opens a requested place once. The fragment is its own
 * CheckoutDataView and FilterDataView: results arrive in renderPickupPlaces, renderPlace and
 * renderFilter, and the other checkout callbacks do nothing. Both presenters are destroyed in
 * onDestroyView.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.FilterManager
import com.pririvex.library.data.model.Filter
import com.pririvex.library.data.model.GroupPlace
import com.pririvex.library.data.model.Interval
import com.pririvex.library.data.model.Place
import com.pririvex.library.data.model.SdekDelivery
import com.pririvex.library.data.model.ZoneResult
import com.pririvex.library.databinding.FragmentRecyclerBinding
import com.pririvex.library.presentation.presenter.CheckoutPresenter
import com.pririvex.library.presentation.presenter.FilterPresenter
import com.pririvex.library.presentation.view.activities.helper.TransferManager
import com.pririvex.library.presentation.view.adapters.AddressAdapter
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.dialogs.PlaceDetailDialog
import com.pririvex.library.presentation.view.loaddata.CheckoutDataView
import com.pririvex.library.presentation.view.loaddata.FilterDataView
import com.pririvex.library.presentation.view.viewmodels.PlaceDetailViewModel

/**
 * List of stores (branches): those of a place group, all of them, or the places that hold a
 * product (AppSettings.checkout.productPlaces). A tap shows the place sheet, or, in the feedback
 * flow, hands the place back to the feedback element and closes the list.
 */
class BranchesFragment : BaseFragment(), CheckoutDataView, FilterDataView,
    FilterFragment.FilterSelectedListener, BaseAdapter.BaseItemClicked<Place> {

    companion object {
        /**
         * @param groupId place group to list; null lists every branch
         * @param isProductPlaces list AppSettings.checkout.productPlaces (with price and stock)
         * @param placeId a place to open at once (its sheet is shown over the list); 0 for none
         * @param showFilter offer the branch filters when the server has any
         * @param isReply return the tapped place to TransferManager.feedbackElement
         */
        fun getInstance(
            title: String,
            showBack: Boolean = true,
            groupId: Long? = null,
            isProductPlaces: Boolean = false,
            placeId: Long = 0,
            showFilter: Boolean = true,
            isReply: Boolean = false
        ): BranchesFragment = BranchesFragment().apply {
            // These keys must match the ones read in setData and onBaseItemClicked. A null groupId
            // is stored as -1L, and setData turns it back into null.
            arguments = bundleOf(
                Intent.EXTRA_TITLE to title,
                "code" to showBack,
                "id" to (groupId ?: -1L),
                "data" to isProductPlaces,
                "place" to placeId,
                "filter" to showFilter,
                "returnCallback" to isReply
            )
        }
    }

    private val binding get() = viewBinding as FragmentRecyclerBinding
    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentRecyclerBinding.inflate(inflater, container, false)

    private var presenter: CheckoutPresenter? = null
    private var filterPresenter: FilterPresenter? = null
    private var adapter: AddressAdapter? = null
    private var groupId: Long? = null
    private var isProductPlaces = false

    override val setupUI: Boolean get() = true
    override val destroyView: Boolean get() = true

    override fun setData(savedInstanceState: Bundle?) {
        // -1 is read back as null, meaning every branch, so -1 can never be used as a real group
        // id.
        groupId = arguments?.getLong("id", -1L)?.takeIf { it != -1L }
        isProductPlaces = arguments?.getBoolean("data") == true

        binding.topNavigation.appBar.visibility = View.VISIBLE
        // The back button shows unless "code" is explicitly false; a missing argument shows it.
        binding.topNavigation.back.isVisible = arguments?.getBoolean("code") != false
        arguments?.getString(Intent.EXTRA_TITLE)?.let {
            binding.topNavigation.mainTitle.text = it
            binding.topNavigation.titleCenter.text = it
        }
        // The filter icon stays hidden until renderFilter reports at least one filter.
        binding.topNavigation.titleFilterIcon.isVisible = false

        adapter = AddressAdapter(arrayListOf(), this, isProductPlaces)
        binding.recyclerView.layoutManager = LinearLayoutManager(baseActivity)
        binding.recyclerView.adapter = adapter

        presenter = CheckoutPresenter(this)
        // No filters are loaded for product places or when "filter" is false; a missing argument
        // counts as true.
        if (!isProductPlaces && arguments?.getBoolean("filter") != false) {
            filterPresenter = FilterPresenter(this)
            filterPresenter?.getBranchesFilters(groupId)
        }
        getData()
        // 0 means no place. The argument is checked after getData has started the list request.
        arguments?.getLong("place", 0L)?.takeIf { it != 0L }?.let {
            // Opened once only: the argument is dropped so a return to the list does not reopen it.
            arguments?.putLong("place", 0L)
            presenter?.getPlaceById(it)
        }
    }

    override fun getData() {
        // Product places come from AppSettings.checkout in memory, with no request; a null
        // checkout gives an empty list and the placeholder.
        if (isProductPlaces) {
            renderPickupPlaces(AppSettings.checkout?.productPlaces ?: arrayListOf())
        } else {
            presenter?.getBranches(false, groupId)
        }
    }

    override fun onDestroyView() {
        presenter?.destroy()
        filterPresenter?.destroy()
        super.onDestroyView()
    }

    /**
     * The back button and the filter icon share one listener; onClick tells them apart by id.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(listener)
        binding.topNavigation.titleFilterIcon.setOnClickListener(listener)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipeRefreshLayout

    override fun onClick(v: View?) {
        if (v?.id == binding.topNavigation.titleFilterIcon.id) {
            // This fragment is passed as the FilterSelectedListener, so closing the filter screen
            // calls onFilterSelected.
            baseActivity.addFragment(FilterFragment.getInstance(FILTER_BRANCH, this), false)
        } else {
            // Any id other than the filter icon, including back, pops the back stack.
            baseActivity.popBackStack()
        }
    }

    override fun onBaseItemClicked(item: Place, position: Int) {
        // In reply mode the place goes to TransferManager.feedbackElement (nothing is stored if
        // that is null). An empty result is then posted under "FeedbackItemsView" either way, and
        // the list closes.
        if (arguments?.getBoolean("returnCallback") == true) {
            TransferManager.feedbackElement?.selectedBranch = item
            setFragmentResult("FeedbackItemsView", bundleOf())
            baseActivity.popBackStack()
        } else {
            renderPlace(item)
        }
    }

    /**
     * Shows the place sheet without the pickup confirmation, which only the order map offers.
     */
    override fun renderPlace(place: Place) {
        // The view model is scoped to the activity, so values set by an earlier screen can remain
        // in it; each field the sheet depends on is set here before the dialog is created.
        ViewModelProvider(baseActivity)[PlaceDetailViewModel::class.java].apply {
            this.place = place
            selectedDelivery = null
            showConfirmBtn = false
            showBottomSheet()
        }
        PlaceDetailDialog().show(childFragmentManager, "PlaceDetailDialog")
    }

    override fun renderPickupPlaces(list: ArrayList<Place>) {
        adapter?.clear()
        // The new list replaces the old one in the adapter.
        adapter?.addAll(list)
        // The placeholder shows when the list is empty, and also when there is no adapter, since
        // isEmpty() != false is true for null.
        binding.placeholder.isVisible = adapter?.isEmpty() != false
    }

    override fun renderFilter(list: ArrayList<Filter>) {
        // Filters are saved sorted by position, under the group id or -1 for all branches.
        FilterManager.setFilter(list.sortedBy { it.position }, groupId ?: -1L, null, null)
        binding.topNavigation.titleFilterIcon.isVisible = list.isNotEmpty()
    }

    override fun onFilterSelected(accepted: Boolean) {
        // Only an accepted filter reloads the list; a cancel leaves it as it is.
        if (accepted) onRefresh()
    }

    /**
     * The checkout callbacks from here on are not used by this screen and do nothing.
     */
    override fun renderCheckout() {}

    override fun renderDeliveryPrice(delivery: SdekDelivery) {}

    override fun renderGroups(list: ArrayList<GroupPlace>) {}

    override fun renderInterval(interval: Interval, requestedDay: Int) {}

    override fun renderZoneResult(zoneResult: ZoneResult) {}

    override fun renderZipResult(zip: String?, error: String?) {}
}
