/*
 * Shows the settings screen: theme and language labels read from DataManager, three notification
 * switches, and developer credit lines controlled by AppSettings. setData creates a
 * NotificationsPresenter, and onDestroyView destroys it, so switch changes reach it only while the
 * view exists. The "all" switch drives the status and news switches. Turning both of those off
 * turns "all" off in turn. Theme and language rows open their own fragments.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.THEME_DARK
import com.pririvex.library.databinding.FragmentSettingsBinding
import com.pririvex.library.presentation.presenter.NotificationsPresenter

class SettingsFragment : BaseFragment(),
    CompoundButton.OnCheckedChangeListener {

    private val binding get() = viewBinding!! as FragmentSettingsBinding

    companion object {
        fun getInstance(): SettingsFragment {
            SettingsFragment().apply {

            }.let { return it }
        }
    }

    private var notificationsPresenter: NotificationsPresenter? = null

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentSettingsBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        notificationsPresenter?.destroy()
    }

    override fun setData(savedInstanceState: Bundle?) {
        notificationsPresenter = NotificationsPresenter(null)
        with(binding) {
            topNavigation.mainTitle.setText(R.string.settings)
            topNavigation.titleCenter.setText(R.string.settings)
            themeValue.setText(if (DataManager.theme == THEME_DARK) R.string.theme_dark else R.string.theme_light)
            // Maps the locale's language code to its display label. For example, "pl" gives
            // lang_pl, and any code not listed falls back to English.
            languageValue.setText(when (DataManager.getLocale().language) {
                "ar" -> R.string.lang_ar
                "az" -> R.string.lang_az
                "pl" -> R.string.lang_pl
                "ru" -> R.string.lang_ru
                "ky" -> R.string.lang_ky
                "tg" -> R.string.lang_tg
                "uk" -> R.string.lang_uk
                "uz" -> R.string.lang_uz
                else -> R.string.lang_en
            })
            // With no user, the switches keep their layout defaults. A user without notification
            // settings gets all three unchecked.
            DataManager.user?.apply {
                notificationsAll.isChecked = notificationSettings?.isAllEnabled ?: false
                notificationsStatus.isChecked = notificationSettings?.isOrdersEnabled ?: false
                notificationsNews.isChecked = notificationSettings?.isArticlesEnabled ?: false
            }
            // Listeners are attached only after the initial states are set, so loading the screen
            // sends nothing to the presenter.
            notificationsAll.setOnCheckedChangeListener(this@SettingsFragment)
            notificationsStatus.setOnCheckedChangeListener(this@SettingsFragment)
            notificationsNews.setOnCheckedChangeListener(this@SettingsFragment)

            dev.visibility = if (AppSettings.showCopyrightCabinet) View.VISIBLE else View.GONE
            site.visibility = if (AppSettings.showCopyrightCabinet) View.VISIBLE else View.GONE
            // Replaces the "#0#" placeholder in the dev string with the developer name. When the
            // name is null, the text is set to null.
            dev.text = AppSettings.copyrightDev?.let { baseActivity.getString(R.string.dev).replace("#0#", it) }
            AppSettings.siteDev?.apply {
                site.text =
                    "${if (contains("www.")) "" else "www."}${replace("/", "").replace("https:", "")}"
            }
        }
    }

    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        binding.theme.setOnClickListener(onClickListener)
        binding.language.setOnClickListener(onClickListener)
        binding.topNavigation.back.setOnClickListener(onClickListener)
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            binding.theme.id -> {
                baseActivity.addFragment(ThemesFragment.getInstance())
            }
            binding.language.id -> {
                baseActivity.addFragment(LanguagesFragment.getInstance())
            }
            else -> {
                // Only the back button reaches this branch, because it is the only other view
                // given this listener.
                baseActivity.onBackPressed()
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            binding.notificationsAll.id -> {
                // Turning "all" on or off sends the same value for all three notification flags.
                notificationsPresenter?.setNotificationsEnable(isChecked, isChecked, isChecked)
                with(binding) {
                    // The sub switches are detached while they are changed in code. Otherwise each
                    // forced uncheck would re-enter onCheckedChanged and could send extra
                    // presenter calls. The listeners are attached again at the end.
                    notificationsStatus.setOnCheckedChangeListener(null)
                    notificationsNews.setOnCheckedChangeListener(null)

                    // When "all" is off, the sub switches are dimmed to 0.6 alpha and disabled, so
                    // they can only be changed through "all".
                    notificationsStatus.alpha = if (isChecked) 1F else 0.6F
                    notificationsStatus.isEnabled = isChecked
                    notificationsStatus.isChecked = isChecked

                    notificationsNews.alpha = if (isChecked) 1F else 0.6F
                    notificationsNews.isEnabled = isChecked
                    notificationsNews.isChecked = isChecked

                    notificationsStatus.setOnCheckedChangeListener(this@SettingsFragment)
                    notificationsNews.setOnCheckedChangeListener(this@SettingsFragment)
                }
            }

            binding.notificationsStatus.id -> {
                // Unchecking the last sub switch that was still on unchecks "all" instead of
                // calling the presenter here. That fires the notificationsAll branch, which sends
                // false for all three flags and disables both sub switches.
                if (!isChecked && !binding.notificationsNews.isChecked) {
                    binding.notificationsAll.isChecked = false
                } else {
                    // In every other case, the presenter gets the current state of all three
                    // switches, with this switch's new value.
                    notificationsPresenter?.setNotificationsEnable(binding.notificationsAll.isChecked,
                        isChecked,
                        binding.notificationsNews.isChecked)
                }
            }
            binding.notificationsNews.id -> {
                if (!isChecked && !binding.notificationsStatus.isChecked) {
                    binding.notificationsAll.isChecked = false
                } else {
                    notificationsPresenter?.setNotificationsEnable(binding.notificationsAll.isChecked,
                        binding.notificationsStatus.isChecked,
                        isChecked)
                }
            }
        }
    }

    override val destroyView: Boolean get() {
        return true
    }

    override fun getData() {

    }

    override val setupUI: Boolean get() {
        return true
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

}
