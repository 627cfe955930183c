/*
 * Gson-mapped payment method whose getters merge alternate JSON keys and turn 0/1 integer flags
 * into booleans. name and buttonTitle read one key and fall back to the other. isDolyami and
 * isWbWallet need both the card_online type and a matching gateway application key. oldType and
 * isChecked are mutable fields that callers set after parsing.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class TypePay(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    private val _name: String?,
    @SerializedName("label")
    private val _label: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("changefrom")
    private val changeFrom: Int?,
    @SerializedName("requires_change")
    private val requiresChange: Int,
    @SerializedName("buttontitle")
    private val _buttonTitle: String? = null,
    @SerializedName("button_label")
    private val _buttonLabel: String? = null,
    @SerializedName("online")
    private val online: Int = 0,
    @SerializedName("gateway")
    val gateway: Gateway? = null,
    @SerializedName("amounts")
    val amounts:AmountObject? = null,
    @SerializedName("button_description")
    val buttonDescription:String? = null,

    @SerializedName("discount_sum")
    val discountSum:Float = 0f,

    var oldType:Boolean = false,

    var isChecked:Boolean = false,
) {
    val name:String?
    get() =  _name ?: _label

    val buttonTitle:String?
    get() =  _buttonTitle ?: _buttonLabel

    /**
     * Only exactly 1 counts as online, so the default 0 or any other number gives false.
     */
    val isOnline:Boolean
    get() = online == 1

    /**
     * Any null along the gateway chain gives false, and so does a matching key with a type other
     * than card_online.
     */
    val isDolyami: Boolean
        get() = type == CARD_ONLINE && gateway?.appSettingObject?.application?.key == "dolyame"

    val isWbWallet: Boolean
        get() = type == CARD_ONLINE && gateway?.appSettingObject?.application?.key == "wbwallet"

    // changefrom takes precedence over requires_change when present
    val showChange: Boolean
        get() = changeFrom?.let { it == 1 } ?: (requiresChange == 1)
}
