/*
 * Shows the user's orders as a paged list that grows as the user scrolls, with a back button and a
 * button that opens the catalog. setData reads the title, back-button and waiting-orders flags
 * from the arguments and builds the presenter. Only on first setup it also creates the adapter,
 * layout manager and scroll listener, then calls getData to request page pageNew. The presenter
 * answers through renderOrders, which clears the list on page 1, appends the rows, advances the
 * page and toggles the empty placeholder. Tapping an order replaces this screen with its details,
 * and tapping its code adds a QR screen on top.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.data.model.Order
import com.pririvex.library.databinding.FragmentRecyclerBinding
import com.pririvex.library.presentation.presenter.OrdersPresenter
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.adapters.OrderAdapter
import com.pririvex.library.presentation.view.loaddata.OrdersDataView
import com.pririvex.library.utils.loadImage
import java.lang.ref.WeakReference

internal class OrdersFragment : BaseFragment(), OrderAdapter.OrderClickListener, OrdersDataView {

    companion object {
        /**
         * The arguments use "code" for showBack and "data" for waitingOrders. A null title makes
         * setData fall back to the my_orders string.
         */
        fun getInstance(title: String? = null, showBack: Boolean = true, waitingOrders: Boolean = false): OrdersFragment =
            OrdersFragment().apply {
                arguments =
                    bundleOf(Intent.EXTRA_TITLE to title, "code" to showBack, "data" to waitingOrders)
            }
    }

    private val binding get() = viewBinding as FragmentRecyclerBinding
    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentRecyclerBinding.inflate(inflater, container, false)

    private var presenter: OrdersPresenter? = null
    private var waitingOrders: Boolean = false

    override val setupUI: Boolean get() = true
    override val destroyView: Boolean get() = false

    override fun getData() {
        // Each call asks for the page in pageNew. renderOrders advances pageNew, so the call after
        // a full page fetches the next one.
        presenter?.getOrders(pageNew, waitingOrders, false)
    }

    override fun onDestroyView() {
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun setData(savedInstanceState: Bundle?) {
        presenter = OrdersPresenter(this)
        // Only an explicit true turns on waiting orders. A missing bundle or key gives false.
        waitingOrders = arguments?.getBoolean("data") == true
        // This uses != false, so a null arguments bundle shows the back button. A bundle without
        // the "code" key returns false and hides it.
        binding.topNavigation.back.isVisible = arguments?.getBoolean("code") != false
        val title = arguments?.getString(Intent.EXTRA_TITLE)
        if (title != null) {
            binding.topNavigation.mainTitle.text = title
            binding.topNavigation.titleCenter.text = title
        } else {
            binding.topNavigation.mainTitle.setText(R.string.my_orders)
            binding.topNavigation.titleCenter.setText(R.string.my_orders)
        }
        // This block runs only while isNew is set, and it clears the flag right away. A later
        // setData call keeps the existing adapter and does not fetch again.
        if (isNew) {
            AppSettings.getPlaceholderImage(DefaultPictureType.ORDERS_EMPTY)
                ?.let { it.loadImage(binding.placeholderImage) }
            isNew = false
            binding.topNavigation.appBar.visibility = View.VISIBLE
            adapter = OrderAdapter(ArrayList(), this)
            val layoutManager = LinearLayoutManager(baseActivity)
            binding.recyclerView.layoutManager = layoutManager
            // The scroll listener holds the fragment only through a WeakReference, so the listener
            // does not keep the fragment alive.
            binding.recyclerView.addOnScrollListener(OnScrollStateChanged(WeakReference(this), layoutManager))
            binding.recyclerView.adapter = adapter
            getData()
        }
    }

    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(onClickListener)
        binding.openCatalog.setOnClickListener(onClickListener)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = binding.swipeRefreshLayout

    override fun onClick(view: View?) {
        // Any other click, meaning the back button, goes back. The catalog opens only when the
        // host is a MainActivity, and otherwise the click does nothing.
        if (view?.id == binding.openCatalog.id) {
            (baseActivity as? MainActivity)?.openCatalog()
        } else baseActivity.onBackPressed()
    }

    /**
     * The adapter is set only inside the isNew block of setData. A renderOrders call before that
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var adapter: OrderAdapter
    override fun onOrderClicked(item: Order, position: Int) {
        baseActivity.replaceFragment(OrderFragment.getInstance(item.id, "ORDERS_LIST"))
    }

    override fun onOrderCodeClicked(item: Order, position: Int) {
        baseActivity.addFragment(OrderQRFragment.getInstance(item.codeReceive), false)
    }

    override fun renderOrders(list: ArrayList<Order>, total: Int) {
        // Page 1 means a fresh load, so any old rows are removed before the new ones are added.
        if (pageNew == 1) if (adapter.itemCount > 0) adapter.clear()
        val size = list.size
        // a full page of 20 means more pages may follow
        isScroll = size == 20
        // For example, 20 rows set isScroll to true and move pageNew from 1 to 2. 7 rows set
        // isScroll to false.
        pageNew++
        adapter.addAll(list)
        // The placeholder is shown only when the adapter is still empty after appending.
        binding.placeholder.isVisible = adapter.isEmpty()
    }

    /**
     * The single-order callback is not used by the list.
     */
    override fun renderOrder(order: Order) {}

}
