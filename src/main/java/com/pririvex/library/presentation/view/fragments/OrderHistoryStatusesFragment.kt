/*
 * Shows a titled list of notification entries, presented as order status rows. getInstance stores
 * the title under "data" and the list as Gson JSON under "products". setData restores the list and
 * sets view to 1 and type to TabBarType.order on each entry. It then gives the list to
 * NotificationsAdapter with no second argument. The adapter field is lateinit and is assigned only
 * in setData, so reading it before then throws. The back button leads to onClick.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pririvex.library.data.model.Notification
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.databinding.FragmentRecyclerBinding
import com.pririvex.library.presentation.view.adapters.NotificationsAdapter

class OrderHistoryStatusesFragment : BaseFragment() {

    companion object {
        fun getInstance(title: String?, list: ArrayList<Notification>): OrderHistoryStatusesFragment {
            return OrderHistoryStatusesFragment().apply {
                arguments = bundleOf().apply {
                    putString("data", title)
                    putString("products", Gson().toJson(list, object : TypeToken<ArrayList<Notification>>() {}.type))
                }
            }
        }
    }

    private val binding: FragmentRecyclerBinding
        get() = viewBinding!! as FragmentRecyclerBinding

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentRecyclerBinding.inflate(inflater, container, false)
    }

    override fun setData(savedInstanceState: Bundle?) {
        binding.topNavigation.back.visibility = View.VISIBLE
        // The titles are set only when a title was passed, because getInstance accepts a null
        // title.
        arguments?.getString("data")?.let {
            binding.topNavigation.mainTitle.text = it
            binding.topNavigation.titleCenter.text = it
        }

        binding.topNavigation.appBar.visibility = View.VISIBLE
        // This reads the JSON written by getInstance with the same TypeToken, so both element
        // types must stay in step.
        val products: ArrayList<Notification> = Gson().fromJson(
            arguments?.getString("products"),
            object : TypeToken<ArrayList<Notification>>() {}.type
        )

        // Show every entry as an order status item
        val itr    = products.iterator()
        var eachProduct: Notification? = null

        while ( itr.hasNext() ) {
            eachProduct               = itr.next()
            // The entries are changed in place, and the adapter below receives these same changed
            // objects.
            eachProduct.view = 1
            eachProduct.type = TabBarType.order
        }
        // The second argument is null, so no item click callback is handed to the adapter here.
        adapter = NotificationsAdapter(products, null)
        binding.recyclerView.layoutManager = LinearLayoutManager(baseActivity)
        binding.recyclerView.adapter = adapter
    }

    private lateinit var adapter: NotificationsAdapter

    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(clickListener)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.swipeRefreshLayout
    }

    override val setupUI: Boolean get() {
        return true
    }

    override val destroyView: Boolean get() {
        return false
    }

    override fun getData() {

    }

    override fun onClick(v: View?) {
        // This pops the back stack, whereas OrderDetailsFragment goes back through onBackPressed.
        baseActivity.popBackStack()
    }

}
