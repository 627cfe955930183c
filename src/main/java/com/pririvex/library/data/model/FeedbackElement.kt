/*
 * Represents one form field deserialized by Gson from JSON, together with the user's answer held
 * in mutable fields. Integer flags from the server are exposed as booleans that are true only when
 * the value equals 1. The update methods copy one of several context-specific requirement flags
 * into required and then reset multiple from the element type, so isRequired reflects whichever
 * update ran last. showField decides visibility against a list of sibling elements, while
 * clearSelection and addFiles manage the stored answer.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName
import com.pririvex.library.utils.getInt
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Parameters from inputValue onward hold the user's answer and on-screen state rather than server
 * configuration.
 */
data class FeedbackElement(
    @SerializedName(value = "id") val id: Long = 0L,
    @SerializedName(value = "required") private var required: Int = 0,
    @SerializedName(value = "is_hidden") private val hidden: Int = 0,
    @SerializedName(value = "label", alternate = ["field_name"]) val label: String? = null,
    @SerializedName(value = "description") val description: String? = null,
    @SerializedName(value = "placeholder") val placeholder: String? = null,
    @SerializedName(value = "min") val min: Float = 0f,
    @SerializedName(value = "max") val max: Float = 0f,
    @SerializedName(value = "options") val options: ArrayList<ElementOption>? = null,
    @SerializedName(value = "comparisons") val comparisons: ArrayList<ElementOption>? = null,
    @SerializedName(value = "type", alternate = ["field_type"]) val type: ElementType?,
    @SerializedName(value = "multiple") var multiple: Int = 0,
    @SerializedName(value = "picture") val picture: Picture? = null,
    @SerializedName(value = "required_bonus_program") private val requiredBonusProgram: Int = 0,
    @SerializedName(value = "required_register") private val requiredRegister: Int = 0,
    @SerializedName(value = "fill_register") private val fillRegister: Int = 0,
    @SerializedName(value = "required_fill_order") private val requiredFillOrder: Int = 0,
    @SerializedName(value = "removable") internal val removable: Int = 0,
    @SerializedName(value = "entity_type") internal val entityType: String? = null,
    @SerializedName(value = "depending_field_id") internal val dependingFieldId: Long = 0,
    @SerializedName(value = "depending_value") internal val dependingValue: Int = 0,
    @SerializedName(value = "enabled") private val enabled: Int = 0,
    @SerializedName(value = "only_legal") private val onlyLegal: Int = 0,

    var inputValue: String? = null,
    var selectedRate: Float = 0f,
    var selectedTime: Long = 0,
    var selectedFiles: ArrayList<File>? = null,
    var selectedBranch: Place? = null,
    var selectedCity: City? = null,
    var selectedWarehouse: Warehouse? = null,
    var selectedProduct: Product? = null,

    var position: Int = 0,
    var isError: Boolean = false
) {
    val isHidden: Boolean
        get() = hidden == 1

    val isEnabled: Boolean
        get() = enabled == 1

    val isMultiselect: Boolean
        get() = multiple == 1

    val isRequiredBonusProgram: Boolean
        get() = requiredBonusProgram == 1

    val isRequiredRegister: Boolean
        get() = requiredRegister == 1

    val isRequiredFillOrder: Boolean
        get() = requiredFillOrder == 1

    fun updateRequiredRegister() {
        // The raw requiredRegister value is copied, so any value other than 1 leaves the field
        // optional.
        this.required = this.requiredRegister
        updateMultipleCheck()
    }

    fun updateRequiredOrder() {
        // Clears typed text, files and checked options before switching to the order-fill
        // requirement; tempIsChecked and the other selections are left as they are.
        this.inputValue = null
        this.selectedFiles = null
        this.options?.forEach {
            it.isChecked = false
        }
        this.required = this.requiredFillOrder
        updateMultipleCheck()
    }

    fun updateRequiredProfile(isBonusProgram: Boolean) {
        this.required = if (isBonusProgram) requiredBonusProgram else requiredRegister
        updateMultipleCheck()
    }

    private fun updateMultipleCheck() {
        // Overwrites the deserialized multiple on every requirement update: 1 for SELECT, 0 for
        // any other type, including a null type.
        this.multiple = if (type == ElementType.SELECT) 1 else 0
    }

    val showRegister: Boolean
        get() = isEnabled && fillRegister == 1

    val onlyJur: Boolean
        get() = onlyLegal == 1

    // Finds the sibling whose id equals dependingFieldId and shows this field only if that
    // sibling's inputValue, converted by getInt, equals dependingValue. For example, with
    // dependingFieldId 5 and dependingValue 2, the field is shown only when element 5 holds 2. If
    // no sibling matches, the field is shown. With the default dependingFieldId of 0, a sibling
    // whose id is 0 would be matched.
    fun showField(dataList: ArrayList<FeedbackElement>): Boolean {
        return dataList
            .find { it.id == this.dependingFieldId }
            ?.let { it.inputValue.getInt() == this.dependingValue }
            ?: true
    }

    fun getTime(): Date {
        // Returns the current instant when selectedTime is zero or negative, otherwise the stored
        // epoch milliseconds; the UTC zone does not alter the resulting Date.
        return Calendar
            .getInstance(TimeZone.getTimeZone("UTC"))
            .apply {
                if (selectedTime > 0) {
                    timeInMillis = selectedTime
                }
            }
            .time
    }

    fun clearSelection() {
        // Resets both the checked and temporary checked state of options, but leaves inputValue
        // and selectedFiles untouched.
        this.selectedTime = 0
        this.options?.forEach {
            it.isChecked = false
            it.tempIsChecked = false
        }
        this.selectedCity = null
        this.selectedWarehouse = null
        this.selectedBranch = null
        this.selectedProduct = null
    }

    fun addFiles(file: File) {
        // Creates the list lazily so the first added file has somewhere to go.
        if (this.selectedFiles == null)
            this.selectedFiles = arrayListOf()

        this.selectedFiles?.add(file)
    }

    val isRequired: Boolean
        get() = required == 1

}
