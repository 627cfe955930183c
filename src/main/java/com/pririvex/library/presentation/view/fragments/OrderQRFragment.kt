/*
 * Shows an order code or a promo code as a scannable image with its text. While the fragment is
 * attached, screenshots are disabled, and while its view exists, the screen is at full brightness.
 * getInstance puts the code and an order/promo flag into the arguments, and setData reads them to
 * choose the titles, the QR or CODE_128 format and the bitmap size.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.BonusCardType
import com.pririvex.library.databinding.FragmentOrderQrBinding
import com.pririvex.library.presentation.view.activities.BaseActivity
import com.pririvex.library.presentation.view.activities.MainActivity

internal class OrderQRFragment : BaseFragment() {

    companion object {
        /**
         * The "data" key holds isOrder: true for an order code, false for a promo code.
         */
        fun getInstance(code: String?, isOrder: Boolean = true) = OrderQRFragment().apply {
            arguments = bundleOf("code" to code, "data" to isOrder)
        }
    }

    private val binding get() = viewBinding as FragmentOrderQrBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentOrderQrBinding.inflate(inflater, container, false)

    /**
     * Holds the window brightness from before setData raised it, and onDestroyView puts it back.
     */
    private var previousBr = 1f

    override val setupUI: Boolean = true

    override fun getData() {}

    override fun onDestroyView() {
        val attrs = baseActivity.window.attributes
        attrs.screenBrightness = previousBr
        baseActivity.window.attributes = attrs
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Screenshots are disabled only when the context is a BaseActivity, and onDetach turns
        // them back on.
        if (context is BaseActivity) context.disableScreenShot(true)
    }

    override fun onDetach() {
        super.onDetach()
        baseActivity.disableScreenShot(false)
    }

    override fun setData(saved: Bundle?) {
        val code = arguments?.getString("code")
        val data = arguments?.getBoolean("data") ?: false
        if (!data) {
            binding.codeTitle.setText(R.string.promo_code_value)
            binding.codeDesc.setText(R.string.show_promo_codes)
        }
        // For an order, the image is QR only when the project type is QRCODE. For a promo code,
        // any value other than "barcode" in any case, including a null project, gives QR.
        var modeQr =
            if (data)
                AppSettings.project?.codeReceiveOrderType == BonusCardType.QRCODE
            else
                AppSettings.project?.scanCouponType?.lowercase() != "BARCODE".lowercase()

        val barcodeEncoder = BarcodeEncoder()

        // A QR code is 500x500, and a CODE_128 barcode is 500 wide and 125 high. A null code is
        // encoded as "---", but the text below it is left empty.
        val bitmap = barcodeEncoder.encodeBitmap(
            code ?: "---",
            if (modeQr) BarcodeFormat.QR_CODE else BarcodeFormat.CODE_128, 500,
            if (modeQr) 500 else 125
        )
        binding.qrImage.setImageBitmap(bitmap)
        binding.codeText.text = code ?: ""
        // Максимальная яркость для считывания кода, прежняя восстанавливается в onDestroyView
        val attr = baseActivity.window.attributes
        // The current value is saved before it is overwritten, so a system-default brightness (a
        // negative value) is restored as it was.
        previousBr = attr.screenBrightness
        attr.screenBrightness = 1f
        baseActivity.window.attributes = attr
    }

    override val destroyView: Boolean = true

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.back.setOnClickListener(listener)
        binding.copyCode.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        when {
            // If the argument has no code, this returns without copying or closing. The copy
            // happens only when the activity is a MainActivity. Any other click leaves the screen.
            v?.id == binding.copyCode.id -> {
                (baseActivity as? MainActivity)?.copyToClipBoard(arguments?.getString("code") ?: return)
            }
            else -> baseActivity.popBackStack()
        }
    }

    override fun setSwipeRefreshLayout(): androidx.swiperefreshlayout.widget.SwipeRefreshLayout? = null
}
