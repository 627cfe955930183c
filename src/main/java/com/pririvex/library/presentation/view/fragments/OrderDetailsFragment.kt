/*
 * Shows the products of one order as a list and opens a product's detail screen when a row is
 * tapped. getInstance packs the order id as a Long and the product list as a Gson JSON string into
 * the arguments bundle. setData reads both back with the same TypeToken, puts the id into both app
 * bar titles, and hands the list to OrderDetailAdapter with this fragment as the click callback.
 * Row taps return through onBaseItemClicked, and the back button leads to onClick.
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
import com.pririvex.library.R
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductOrder
import com.pririvex.library.databinding.FragmentRecyclerBinding
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.OrderDetailAdapter

class OrderDetailsFragment: BaseFragment(), BaseAdapter.BaseItemClicked<ProductOrder>  {

    override fun onBaseItemClicked(item: ProductOrder, position: Int) {
        val product: Product? = item.product
        // Rows with no product, or whose product has openDetailScreen set to false, ignore the
        // tap.
        if (product != null && product.openDetailScreen) {
            baseActivity.replaceFragment(
                ProductDetailFragment.getInstance(
                    product.id,
                    if (product.productId > 0) product.productId else null,
                    "ORDER"
                )
            )
        }
    }

    companion object {
        fun getInstance(id: Long, products: ArrayList<ProductOrder>): OrderDetailsFragment {
            val fragment = OrderDetailsFragment()
            val bundle = bundleOf()
            bundle.putLong("id", id)
            // The anonymous TypeToken keeps the element type ProductOrder, matching the type
            // setData uses to read the list back.
            bundle.putString("products", Gson().toJson(products, object : TypeToken<ArrayList<ProductOrder>>() {}.type))
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Throws if read while viewBinding is null, so it must only be used between view creation and
     * teardown.
     */
    private val binding: FragmentRecyclerBinding
        get() = viewBinding!! as FragmentRecyclerBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentRecyclerBinding.inflate(inflater, container, false)
    }

    override fun setData(savedInstanceState: Bundle?) {
        arguments?.let { bundle ->
            val id = bundle.getLong("id")
            val products: ArrayList<ProductOrder>? = Gson().fromJson(
                bundle.getString("products"),
                object : TypeToken<ArrayList<ProductOrder>>() {}.type
            )
            binding.topNavigation.appBar.visibility = View.VISIBLE
            binding.topNavigation.mainTitle.text = baseActivity.getString(R.string.order_number) + id
            binding.topNavigation.titleCenter.text = baseActivity.getString(R.string.order_contains) + id
            // Gson returns null for a null JSON string, so a missing "products" argument makes
            // this assertion throw.
            val adapter = OrderDetailAdapter(products!!, this)
            binding.recyclerView.layoutManager = LinearLayoutManager(baseActivity)
            binding.recyclerView.adapter = adapter
        }
    }

    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(clickListener)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.swipeRefreshLayout
    }

    /**
     * Nothing is loaded here, because the whole list comes from the arguments.
     */
    override fun getData() {

    }

    override val setupUI: Boolean get() {
        return true
    }

    override val destroyView: Boolean get() {
        return true
    }

    /**
     * Only the back button is given this listener, so every click reaching here goes back.
     */
    override fun onClick(v: View?) {
        baseActivity.onBackPressed()
    }
}
