/*
 * Gson-parsed payment card with a masked display name and an icon picked by card type.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName
import com.pririvex.library.R

data class Card(
    @SerializedName("id")
    val id: Long,

    @SerializedName("last4")
    val last4: String?,

    @SerializedName("card_type")
    val typeCard: TypeCard?,

    var isChecked: Boolean = false
) {
    /**
     * A null last4 shows up as the literal text null.
     */
    fun getName() = "xxxx xxxx xxxx $last4"

    /**
     * VISA and VISA_EL share one icon; a null or unlisted type falls back to the menu cards icon.
     */
    fun getIconRes() = when (typeCard) {
        TypeCard.MASTERCARD -> R.drawable.ic_card_mastercard
        TypeCard.MAESTRO -> R.drawable.ic_card_maesto
        TypeCard.MIR -> R.drawable.ic_card_mir
        TypeCard.VISA, TypeCard.VISA_EL -> R.drawable.ic_card_visa
        else -> R.drawable.ic_menu_cards
    }
}
