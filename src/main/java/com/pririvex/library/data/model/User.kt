/*
 * Holds a user profile that Gson fills from JSON through the SerializedName keys, with defaults
 * for any key that is absent. The derived properties read nothing but these fields and the global
 * lists in AppSettings and DataManager, so their results change whenever those lists are reloaded.
 * needFillFields compares the profile with the field settings for the bonus program and reports
 * what is still empty.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager

data class User(
    @SerializedName("id")
    val id: Long = -1,
    @SerializedName("firstname")
    val firstName: String? = "",
    @SerializedName("lastname")
    val lastName: String? = "",
    @SerializedName("email")
    val email: String? = "",
    @SerializedName("phone")
    val phone: String? = "",
    @SerializedName("birthday")
    val birthday: Long? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("access_token")
    var accessToken: String? = null,
    @SerializedName("refresh_token")
    var refreshToken: String? = null,
    @SerializedName("registered")
    private val registered: Int = 0,
    @SerializedName("merge_carts")
    val mergeCarts: Boolean = false,
    @SerializedName("balance")
    val balance: Float = 0f,
    @SerializedName("bonus_cashback")
    val bonusCashback: String? = null,
    @SerializedName("bonus_combustion")
    val bonusExpired: Bonus? = null,
    @SerializedName("bonus_card_value")
    val bonusCardValue: String? = null,
    @SerializedName("notification_settings")
    val notificationSettings: NotificationSettings? = null,
    @SerializedName("companies")
    val companies: ArrayList<Company>? = null,
    @SerializedName("surname")
    val surname: String? = "",
    @SerializedName("additional_fields")
    val additionalFields: ArrayList<Field>? = null,
    @SerializedName(value = "price_type_id")
    private val priceTypeId: Int? = null
) {

    /**
     * A blank or null part is skipped and the result is trimmed, so firstName "Ann" with lastName
     * null gives "Ann", and a blank firstName with lastName "Lee" gives "Lee".
     */
    val fullName: String
        get() = run {
            val stringBuilder = StringBuilder()
            stringBuilder.append(if (!firstName.isNullOrBlank()) "$firstName " else "")
            stringBuilder.append(if (!lastName.isNullOrBlank()) lastName else "")
            stringBuilder.toString().trim()
        }

    /**
     * The registered key defaults to 0, so a user parsed without it counts as unauthenticated.
     */
    val unAuth: Boolean
        get() = registered == 0

    /**
     * First holds system field labels, second holds user field ids as strings; both are empty when
     * AppSettings has no field lists.
     */
    val needFillFields: Pair<Array<String>, Array<String>>
        get() {
            val systemFields = ArrayList<String>()
            val userInfoIds = ArrayList<String>()
            // A label counts only when its setting is enabled and required for the bonus program
            // and the user's value is blank, or for birthday null or not above 0; repeated labels
            // in the settings can add a label twice.
            AppSettings.systemAdditionalFields?.forEach { el ->
                when(el.label) {
                    "firstname" -> if (el.isEnabled && el.isRequiredBonusProgram == true) if (this.firstName.isNullOrBlank()) systemFields.add("firstname")
                    "lastname" -> if (el.isEnabled && el.isRequiredBonusProgram == true) if (this.lastName.isNullOrBlank()) systemFields.add("lastname")
                    "email" -> if (el.isEnabled && el.isRequiredBonusProgram == true) if (this.email.isNullOrBlank()) systemFields.add("email")
                    "phone" -> if (el.isEnabled && el.isRequiredBonusProgram == true) if (this.phone.isNullOrBlank()) systemFields.add("phone")
                    "birthday" -> if (el.isEnabled && el.isRequiredBonusProgram == true) if ((this.birthday ?: 0L) <= 0L) systemFields.add("birthday")
                    "surname" -> if (el.isEnabled && el.isRequiredBonusProgram == true) if (this.surname.isNullOrBlank()) systemFields.add("surname")
                }
            }
            AppSettings.userAdditionalFields?.filter { it.isRequiredBonusProgram }?.forEach { el ->
                val field = additionalFields?.find { it.fieldId == el.id }
                // A required field with no entry in additionalFields, found by fieldId, is
                // reported as missing.
                if (field == null) {
                    userInfoIds.add(el.id.toString())
                } else {
                    when (field.field?.type) {
                        // Only a null value yields an empty list here, because split on a string
                        // always returns at least one element.
                        ElementType.SELECT, ElementType.RADIO -> (field.value?.split(",") ?: listOf()).run {
                            if (this.isEmpty()) {
                                userInfoIds.add(el.id.toString())
                            }
                        }
                        ElementType.FILES -> {
                            // A missing file, a null filename or a blank filename is flagged.
                            if (field.file?.filename.isNullOrBlank()) {
                                userInfoIds.add(el.id.toString())
                            }
                        }
                        else -> {
                            if (field.value.isNullOrBlank()) {
                                userInfoIds.add(el.id.toString())
                            }
                        }
                    }
                }
            }
            // Both lists keep the order of the settings they came from.
            return Pair(systemFields.toTypedArray(), userInfoIds.toTypedArray())
        }

    /**
     * Null when DataManager has no price types loaded or none has an id equal to priceTypeId.
     */
    val userPriceType: String?
        get() = DataManager.userPriceTypes?.find { it.id == priceTypeId }?.name
}
