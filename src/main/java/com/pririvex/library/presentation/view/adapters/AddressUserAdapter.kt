/*
 * Shows a list of AddressUser items as swipeable rows and sends taps on a row's views to an
 * AddressUserListener. For each row, setHolderData resets the swipe state, attaches one
 * CustomClickListener to the four tappable views, fills the text, and picks a background from
 * isChecked. The click listener holds the adapter only weakly and chooses the callback by the
 * tapped view's id. Because no listener is passed to BaseAdapter, its whole-row click callback
 * stays empty here.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pririvex.library.R
import com.pririvex.library.data.model.AddressUser

import java.lang.ref.WeakReference

class AddressUserAdapter(
    private val dataList: ArrayList<AddressUser>,
    private val listener: AddressUserListener
) : BaseAdapter<AddressUser, ViewHolderAddressUser>(dataList) {

    interface AddressUserListener {
        fun onAddressClicked(item: AddressUser)
        fun onAddressEdit(item: AddressUser)
        fun onAddressRemove(item: AddressUser, position: Int)
    }

    override fun setHolderData(viewHolder: ViewHolderAddressUser, position: Int) {
        val address = dataList[position]

        // Holders are recycled, so a row left swiped open for an earlier item must be closed
        // before new data is shown in it.
        viewHolder.swipeLayout.close(false)
        // The same listener instance serves all four views, and the position is fixed at bind
        // time.
        val clickListener = CustomClickListener(WeakReference(this), address, position)
        viewHolder.address.setOnClickListener(clickListener)
        viewHolder.addressDetail.setOnClickListener(clickListener)
        viewHolder.edit.setOnClickListener(clickListener)
        viewHolder.remove.setOnClickListener(clickListener)

        viewHolder.address.text = address.name
        viewHolder.addressDetail.text = address.addressFormatted(viewHolder.itemView.context)

        viewHolder.item.setBackgroundResource(if (address.isChecked) R.drawable.background_date_active else R.drawable.background_date)
    }

    private class CustomClickListener(
        private val weakRef: WeakReference<AddressUserAdapter>,
        private val product: AddressUser,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            weakRef.get()?.let { adapter ->
                when (v?.id) {
                    R.id.edit -> adapter.listener.onAddressEdit(product)
                    // The bound position is passed along so the caller can drop the row, for
                    // example through BaseAdapter.removeAt.
                    R.id.remove -> adapter.listener.onAddressRemove(product, position)
                    else -> adapter.listener.onAddressClicked(product)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderAddressUser =
        ViewHolderAddressUser(LayoutInflater.from(parent.context).inflate(R.layout.item_address_user, parent, false))
}
