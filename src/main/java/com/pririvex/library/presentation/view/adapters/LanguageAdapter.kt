/*
 * Renders language rows with their native and English names. The row whose code matches the
 * language of DataManager's current locale gets a check mark.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.LanguageItem

class LanguageAdapter(
    private val dataList: ArrayList<LanguageItem>,
    listener: BaseAdapter.BaseItemClicked<LanguageItem>
) : BaseAdapter<LanguageItem, ViewHolderLanguage>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderLanguage {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        return ViewHolderLanguage(view)
    }

    override fun setHolderData(viewHolder: ViewHolderLanguage, position: Int) {
        val data = dataList[position]
        viewHolder.originName.setText(data.originName)
        viewHolder.englishName.setText(data.englishName)
        // The mark is worked out on each bind instead of being stored in the item. A row matches
        // only when its code equals the locale's language code exactly, so "en" matches a locale
        // whose language is "en".
        viewHolder.checkIcon.visibility = if (DataManager.getLocale().language == data.code) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
