/*
 * Lists the app's available languages and, once the user confirms in a dialog, switches the locale
 * and restarts the app. setData turns each code in AppSettings.languages into a row. A row tap
 * registers a result listener before showing the confirmation dialog; that listener clears the
 * saved checkout, stores the new locale, closes every activity of the task and starts
 * SplashActivity.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.LanguageItem
import com.pririvex.library.databinding.FragmentThemeBinding
import com.pririvex.library.presentation.view.activities.SplashActivity
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.LanguageAdapter
import com.pririvex.library.presentation.view.dialogs.CustomDialog

class LanguagesFragment : BaseFragment(), BaseAdapter.BaseItemClicked<LanguageItem> {
    companion object {
        fun getInstance(): LanguagesFragment {
            return LanguagesFragment()
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentThemeBinding.inflate(inflater, container, false)
    }

    private val binding get() = viewBinding as FragmentThemeBinding

    override val setupUI = true
    override val destroyView = true

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override fun setData(savedInstanceState: Bundle?) {
        setBottomPadding = true
        // Rows keep the order of AppSettings.languages. A code outside the nine handled below adds
        // no row, and a null list leaves the screen empty; for example, the codes en, fr, ru give
        // two rows, for en and ru.
        val languages = arrayListOf<LanguageItem>()
        AppSettings.languages?.forEach {
            when (it) {
                "en" -> {
                    languages.add(LanguageItem(R.string.lang_en, R.string.lang_en_en, it))
                }
                "ru" -> {
                    languages.add(LanguageItem(R.string.lang_ru, R.string.lang_ru_en, it))
                }
                "uk" -> {
                    languages.add(LanguageItem(R.string.lang_uk, R.string.lang_uk_en, it))
                }
                "az" -> {
                    languages.add(LanguageItem(R.string.lang_az, R.string.lang_az_en, it))
                }
                "tg" -> {
                    languages.add(LanguageItem(R.string.lang_tg, R.string.lang_tg_en, it))
                }
                "ky" -> {
                    languages.add(LanguageItem(R.string.lang_ky, R.string.lang_ky_en, it))
                }
                "uz" -> {
                    languages.add(LanguageItem(R.string.lang_uz, R.string.lang_uz_en, it))
                }
                "pl" -> {
                    languages.add(LanguageItem(R.string.lang_pl, R.string.lang_pl_en, it))
                }
                "ar" -> {
                    languages.add(LanguageItem(R.string.lang_ar, R.string.lang_ar_en, it))
                }
            }
        }
        // This screen reuses the theme layout, so its title is set here.
        binding.mainTitle.setText(R.string.language)
        binding.items.adapter = LanguageAdapter(languages, this)
    }

    override fun getData() {
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.close.setOnClickListener(listener)
    }

    /**
     * Only the close button gets this listener, so every click just leaves the screen.
     */
    override fun onClick(v: View?) {
        baseActivity.popBackStack()
    }

    override fun onBaseItemClicked(item: LanguageItem, position: Int) {
        // Registered on each tap before the dialog is shown. A new registration for the same key
        // replaces the old one, so only the last tapped language is applied, and the body runs
        // only when a result under that key reaches childFragmentManager.
        childFragmentManager.setFragmentResultListener(
            "CustomDialog",
            this
        ) { _, _ ->
            AppSettings.checkout = null
            // The checkout is dropped and the locale stored before finishAffinity closes the
            // task's activities, so the new SplashActivity starts only after both are done.
            DataManager.setLocale(item.code)
            baseActivity.finishAffinity()
            startActivity(SplashActivity.newIntent(baseActivity))
        }
        CustomDialog.getInstance(
            title = getString(R.string.language_change_title),
            message = getString(R.string.language_change_text),
            buttonText = R.string.continue_text
        )
            .show(childFragmentManager, "CustomDialog")
    }
}
