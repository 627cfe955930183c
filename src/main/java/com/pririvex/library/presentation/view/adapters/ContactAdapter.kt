/*
 * Renders contact entries in the shared cabinet row layout and picks an icon from each item's
 * TabBarType. Plain contact kinds such as phone, email, address and text are tinted with the
 * accent color. Social network icons have every filter and tint removed, so they are shown
 * untinted.
 */
package com.pririvex.library.presentation.view.adapters

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.model.Contact
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.utils.fetchAccentColor

class ContactAdapter(
    private val dataList: ArrayList<Contact>,
    listener: BaseAdapter.BaseItemClicked<Contact>
) : BaseAdapter<Contact, ViewHolderCabinet>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCabinet = ViewHolderCabinet(
        LayoutInflater.from(parent.context).inflate(R.layout.item_cabinet, parent, false)
    )

    override fun setHolderData(viewHolder: ViewHolderCabinet, position: Int) {
        val item = dataList[position]
        // Every bind sets side padding of base_margin and no vertical padding on the row.
        val side = viewHolder.itemView.resources.getDimensionPixelOffset(R.dimen.base_margin)
        viewHolder.itemView.setPadding(side, 0, side, 0)
        viewHolder.cabinetName.text = item.title
        // Rows whose type is null skip both the icon and the tint updates.
        if (item.type != null) {
            viewHolder.cabinetIcon.setImageResource(
                when (item.type) {
                    TabBarType.phone -> R.drawable.ic_contact_phone
                    TabBarType.email -> R.drawable.ic_contact_email
                    // address and place share one icon; any type not listed, text included, falls
                    // back to ic_contact_text.
                    TabBarType.address,
                    TabBarType.place -> R.drawable.ic_contact_address
                    TabBarType.schedule -> R.drawable.ic_contact_schedule
                    TabBarType.website -> R.drawable.ic_contact_website
                    TabBarType.vk -> R.drawable.ic_contact_vk
                    TabBarType.instagram -> R.drawable.ic_contact_insagram
                    TabBarType.facebook -> R.drawable.ic_contact_fb
                    TabBarType.twitter -> R.drawable.ic_contact_twitter
                    TabBarType.telegram -> R.drawable.ic_contact_telegram
                    TabBarType.whatsapp -> R.drawable.ic_contact_whatsapp
                    TabBarType.viber -> R.drawable.ic_contact_viber
                    else -> R.drawable.ic_contact_text
                }
            )
            // The tinted set holds the non-social types; vk, instagram, facebook, twitter,
            // telegram, whatsapp, viber and any other type take the else branch.
            if (item.type == TabBarType.address
                || item.type == TabBarType.phone
                || item.type == TabBarType.email
                || item.type == TabBarType.place
                || item.type == TabBarType.schedule
                || item.type == TabBarType.website
                || item.type == TabBarType.text
            ) {
                viewHolder.cabinetIcon.setColorFilter(
                    fetchAccentColor(
                        viewHolder.cabinetIcon.context,
                        R.attr.colorAccent
                    ), PorterDuff.Mode.SRC_IN
                )
            } else {
                // Both the color filter and the image tint list are cleared because a recycled
                // holder may still carry the accent filter from a previous row.
                viewHolder.cabinetIcon.setColorFilter(null)
                viewHolder.cabinetIcon.clearColorFilter()
                viewHolder.cabinetIcon.imageTintList = null
            }
        }
    }
}
