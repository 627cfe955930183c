/*
 * Lets the user choose how to pay for an order and hands that choice back to the host activity.
 * getInstance stores the order and the full list of payment types in TransferManager, and every
 * later lookup by radio button id reads that list back. setData first asks Google Pay whether it
 * can pay. Only when that asynchronous check finishes does preparePayments build the radio buttons
 * and attach the group to onCheckedChanged. onCheckedChanged switches between the plain pay button
 * and a branded one, and onClick sends the order and the checked type to the activity before
 * leaving the screen.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.pririvex.library.R
import com.pririvex.library.data.model.TypePay
import com.pririvex.library.databinding.FragmentOrderPaymentBinding
import com.pririvex.library.presentation.view.activities.helper.TransferManager
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.hasSamsungPay
import unnamed.PaymentsUtil

internal class OrderPaymentFragment : BaseFragment(), RadioGroup.OnCheckedChangeListener {

    companion object {
        /**
         * Nothing is put into arguments, so the fragment relies on these TransferManager values
         * still being set when its view is built.
         */
        fun getInstance(order: com.pririvex.library.data.model.Order?, list: List<TypePay>): OrderPaymentFragment {
            TransferManager.order = order
            TransferManager.typesPay = list
            return OrderPaymentFragment()
        }
    }

    private val binding get() = viewBinding as FragmentOrderPaymentBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentOrderPaymentBinding.inflate(inflater, container, false)

    override val setupUI: Boolean get() = true

    override fun getData() {}

    override fun setData(saved: Bundle?) {
        setBottomPadding = true

        val paymentsClient =
            PaymentsUtil.createPaymentsClient(baseActivity)

        // If no readiness request can be built, setData returns here and no payment buttons are
        // created at all.
        val isReadyToPayJson = PaymentsUtil.isReadyToPayRequest() ?: return

        val request:IsReadyToPayRequest =
            IsReadyToPayRequest.fromJson(
            isReadyToPayJson.toString()
            )

        val task = paymentsClient.isReadyToPay(request)
        // The radio buttons are built only inside this callback, so the list stays empty until the
        // Google Pay check completes.
        task.addOnCompleteListener {
            try{
                // A null result skips preparePayments, which leaves the screen with no buttons,
                // while an ApiException still builds the list without Google Pay.
                val result:Boolean?  = task.getResult(ApiException::class.java)
                result?.let {
                    setGooglePayAvailable(it)
                }
            }catch (e:ApiException){
                preparePayments(false)
            }

        }

    }

    private fun setGooglePayAvailable(available: Boolean) {
        preparePayments(available)
    }

    private fun preparePayments(googlePay:Boolean) {

        //Выключаем Google Pay на Huawei
        val isHuawei = Build.MANUFACTURER.lowercase() == "huawei"
        // Huawei devices never show Google Pay, even when the readiness check returned true.
        val googlePayAllowed = googlePay && !isHuawei

        val contextWrapper = ContextThemeWrapper(activity, R.style.RadioBtnStyle)

        //Предварительно получем информацию об установке Samsung Pay
        val hasSamsungPay = baseActivity.packageManager.hasSamsungPay()

        // samsung_pay is added only when Samsung Pay is installed, google_pay only when
        // googlePayAllowed is true, and every other type is always added.
        TransferManager.typesPay?.forEachIndexed { index, tp ->
            if((hasSamsungPay && tp.type == "samsung_pay") || tp.type != "samsung_pay"){
                if(googlePayAllowed && tp.type == "google_pay"){
                    val payBtn = RadioButton(contextWrapper)
                    payBtn.text  = tp.name
                    payBtn.id = tp.id
                    // The index is taken from the full list, not from the buttons that were added.
                    // For example, with the list [google_pay, card] on Huawei, only card is added
                    // and it starts unchecked.
                    payBtn.isChecked =  index == 0
                    payBtn.setTextColor(baseActivity.fetchAccentColor(
                        R.attr.colorTextBase)
                    )
                    binding.payments.addView(payBtn)
                }else if(!googlePayAllowed && tp.type == "google_pay"){
                    //Google Pay недоступен — не показываем
                }else{
                    val payBtn = RadioButton(contextWrapper)
                    payBtn.text  = tp.name
                    payBtn.id = tp.id
                    payBtn.isChecked =  index == 0
                    payBtn.setTextColor(baseActivity.fetchAccentColor(
                        R.attr.colorTextBase)
                    )
                    binding.payments.addView(payBtn)
                }
            }
        }

        binding.payments.setOnCheckedChangeListener(this)
        // This runs once by hand so the button visibility matches the initial selection. With
        // nothing checked, the id is -1, no type matches, and the plain pay button shows.
        onCheckedChanged(null, binding.payments.checkedRadioButtonId)
    }

    /**
     * Returns null when no radio button is checked. Otherwise it finds the TypePay whose id equals
     * the checked button id, the same id that preparePayments gave each button.
     */
    private fun getTypePay(): TypePay? =
        if(binding.payments.checkedRadioButtonId == -1){
            null
        }else{
            TransferManager.typesPay?.find { tp -> tp.id ==  binding.payments.checkedRadioButtonId}
        }

    override val destroyView: Boolean get() = true

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.paySelectedBtn.setOnClickListener(listener)
        binding.customPayBtn.setOnClickListener(listener)
        binding.orderPayMain.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        // Only the two pay buttons send the selection. A click on orderPayMain still reaches
        // popBackStack and closes the screen without choosing.
        if((v?.id == binding.paySelectedBtn.id) || (v?.id == binding.customPayBtn.id) )
            baseActivity.onOrderPaymentSelected(TransferManager.order, getTypePay())
        baseActivity.popBackStack()
    }

    override fun setSwipeRefreshLayout(): androidx.swiperefreshlayout.widget.SwipeRefreshLayout? = null

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {

        // An id of -1, or an id with no matching type, gives a null tp, so replaced is false.
        val tp = TransferManager.typesPay?.find { tp -> tp.id ==  checkedId}
        // Для этих способов оплаты вместо обычной кнопки показывается фирменная
        val replaced = (tp?.type == "google_pay" || tp?.type == "sberpay" || tp?.type == "sbp"
                || tp?.type == "mirpay" || tp?.type == "tinkoff_pay" || tp?.isDolyami == true
                || tp?.type == "sber_bnpl" || tp?.isWbWallet == true)

        if(replaced){
            // The type strings are checked before the two flags, and isWbWallet is checked before
            // isDolyami, so the first branch that matches decides the button style.
            if(tp?.type == "google_pay"){
                binding.customPayBtn?.setGooglePay(tp.buttonTitle)
            }else if(tp?.type == "sberpay"){
                binding.customPayBtn?.setSberPay(tp.buttonTitle)
            }else if(tp?.type == "sbp"){
                binding.customPayBtn?.setSbpPay(tp.buttonTitle)
            }else if(tp?.type == "mirpay"){
                binding.customPayBtn?.setMirPay(tp.buttonTitle)
            }else if(tp?.type == "tinkoff_pay"){
                binding.customPayBtn?.setTPay(tp.buttonTitle)
            }else if(tp?.type == "sber_bnpl"){
                binding.customPayBtn?.setSberBnpl(tp.buttonTitle)
            }else if(tp?.isWbWallet == true){
                binding.customPayBtn?.setWbWallet(tp.buttonTitle)
            }else if(tp?.isDolyami == true){
                binding.customPayBtn?.setDolyami(tp.buttonTitle)
            }

        }

        // Exactly one of the two pay buttons is visible at any time.
        binding.paySelectedBtn.visibility = if(replaced) View.GONE else View.VISIBLE

        binding.customPayBtn.visibility = if(!replaced) View.GONE else View.VISIBLE

    }

}
