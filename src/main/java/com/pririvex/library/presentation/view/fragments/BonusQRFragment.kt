/*
 * Shows the user's bonus card as a QR code or linear barcode, with the current time, while screen
 * brightness is forced to full and screenshots are blocked. setData loads the header image,
 * registers this fragment as the back listener and asks a UserPresenter for the user. Both the
 * presenter's success callback (renderUser) and its error callback (showError) lead to updateView,
 * which encodes the card value held in DataManager. The brightness saved in setData is put back in
 * onDestroyView, which also destroys the presenter and clears the back listener. Screenshot
 * blocking is switched on in onAttach and off in onDetach.
 */
package com.pririvex.library.presentation.view.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.BonusCardType
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.data.model.User
import com.pririvex.library.databinding.FragmentBonusQrBinding
import com.pririvex.library.presentation.presenter.UserPresenter
import com.pririvex.library.presentation.view.activities.BaseActivity
import com.pririvex.library.presentation.view.activities.helper.BackPressedListener
import com.pririvex.library.presentation.view.loaddata.UserDataView
import com.pririvex.library.utils.getFormattedDate
import com.pririvex.library.utils.loadImage

@SuppressLint("NonConstantResourceId")
class BonusQRFragment : BaseFragment(), UserDataView, BackPressedListener {

    private val binding: FragmentBonusQrBinding
        get() = viewBinding!! as FragmentBonusQrBinding
    private var userPresenter: UserPresenter? = null
    /**
     * Brightness to put back when the view is destroyed. It starts at 1 and is replaced in setData
     * by the window's current value, which may be negative, meaning no brightness override.
     */
    private var previousBr = 1f

    companion object {
        /**
         * The title is stored under "page" and the back-button flag under "code"; setData reads
         * the same keys back.
         */
        fun getInstance(title: String? = null, showBack : Boolean = true): BonusQRFragment {
            val fragment = BonusQRFragment()
            fragment.arguments = bundleOf(
                "page" to title,
                "code" to showBack
            )
            return fragment
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentBonusQrBinding.inflate(inflater, container, false)
    }

    override val setupUI: Boolean get() {
        return true
    }

    override val destroyView: Boolean get() {
        return true
    }

    override fun getData() {
    }

    override fun onDestroyView() {
        // This undoes the registration made in setData, so back presses stop reaching this
        // fragment once its view is gone.
        baseActivity.setBackPressedListener(null)
        // Setting a field on the attributes object does not change the window by itself. Assigning
        // the object back to window.attributes applies it, both here and in setData.
        baseActivity.window.attributes.apply {
            screenBrightness = previousBr
        }.also {
            baseActivity.window.attributes = it
        }
        userPresenter?.destroy()
        super.onDestroyView()
    }

    /**
     * A safe cast is used, so a host that is not a BaseActivity simply gets no screenshot
     * blocking.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? BaseActivity)?.disableScreenShot(true)
    }

    override fun onDetach() {
        super.onDetach()
        baseActivity.disableScreenShot(false)
    }

    override fun setData(saved: Bundle?) {
        AppSettings.getPlaceholderImage(DefaultPictureType.BONUS_CARD)?.let {
            it.loadImage(binding.mainTitleImage)
        }
        baseActivity.setBackPressedListener(this)
        userPresenter = UserPresenter(this)
        // The result arrives later through renderUser or showError, and both of them draw the
        // code.
        userPresenter?.getUser()

        //animate
        val shake = AnimationUtils.loadAnimation(this.baseActivity, R.anim.shake_bonus)
        binding.mainTitleImage.startAnimation(shake)

        binding.currentTime.text =
            getFormattedDate(System.currentTimeMillis(), "HH:mm, dd MMMM yyyy")

        // The flag defaults to true if the key is absent. If there are no arguments at all, the
        // comparison with true fails and the back button is hidden.
        binding.back.isVisible = arguments?.getBoolean("code", true) == true
        // A null title stored by getInstance comes back as null here, so the default bonus card
        // string is shown.
        binding.mainTitle.text =
            arguments?.getString("page", null) ?: baseActivity.getString(R.string.bonus_card)

        //change brightness
        baseActivity.window.attributes.apply {
            // The current value is saved before it is overwritten, so onDestroyView can restore
            // it.
            previousBr = screenBrightness
            screenBrightness = 1f
        }.also {
            baseActivity.window.attributes = it
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.back.setOnClickListener(listener)
        binding.aboutBonuses.setOnClickListener(listener)
        binding.wallet.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.wallet.id -> {
            }

            binding.aboutBonuses.id -> {
                baseActivity.replaceFragment(BonusAboutFragment.getInstance())
            }

            else -> {
                onBackPressed()
            }
        }
    }

    private fun updateView() {
        //generate bonus qr and code
        val barcodeEncoder = BarcodeEncoder()
        // If the type is QRCODE, this draws a 500×500 QR code; any other type draws a 500×125
        // CODE_128 barcode. Without a user or a card value, the text "---" is encoded instead.
        binding.qrImage.setImageBitmap(
            barcodeEncoder.encodeBitmap(
                DataManager.user?.bonusCardValue ?: "---",
                if (AppSettings.bonusCardType == BonusCardType.QRCODE) BarcodeFormat.QR_CODE else BarcodeFormat.CODE_128,
                500,
                if (AppSettings.bonusCardType == BonusCardType.QRCODE) 500 else 125
            )
        )
    }

    override fun showError(message: ApiError) {
        // Even on an error, the code is drawn from whatever user is already cached in DataManager,
        // or from the "---" fallback.
        updateView()
    }

    override fun renderUser(user: User) {
        // The fetched user is cached first, because updateView reads the card value from
        // DataManager and not from this parameter.
        DataManager.user = user
        updateView()
    }

    override fun onBackPressed() {
        baseActivity.popBackStack()
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override fun userDeleted() {
    }

    override fun renderLoginCode(needSignUp: Boolean, message: String?, code: String?) {
    }
}
