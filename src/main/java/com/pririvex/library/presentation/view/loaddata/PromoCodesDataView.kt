/*
 * Delivers a list of promo codes or a single PromoCode.
 */
package com.pririvex.library.presentation.view.loaddata

import com.pririvex.library.data.model.PromoCode
import java.util.ArrayList

interface PromoCodesDataView : LoadDataView {
    fun renderPromoCodes(list: ArrayList<PromoCode>)
    fun renderPromoCode(promoCode: PromoCode)
}
