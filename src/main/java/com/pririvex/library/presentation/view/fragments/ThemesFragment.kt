/*
 * Shows the available themes in a horizontal list and switches between light and dark mode once
 * the user confirms in a dialog. setData labels the light and dark entries from string resources
 * and hands the list to ThemeAdapter. A tap lands in onBaseItemClicked, which waits for the
 * dialog's result before saving the choice to DataManager and applying it through
 * AppCompatDelegate.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.THEME_DARK
import com.pririvex.library.data.database.THEME_LIGHT
import com.pririvex.library.data.model.ThemeItem
import com.pririvex.library.data.model.ThemeType
import com.pririvex.library.databinding.FragmentThemeBinding
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.ThemeAdapter
import com.pririvex.library.presentation.view.dialogs.CustomDialog

class ThemesFragment : BaseFragment(), BaseAdapter.BaseItemClicked<ThemeItem> {
    companion object {
        fun getInstance(): ThemesFragment {
            return ThemesFragment()
        }
    }

    private val binding: FragmentThemeBinding get() = viewBinding as FragmentThemeBinding

    override val destroyView: Boolean get() = true

    override val setupUI: Boolean get() = true

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentThemeBinding.inflate(inflater, container, false)

    override fun getData() {
        // Dummy, no need in this fragment
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override fun setData(saved: Bundle?) {
        setBottomPadding = true

        // A null theme list gives an empty list; entries matching neither type keep their existing
        // uiName.
        val themes = AppSettings.themes ?: arrayListOf()
        themes.find { it.name == ThemeType.light }?.uiName = baseActivity.getString(R.string.theme_light)
        themes.find { it.name == ThemeType.dark }?.uiName = baseActivity.getString(R.string.theme_dark)

        binding.mainTitle.setText(R.string.theme_set_up)
        binding.items.layoutManager = LinearLayoutManager(baseActivity, RecyclerView.HORIZONTAL, false)
        binding.items.adapter = ThemeAdapter(themes, this@ThemesFragment)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.close.setOnClickListener(listener)
    }

    /**
     * Only the close button gets the listener, so every click here means closing.
     */
    override fun onClick(v: View?) {
        baseActivity.popBackStack()
    }

    override fun onBaseItemClicked(item: ThemeItem, position: Int) {
        // Registered before the dialog is shown, this replaces any earlier listener for the same
        // key, so after repeated taps only the last tapped item is applied; it fires on any result
        // the dialog sends, whatever its bundle.
        childFragmentManager.setFragmentResultListener("CustomDialog", this) { _, _ ->
            val theme = if (item.name == ThemeType.dark) THEME_DARK else THEME_LIGHT
            DataManager.theme = theme
            AppCompatDelegate.setDefaultNightMode(
                if (theme == THEME_DARK) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            )
        }

        CustomDialog.getInstance(
            title = getString(R.string.theme_change_title),
            subtitle = getString(R.string.theme_change_text),
            button = R.string.continue_text
        ).show(childFragmentManager, "CustomDialog")
    }
}
