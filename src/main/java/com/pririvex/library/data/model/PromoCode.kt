/*
 * Holds one promo code decoded by Gson from server JSON, plus helpers that turn it into display
 * values. A positive invitedId marks a referral code. For a referral code, the name and text come
 * from the project in AppSettings and the code string is built from invitedId. Other codes use
 * their own JSON fields.
 */
package com.pririvex.library.data.model

import android.content.Context
import android.graphics.Color
import com.google.gson.annotations.SerializedName
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.THEME_DARK
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.getFormattedDate

data class PromoCode(
    @SerializedName("id")
    val id: Long,
    @SerializedName("id_crm")
    val crmId: String,
    @SerializedName("value")
    val value: Long,
    @SerializedName("type")
    val type: Int,
    @SerializedName("text")
    private val text: String,
    @SerializedName("name")
    private val name: String,
    @SerializedName("invited_id")
    private val invitedId: Long,
    @SerializedName("error")
    val error: String?,
    @SerializedName("dateend")
    val dateEnd: Long?,
    @SerializedName("datestart")
    val dateStart: Long?,
    @SerializedName("color_hex")
    private val color: String?,
    @SerializedName("summcard")
    val minSumCart: Float,
    @SerializedName("description")
    val description: String?,
    @SerializedName("onetouser")
    val oneToUser: Int,
    @SerializedName("firstorder")
    val firstOrder: Int,
    @SerializedName("product_id")
    val giftProduct: Long?,
    @SerializedName("products")
    val products: ArrayList<PromoCodeProduct>?,
    @SerializedName("discounted_products")
    val discountedProducts: ArrayList<PromoCodeProduct>?,
    @SerializedName("birthday_limit")
    val birthdayLimit: Int,
    @SerializedName("birthday")
    private val birthday: Int,
    @SerializedName(value = "by_code", alternate = ["code"])
    private val byCode: String?
) {

    /**
     * Only the exact value 1 counts; 0 or any other number gives false.
     */
    val isBirthday: Boolean
        get() = birthday == 1

    /**
     * A zero or negative invitedId marks an ordinary, non-referral code.
     */
    val isReferral: Boolean
        get() = invitedId > 0

    /**
     * Referral codes wrap invitedId, so 42 gives "U42RS". Other codes use byCode, which Gson reads
     * from either the by_code or the code key.
     */
    val code: String
        get() = if (isReferral) {
            "U${invitedId}RS"
        } else {
            byCode ?: ""
        }

    /**
     * For a referral code this is null when AppSettings has no project loaded.
     */
    fun getName(): String? = if (isReferral) {
        AppSettings.project?.referralPromoCodeTitle
    } else {
        name
    }

    fun getText(): String? = if (isReferral) {
        AppSettings.project?.referralPromoCodeText
    } else {
        text
    }

    /**
     * The hex value is stored without '#'. A null or unparseable value makes parseColor throw, and
     * the catch falls back to the container colour.
     */
    fun getColorBkg(context: Context) = try {
        var promoColor = Color.parseColor("#$color")
        // Only pure white is swapped in the dark theme; other colours are kept.
        if (DataManager.theme == THEME_DARK && promoColor == Color.WHITE) promoColor =
            context.fetchAccentColor(R.attr.colorContainer)
        promoColor
    } catch (e: Exception) {
        context.fetchAccentColor(R.attr.colorContainer)
    }

    //Get promotion label view
    fun getLabelView(context: Context, bkgColor: Int, dateFormat: String): ProductLabel? {
        // There is no label when the end date is null, zero or negative. Timestamps are multiplied
        // by 1000 before formatting.
        if (dateEnd == null || dateEnd <= 0) return null
        return ProductLabel(
            PROMO_CODE_TYPE_ID,
            getFormattedDate(dateEnd * 1000, dateFormat),
            "000000",
            null,
            0,
            null,
            bkgColor,
            if (bkgColor == Color.WHITE) context.fetchAccentColor(R.attr.colorAccent) else Color.WHITE
        )
    }

    fun getDate(context: Context): String {
        val date = StringBuilder()
        // If both dates are set, this gives the from text, the start date, a space, the till text
        // and the end date. If both are null, it returns an empty string.
        if (dateStart != null) date.append(context.getString(R.string.from))
            .append(getFormattedDate(dateStart * 1000, "dd MMMM yyyy"))
        if (dateEnd != null) {
            if (date.isNotBlank()) date.append(" ")
            date.append(context.getString(R.string.till))
            // A zero or negative end date is shown as ∞.
            if (dateEnd > 0) date.append(getFormattedDate(dateEnd * 1000, "dd MMMM yyyy"))
            else date.append("∞")
        }
        return "$date"
    }
}
