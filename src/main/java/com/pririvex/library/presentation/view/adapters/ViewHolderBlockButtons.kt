/*
 * Binds the main-page block with three buttons. The favorites button is shown or hidden from
 * AppSettings.hasFavorites, and each button's click goes to its own MainPageClickListener
 * callback.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings

class ViewHolderBlockButtons(convertView: View,
                             private val listener: MainPageAdapter.MainPageClickListener) : RecyclerView.ViewHolder(convertView), View.OnClickListener {

    private val ordersHistoryBtn: View = convertView.findViewById(R.id.ordersHistoryBtn)
    private val purchasedItemsBtn: View = convertView.findViewById(R.id.purchasedItemsBtn)
    private val favoritesBtn: View = convertView.findViewById(R.id.favoritesBtn)

    init {
        // The setting is read once, when the holder is built, so holders that already exist do not
        // follow a later change to hasFavorites.
        favoritesBtn.visibility = if (AppSettings.hasFavorites) View.VISIBLE else View.GONE
        // Widen the remaining buttons when the favorites button is hidden
        val weight = if (AppSettings.hasFavorites) 1f else 1.5f
        (ordersHistoryBtn.layoutParams as? LinearLayout.LayoutParams)?.weight = weight
        (purchasedItemsBtn.layoutParams as? LinearLayout.LayoutParams)?.weight = weight
        ordersHistoryBtn.setOnClickListener(this)
        purchasedItemsBtn.setOnClickListener(this)
        favoritesBtn.setOnClickListener(this)
    }

    /**
     * Compares the clicked view's id with the three button ids. A null view or any other id
     * matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ordersHistoryBtn.id -> listener.onHistoryBlockClicked()
            purchasedItemsBtn.id -> listener.onPurchasedBlockClicked()
            favoritesBtn.id -> listener.onFavoritesBlockClicked()
        }
    }

}
