/*
 * Binds the main-page search block. The barcode button is hidden when AppSettings.showBarCode is
 * off, and both buttons forward clicks to the listener.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings

class ViewHolderBlockSearch(convertView: View,
                            private val listener: MainPageAdapter.MainPageClickListener) : RecyclerView.ViewHolder(convertView), View.OnClickListener {

    private val searchBtn: View = convertView.findViewById(R.id.searchBtn)
    private val barcodeBtn: View = convertView.findViewById(R.id.barcodeBtn)

    init {
        // Read once at creation, so holders that already exist keep their visibility.
        barcodeBtn.visibility = if (AppSettings.showBarCode) View.VISIBLE else View.GONE
        searchBtn.setOnClickListener(this)
        barcodeBtn.setOnClickListener(this)
    }

    /**
     * Only barcodeBtn reaches the barcode callback. Every other click, including searchBtn or a
     * null view, starts search.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            barcodeBtn.id -> listener.onBarcodeBlockClicked()
            else -> listener.onSearchBlockClicked()
        }
    }

}
