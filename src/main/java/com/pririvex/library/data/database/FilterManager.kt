/*
 * Keeps one process-wide list of product filters for a listing. Each filter holds committed
 * choices (toggleOn, isChecked, selected range) and pending choices in the temp fields. setFilter
 * loads a list and builds the request key. clearTempValues discards pending edits, and
 * clearSelection resets both layers. hasActiveCategory counts both layers, while isActive counts
 * only committed ones for the stored category. updateAllFilter disables filters and values missing
 * from a products response.
 */
package com.pririvex.library.data.database

import com.pririvex.library.data.model.Filter
import com.pririvex.library.data.model.FilterValue
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.TypeFilter
import androidx.recyclerview.widget.RecyclerView

object FilterManager {

    val allVariations: ArrayList<Filter> = arrayListOf()
    var requestKey: String? = null
    var categoryId: Long = -1
    var query: String? = null

    /**
     * Always empties the list first. The clear flag only decides whether the new filters'
     * selections are reset, and that reset mutates the passed Filter objects.
     */
    fun setFilter(filter: List<Filter>, categoryId: Long, query: String?, requestKey: String?, clear: Boolean = true) {
        clear()
        this.categoryId = categoryId
        this.query = query
        // With categoryId -1 the key searches by name: query "red shoes" gives
        // "filter[name]=red%20shoes", and a null query gives an empty value. Otherwise the key
        // pairs requestKey with the id: "cat" and 5 give "cat=5".
        this.requestKey = if (categoryId == -1L) "filter[name]=${android.net.Uri.encode(query ?: "")}" else "${requestKey}=${categoryId}"
        allVariations.addAll(filter)
        if (clear) {
            clearSelection()
        }
    }

    fun clear() {
        allVariations.clear()
    }

    /**
     * Checks the temp fields as well as the committed ones, so a pending, unapplied edit also
     * counts as active.
     */
    fun hasActiveCategory(): Boolean {
        allVariations.forEach {
            if (it.typeValue == TypeFilter.toggle && it.toggleOn == 1) return true
            if (it.typeValue == TypeFilter.toggle && it.toggleTempOn == 1) return true
            it.values?.forEach { value ->
                if (value.isChecked || value.tempIsChecked) return true
            }
            // Elvis binds tighter than >, so this compares against minVal, or 0 when minVal is
            // null. For example, selectedMinValue 10 with minVal 0 is active.
            if (it.selectedMinValue > it.minVal ?: 0f) {
                return true
            }
            if (it.tempMinValue > it.minVal ?: 0f) {
                return true
            }
            if (it.selectedMaxValue < it.maxVal ?: 1f) {
                return true
            }
            if (it.tempMaxValue < it.maxVal ?: 1f) {
                return true
            }
        }
        return false
    }

    /**
     * Gives false for any category other than the one stored by setFilter, even if selections
     * exist.
     */
    fun isActive(categoryId: Long): Boolean {
        if (categoryId != this.categoryId) return false
        allVariations.forEach {
            if (it.typeValue == TypeFilter.toggle && it.toggleOn == 1) return true
            it.values?.forEach { value ->
                if (value.isChecked) return true
            }
            if (it.selectedMinValue > it.minVal ?: 0f) {
                return true
            }
            if (it.selectedMaxValue < it.maxVal ?: 1f) {
                return true
            }
        }
        return false
    }

    /**
     * Only radio and checkbox filters contribute. tempVal is passed through to getSelectedIds
     * unchanged.
     */
    fun selectedIds(tempVal: Boolean): List<Long> {
        val selected = mutableListOf<Long>()
        allVariations.filter { it.typeValue == TypeFilter.radio || it.typeValue == TypeFilter.checkbox }.forEach {
            it.getSelectedIds(tempVal)?.forEach { value -> selected.add(value.toLong()) }
        }
        return selected
    }

    /**
     * Copies committed state into temp state, so pending edits are dropped rather than zeroed.
     */
    fun clearTempValues() {
        allVariations.forEach {
            it.toggleTempOn = it.toggleOn
            it.values?.forEach { value ->
                value.tempIsChecked = value.isChecked
            }
            it.tempMinValue = it.selectedMinValue
            it.tempMaxValue = it.selectedMaxValue
        }
    }

    fun clearSelection() {
        allVariations.forEach {
            it.toggleOn = 0
            it.toggleTempOn = 0
            it.values?.forEach { value ->
                value.isChecked = false
                value.tempIsChecked = false
            }
            // Ranges are reset to minValue/maxValue, while the active checks compare against
            // minVal/maxVal.
            it.selectedMinValue = it.minValue
            it.selectedMaxValue = it.maxValue
            it.tempMinValue = it.minValue
            it.tempMaxValue = it.maxValue
        }
    }

    /**
     * Sorting filters are skipped. A filter missing from the response is disabled unless
     * firstSelected is set. Its values are only rechecked when the response does contain that
     * filter.
     */
    fun updateAllFilter(item: ProductsResponse, adapter: RecyclerView.Adapter<*>?) {
        allVariations.filter { it.typeValue != TypeFilter.sorting }.forEach { filter ->
            val responseFilter = item.filters?.find { candidate -> filter.id == candidate.id }
            filter.disabled = responseFilter == null && !filter.firstSelected
            responseFilter?.let {
                filter.values?.forEach { value ->
                    val responseValue = it.values?.find { candidate -> value.id == candidate.id }
                    value.disabled = responseValue == null && !filter.firstSelected
                    // Unchecks both layers so a disabled value is neither applied nor pending.
                    if (value.disabled) {
                        value.isChecked = false
                        value.tempIsChecked = false
                    }
                }
            }
        }
        // Redraws the whole list. A null adapter simply skips the refresh.
        adapter?.notifyDataSetChanged()
    }

}
