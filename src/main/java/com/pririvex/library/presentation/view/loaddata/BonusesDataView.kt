/*
 * Callbacks delivering a Bonus list and a Referral, on top of LoadDataView's loading and error
 * hooks.
 */
package com.pririvex.library.presentation.view.loaddata

import com.pririvex.library.data.model.Bonus
import com.pririvex.library.data.model.Referral
import java.util.ArrayList

interface BonusesDataView : LoadDataView {
    fun renderBonuses(list: ArrayList<Bonus>)
    fun renderReferral(item: Referral)
}
