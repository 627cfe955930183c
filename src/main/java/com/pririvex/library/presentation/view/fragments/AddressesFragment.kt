package com.pririvex.library.presentation.view.fragments

import android.app.Activity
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
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.AddressUser
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.databinding.FragmentRecyclerBinding
import com.pririvex.library.presentation.presenter.AddressPresenter
import com.pririvex.library.presentation.view.activities.ADDRESS_CODE
import com.pririvex.library.presentation.view.activities.OrderMapActivity
import com.pririvex.library.presentation.view.adapters.AddressUserAdapter
import com.pririvex.library.presentation.view.dialogs.CustomDialog
import com.pririvex.library.presentation.view.loaddata.AddressDataView
import com.pririvex.library.utils.loadImage

/** The user's saved addresses, each edited on the map or removed; the twin of [CardsFragment]. */
class AddressesFragment : BaseFragment(), AddressUserAdapter.AddressUserListener, AddressDataView {

    companion object {
        /** The title is stored under "data" and the back-button flag under "code", as in CardsFragment. */
        fun getInstance(title: String? = null, showBack: Boolean = true) = AddressesFragment().apply {
            // The title may be null; setData then falls back to my_addresses.
            arguments = bundleOf("data" to title, "code" to showBack)
        }
    }

    private val binding get() = viewBinding as FragmentRecyclerBinding
    private var presenter: AddressPresenter? = null
    private lateinit var adapter: AddressUserAdapter

    /** The saved address being edited on the map; the address the map hands back is saved under its id. */
    private var editing: AddressUser? = null

    /** The default delivery's address before the edit, put back when the map is left without a choice. */
    private var before: AddressUser? = null

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentRecyclerBinding.inflate(inflater, container, false)
    }

    override val destroyView: Boolean get() {
        return false
    }

    override val setupUI: Boolean get() {
        return true
    }

    override fun getData() {
        // Page 1 of 100 items; addresses beyond the first 100 are not loaded.
        presenter?.getAddresses(1, 100)
    }

    override fun onDestroyView() {
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun setData(saved: Bundle?) {
        presenter = AddressPresenter(this)
        // A missing flag shows the back button.
        binding.topNavigation.back.isVisible = arguments?.getBoolean("code") ?: true
        val title = arguments?.getString("data", null) ?: baseActivity.getString(R.string.my_addresses)
        binding.topNavigation.mainTitle.text = title
        binding.topNavigation.titleCenter.text = title

        // The view is kept, since destroyView is false. The list, placeholder and first load are
        // therefore set up once, while the presenter and title are set on every call.
        if (isNew) {
            isNew = false
            binding.topNavigation.appBar.isVisible = true
            binding.placeholderDesc.setText(R.string.addresses_placeholder_text)
            binding.placeholderName.setText(R.string.addresses_placeholder_title)
            // The placeholder image from settings is used when there is one, otherwise the bundled
            // drawable.
            AppSettings.getPlaceholderImage(DefaultPictureType.ADDRESSES_EMPTY)?.let {
                it.loadImage(binding.placeholderImage)
            } ?: binding.placeholderImage.setImageResource(R.drawable.ic_contact_address)
            adapter = AddressUserAdapter(arrayListOf(), this)
            binding.recyclerView.layoutManager = LinearLayoutManager(baseActivity)
            binding.recyclerView.adapter = adapter
            getData()
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(listener)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.swipeRefreshLayout
    }

    override fun onClick(v: View?) {
        baseActivity.popBackStack()
    }

    override fun onAddressClicked(item: AddressUser) {
        onAddressEdit(item)
    }

    /** As BaseFragment.openSelectAddress: the map, in delivery mode, for the checked default delivery, which starts
     *  from the row's address as the map reads it. */
    override fun onAddressEdit(item: AddressUser) {
        // Kept so the map's answer is saved as an update of this row.
        editing = item
        // With no checkout, nothing is changed and before keeps its last value.
        AppSettings.checkout?.defaultDelivery?.apply {
            // The previous address is kept so a cancelled edit can put it back.
            before = address
            isChecked = true
            address = item
        }
        startActivityForResult(OrderMapActivity.newIntent(baseActivity, true), ADDRESS_CODE)
    }

    /** The map leaves the confirmed address in DataManager.lastDelivery, as for checkout; RESULT_FIRST_USER is a
     *  confirmed address of another store's zone. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are ignored when no edit was started from this screen.
        val item = editing ?: return
        if (requestCode != ADDRESS_CODE) return
        // Cancelled, or an unknown result code: the default delivery gets its old address back and
        // nothing is saved.
        if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_FIRST_USER) {
            AppSettings.checkout?.defaultDelivery?.address = before
            return
        }
        // Nothing is saved when the map left no address.
        DataManager.lastDelivery?.address?.let {
            // The edited row's id goes as placeId; renderAddress then reloads the list.
            presenter?.createAddress(
                placeId = item.id, address = it.name, entrance = it.entrance, floor = it.floor,
                apartment = it.apartment, latitude = it.lat, longitude = it.lon, zip = it.zip,
                street = it.street, house = it.house, city = it.city, fullAddress = it.fullAddress,
                cottage = it.cottage
            )
        }
    }

    override fun onAddressRemove(item: AddressUser, position: Int) {
        // As CardsFragment: the latest registration replaces the earlier one, so only this row goes.
        childFragmentManager.setFragmentResultListener("CustomDialog", this) { _, _ ->
            presenter?.deleteAddress(item.id)
            // The row leaves the list at once, without waiting for the delete to answer; position
            // is the one captured at the tap.
            adapter.removeAt(position)
            binding.placeholder.isVisible = adapter.isEmpty()
        }
        CustomDialog.getInstance(
            baseActivity.getString(R.string.address_delete_title),
            item.addressFormatted(baseActivity),
            R.string.delete
        ).show(childFragmentManager, "CustomDialog")
    }

    override fun renderAddresses(list: ArrayList<AddressUser>) {
        adapter.setAll(list)
        // The placeholder shows only when the list is empty.
        binding.placeholder.isVisible = adapter.isEmpty()
    }

    /** The saved address comes back from the server; the list is loaded again to show it. */
    override fun renderAddress(item: AddressUser) {
        getData()
    }
}
