/*
 * Shows a titled list of tab bar items that arrive through the fragment arguments, and sends a
 * tapped item to the main activity. getInstance stores the title, the back-arrow flag and the
 * items, serialized to a JSON string with Gson, in the arguments. setData reads them back, sets
 * the back arrow and both title views, and hands the decoded list to a CabinetAdapter that reports
 * taps to this fragment.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pririvex.library.data.model.FormSourceType
import com.pririvex.library.data.model.TabBarItem
import com.pririvex.library.databinding.FragmentNavigationItemsBinding
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.CabinetAdapter
import java.lang.reflect.Type

internal class NavigationItemsFragment : BaseFragment() , BaseAdapter.BaseItemClicked<TabBarItem>{

    private val binding get() = viewBinding as FragmentNavigationItemsBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding? = FragmentNavigationItemsBinding.inflate(inflater,container,false)

    override fun setData(saved:Bundle?){
        // If the arguments or the "code" entry are missing, the back arrow stays hidden.
        val back = arguments?.getBoolean("code", false) ?: false
        binding.topNavigation.back.isVisible = back
        val title = arguments?.getString(Intent.EXTRA_TITLE)
        binding.topNavigation.mainTitle.text = title
        binding.topNavigation.titleCenter.text = title

        val listType: Type = object : TypeToken<ArrayList<TabBarItem>>() {}.type
        val gson = Gson()
        // Gson returns null for a null JSON string, so a missing "values" entry becomes an empty
        // list on the next line.
        val data:ArrayList<TabBarItem>? = gson.fromJson(arguments?.getString("values"), listType)
        binding.items.adapter = CabinetAdapter(data ?: arrayListOf(), this)
    }

    override fun setOnClickListener(listener: View.OnClickListener?){
        binding.topNavigation.back.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        // The back arrow is the only view given this listener, so any click here goes back.
        baseActivity.popBackStack()
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override fun getData(){

    }

    override fun onBaseItemClicked(item:TabBarItem, position: Int) {
        // Items without a type open a nested list of tab bar items. Typed items open a screen from
        // their type, name and value, marked as coming from cabinet navigation. Either call is
        // skipped if the host is not a MainActivity.
        if(item.type == null){
            (baseActivity as? MainActivity)?.openTabBarItems(item, "CABINET")
        }else {
            (baseActivity as? MainActivity)?.openScreen(
                item.type,
                item.name,
                item.value,
                "CABINET",
                source = FormSourceType.navigation,
                navigationName = "cabinet"
            )
        }
    }

    override val setupUI = true

    override val destroyView = true


    companion object{
        fun getInstance(title:String?, items: ArrayList<TabBarItem>, event:String, showBack:Boolean): NavigationItemsFragment {
            val fragment = NavigationItemsFragment()
            // The JSON is decoded in setData as a list of TabBarItem, so both sides describe the
            // same list shape.
            val listType: Type = object : TypeToken<ArrayList<TabBarItem?>?>() {}.type
            fragment.arguments = bundleOf(
                Intent.EXTRA_TITLE to title,
                "data" to event,
                "code" to showBack,
                "values" to Gson().toJson(items, listType)
            )
            return fragment
        }
    }
}
