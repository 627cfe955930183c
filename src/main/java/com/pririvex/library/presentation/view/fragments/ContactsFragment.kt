/*
 * Shows a list of contacts supplied by ContactsPresenter in a card-styled RecyclerView. setData
 * first creates the presenter, title, adapter and layout, then calls getData to request contacts.
 * The presenter answers through the ContactsDataView callback renderContacts, which replaces the
 * adapter's contents. Tapping a contact asks MainActivity to open a screen built from that
 * contact's type, title and value. The presenter is destroyed together with the view.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.model.Contact
import com.pririvex.library.databinding.FragmentRecyclerBinding
import com.pririvex.library.presentation.presenter.ContactsPresenter
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.ContactAdapter
import com.pririvex.library.presentation.view.loaddata.ContactsDataView

internal class ContactsFragment : BaseFragment(), BaseAdapter.BaseItemClicked<Contact>,
    ContactsDataView {

    private val binding: FragmentRecyclerBinding
        get() = viewBinding as FragmentRecyclerBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentRecyclerBinding.inflate(inflater, container, false)
    }

    /**
     * Created in setData, so getData called before then does nothing.
     */
    private var presenter: ContactsPresenter? = null
    /**
     * Assigned in setData before getData runs; a renderContacts call arriving earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ContactAdapter

    override fun getData() {
        presenter?.getContacts()
    }

    override val destroyView: Boolean get() {
        return true
    }

    override val setupUI: Boolean get() {
        return true
    }

    override fun onDestroyView() {
        // Destroys the presenter before the base class tears down the view.
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun setData(saved: Bundle?) {
        binding.topNavigation.appBar.isVisible = true
        // Only null arguments default to showing back. When arguments exist but lack "code",
        // Bundle.getBoolean returns false, and getInstance(title, false) hides the button as well.
        binding.topNavigation.back.isVisible = arguments?.getBoolean("code") ?: true

        presenter = ContactsPresenter(this)

        // The same title goes into both the main and the centered title views. Without a title,
        // both keep their layout text.
        arguments?.getString(Intent.EXTRA_TITLE)?.let {
            binding.topNavigation.mainTitle.text = it
            binding.topNavigation.titleCenter.text = it
        }

        adapter = ContactAdapter(ArrayList(), this)
        binding.recyclerView.layoutManager = LinearLayoutManager(baseActivity)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setBackgroundResource(R.drawable.background_container_cabinet)
        // These are RelativeLayout params, so the margin of cabinet_layout_margin on each side
        // only applies inside a RelativeLayout parent.
        val relativeLayoutParams = RelativeLayout
            .LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        val padding = baseActivity.resources.getDimensionPixelOffset(R.dimen.cabinet_layout_margin)
        relativeLayoutParams.setMargins(padding, padding, padding, padding)
        binding.recyclerView.layoutParams = relativeLayoutParams
        binding.recyclerView.elevation =
            baseActivity.resources.getDimensionPixelOffset(R.dimen.elevation).toFloat()

        // Loads the first batch once the adapter is in place.
        getData()
    }

    /**
     * Only the back button is wired, so onClick pops the back stack whatever view it receives.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        with(binding.topNavigation) {
            back.setOnClickListener(listener)
        }
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.swipeRefreshLayout
    }

    override fun onClick(v: View?) {
        baseActivity.popBackStack()
    }

    /**
     * Nothing opens when the host activity is not a MainActivity. "CONTACTS" is passed as a fixed
     * label for this screen.
     */
    override fun onBaseItemClicked(item: Contact, position: Int) {
        (baseActivity as? MainActivity)?.openScreen(
            item.type, item.title, item.value, "CONTACTS", null, null, false
        )
    }

    /**
     * Clearing first makes every render a full replacement of the list. The event and isMain
     * values are not used here.
     */
    override fun renderContacts(list: ArrayList<Contact>, event: String, isMain: Boolean) {
        adapter.clear()
        adapter.addAll(list)
    }

    companion object {
        /**
         * The title is stored under Intent.EXTRA_TITLE and showBack under "code", which setData
         * reads back.
         */
        fun getInstance(title: String,showBack: Boolean): ContactsFragment {
            val instance = ContactsFragment()
            val args = Bundle()
            args.putString(Intent.EXTRA_TITLE, title)
            args.putBoolean("code", showBack)
            instance.arguments = args
            return instance
        }
    }
}
