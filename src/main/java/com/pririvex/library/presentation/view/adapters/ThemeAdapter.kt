/*
 * Lists theme choices, each with a radio button, and checks the one that matches the theme stored
 * in DataManager. Each bind sets the label and a dark or light icon from the item's ThemeType. It
 * then attaches an ItemClickListener that holds the adapter through a WeakReference, together with
 * the item and its position.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.THEME_DARK
import com.pririvex.library.data.database.THEME_LIGHT
import com.pririvex.library.data.model.ThemeItem
import com.pririvex.library.data.model.ThemeType
import java.lang.ref.WeakReference

internal class ThemeAdapter(
    private val dataList: ArrayList<ThemeItem>,
    listener: BaseItemClicked<ThemeItem>
) : BaseAdapter<ThemeItem, ViewHolderTheme>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderTheme {
        return ViewHolderTheme(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_theme, parent, false)
        )
    }

    override fun setHolderData(viewHolder: ViewHolderTheme, position: Int) {
        val theme = dataList[position]

        viewHolder.topView.text = theme.uiName
        // Only the top drawable is set. Dark items get ic_theme_dark, and every other type gets
        // ic_theme_light.
        viewHolder.topView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            if (theme.name == ThemeType.dark) R.drawable.ic_theme_dark
            else R.drawable.ic_theme_light, 0, 0
        )
        // Stored theme: 1 = dark, 0 = light
        val currentTheme = DataManager.theme
        // A radio is checked only when the item type and the stored value agree. A stored value
        // that is neither THEME_DARK nor THEME_LIGHT leaves every radio unchecked.
        viewHolder.radioView.isChecked = (theme.name == ThemeType.dark && currentTheme == THEME_DARK) ||
                (theme.name == ThemeType.light && currentTheme == THEME_LIGHT)
        viewHolder.mainView.setOnClickListener(
            ItemClickListener(WeakReference(this), theme, position)
        )
    }
}
