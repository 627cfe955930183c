/*
 * Shows a static bonus-program screen: a placeholder card image, the earn and pay percentages with
 * enlarged numbers, and an HTML description, all read from AppSettings and DataManager when
 * setData runs. Only the back button gets the click listener, and onClick pops the back stack.
 * getData is empty because this screen requests nothing.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.databinding.FragmentBonusAboutBinding
import com.pririvex.library.utils.loadImage

class BonusAboutFragment : BaseFragment() {

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentBonusAboutBinding.inflate(inflater, container, false)
    }

    /**
     * Force-unwraps viewBinding, so any access while viewBinding is null throws.
     */
    private val binding get() = viewBinding!! as FragmentBonusAboutBinding

    override fun setData(savedInstanceState: Bundle?) {

        AppSettings.getPlaceholderImage(DefaultPictureType.BONUS_CARD)?.let { imagePath ->
            imagePath.loadImage(binding.iconBonus)
        }

        // The title and the layout are shown or hidden together, both following isBonusSystem.
        binding.bonusLayoutTitle.visibility = if (AppSettings.isBonusSystem) View.VISIBLE else View.GONE
        binding.bonusLayout.visibility = if (AppSettings.isBonusSystem) View.VISIBLE else View.GONE
        // The three nested big tags enlarge only the percentage, and flag 0 is
        // HtmlCompat.FROM_HTML_MODE_LEGACY. The value comes from the user cached in DataManager,
        // which BonusDetailFragment.renderUser updates.
        binding.bonusAddCount.text = HtmlCompat.fromHtml("${baseActivity.getString(R.string.price_till)} <big><big><big>${DataManager.user?.bonusCashback}% </big></big></big>",0)
        binding.bonusPayCount.text = HtmlCompat.fromHtml("${baseActivity.getString(R.string.price_till)} <big><big><big>${AppSettings.percentBonusCart}% </big></big></big>",0)
        // A null description becomes an empty string, so the text view ends up empty.
        binding.aboutText.text = HtmlCompat.fromHtml(AppSettings.bonusDescription ?: "",0)
    }

    /**
     * Only back is wired, so onClick does not need to check the view id.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.back.setOnClickListener(listener)
    }

    override fun getData() {}

    override fun onClick(v: View?) {
        baseActivity.popBackStack()
    }

    override val destroyView: Boolean get() {
        return true
    }

    override val setupUI: Boolean get() {
        return true
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    companion object {
        fun getInstance() = BonusAboutFragment()
    }
}
