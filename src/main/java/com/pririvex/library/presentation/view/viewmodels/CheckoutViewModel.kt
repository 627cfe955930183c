/*
 * Holds checkout data that several fragments share, such as the delivery and payment fragments,
 * token, chosen delivery, address, user info and saved cards. setRequestData fills the request
 * fields in one call. userInfoData and cardsList are assigned directly by callers. Every field
 * starts null until it is set.
 */
package com.pririvex.library.presentation.view.viewmodels

import androidx.lifecycle.ViewModel
import com.pririvex.library.data.model.AddressUser
import com.pririvex.library.data.model.Card
import com.pririvex.library.data.model.CheckoutUserInfo
import com.pririvex.library.data.model.Delivery
import com.pririvex.library.presentation.view.fragments.checkout.BaseCheckoutDeliveryFragment
import com.pririvex.library.presentation.view.fragments.checkout.CheckoutStepPaymentFragment

class CheckoutViewModel : ViewModel() {
    var deliveryFragment: BaseCheckoutDeliveryFragment? = null
    var payFragment: CheckoutStepPaymentFragment? = null

    var token: String? = null
    var deliveryObj: Delivery? = null
    var userInfoData: CheckoutUserInfo? = null
    var address: AddressUser? = null
    var cardsList : ArrayList<Card>? = null
    /**
     * Leaves userInfoData and cardsList untouched. Only deliveryObj is required here, while token
     * and address may be null.
     */
    fun setRequestData(
        deliveryFragment: BaseCheckoutDeliveryFragment,
        payFragment: CheckoutStepPaymentFragment,
        token: String?,
        deliveryObj: Delivery,
        address: AddressUser?
    ) {
        this.deliveryFragment = deliveryFragment
        this.payFragment = payFragment
        this.token = token
        this.deliveryObj = deliveryObj
        this.address = address
    }
}
