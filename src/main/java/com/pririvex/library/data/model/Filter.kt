/*
 * Holds one filter read from JSON by Gson, together with its selection state in the UI. Edits go
 * to the temp fields first: tempIsChecked, tempMinValue, tempMaxValue, toggleTempOn, and each
 * value's tempIsChecked. They become the committed state only when acceptValues or
 * acceptToggleValues copies them over. The name and the value can each come from either of two
 * JSON keys.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

data class Filter(
    @SerializedName("id")
    val id: Long,
    @SerializedName("position")
    val position: Int?,

    @SerializedName("label")
    private val _name: String?,
    @SerializedName("value")
    private val _nameValue: String? = null,
    @SerializedName("name")
    private val _nameF: String? = null,
    @SerializedName("namevalue")
    val _nameValueF: String? = null,
    @SerializedName("category")
    var category: FilterCategory? = null,
    @SerializedName("type")
    private val _typeValue: TypeFilter? = null,
    @SerializedName("search")
    private val search: Int = 0,
    @SerializedName("values")
    var values: ArrayList<FilterValue>? = null,

    var toggleOn: Int = 0,
    var toggleTempOn: Int = 0,

    var disabled: Boolean = false,
    var firstSelected: Boolean = false,
    var selectedValue: String? = "",

    var storeCount: Float = 0f,

    var isChecked: Boolean = false,
    var productId: Long = 0,
    var nameProps: ArrayList<String>? = null,

    @SerializedName("min")
    val minVal: Float? = 0f,
    @SerializedName("max")
    val maxVal: Float? = 0f,

    var tempIsChecked: Boolean = false,
    var selectedMinValue: Float = 0f,
    var selectedMaxValue: Float = 0f,
    var tempMinValue: Float = 0f,
    var tempMaxValue: Float = 0f,
) {
    /**
     * When the JSON has no type, the type defaults to radio.
     */
    fun getTypeValue(): TypeFilter {
        return _typeValue ?: TypeFilter.radio
    }

    /**
     * The label key wins over name when both are present; the result is null if neither is
     * present.
     */
    fun getName() = _name ?: _nameF
    fun getNameValue() = _nameValue ?: _nameValueF

    // Property forms of getTypeValue and getNameValue, which callers use too.
    val typeValue: TypeFilter @JvmName("typeValue") get() = getTypeValue()
    val nameValue: String? @JvmName("nameValue") get() = getNameValue()

    /**
     * Only the integer 1 counts as having search; when the key is missing, search defaults to 0
     * and this is false.
     */
    fun getHasSearch() = search == 1

    /**
     * For any type other than toggle this does nothing, and toggleTempOn stays pending.
     */
    fun acceptToggleValues() {
        if (getTypeValue() == TypeFilter.toggle) {
            toggleOn = toggleTempOn
        }
    }

    fun getSelectedCount(): Int {
        // This counts pending marks, not committed ones. The result is 0 when values is null.
        return values?.count { it.tempIsChecked } ?: 0
    }

    /**
     * When tempVal is true this reads pending marks, otherwise committed ones. The result is null
     * when values is null, and an empty list when nothing is checked.
     */
    fun getSelectedIds(tempVal: Boolean): List<Long>? {
        return values?.filter {
            if(tempVal)
                it.tempIsChecked
            else
                it.isChecked
        }?.map { it.id}
    }

    /**
     * Commits the pending checkbox, range and value marks; toggleOn is not touched here.
     */
    fun acceptValues() {
        this.isChecked = this.tempIsChecked
        this.selectedMinValue = this.tempMinValue
        this.selectedMaxValue = this.tempMaxValue

        this.values?.forEach {
            it.isChecked = it.tempIsChecked
        }
    }

    // Lower bound truncated to a whole number
    val minValue: Float
        get() = (minVal?.toInt() ?: 0).toFloat()

    // Upper bound rounded up to a whole number
    val maxValue: Float
        get() = Math.ceil((maxVal?.toDouble() ?: 1.0)).toInt().toFloat()
}
