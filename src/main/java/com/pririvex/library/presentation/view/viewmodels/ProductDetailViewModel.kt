/*
 * Turns rootProduct's variations into selectable options and stock figures. prepareProperties
 * flattens each variation's Filters into allVariations and keeps one Filter per category id in
 * propertiesAll. It also moves categories that cannot tell variations apart onto
 * rootProduct.property. The other methods read these collections, so prepareProperties must run
 * after rootProduct is set.
 */
package com.pririvex.library.presentation.view.viewmodels

import android.util.LongSparseArray
import androidx.lifecycle.ViewModel
import com.pririvex.library.data.model.Filter
import com.pririvex.library.data.model.Product

class ProductDetailViewModel : ViewModel() {
    var cartCountProduct: Product? = null
    var rootProduct: Product? = null

    val propertiesAll = hashMapOf<Long, Filter>()
    val allVariations = arrayListOf<Filter>()
    var selectedProperty: Filter? = null

    // Categories that do not tell the variations apart are moved from the variations to the root product.
    fun prepareProperties() {
        // Starting from empty collections keeps a repeated call from adding the same Filters
        // twice.
        clear()
        rootProduct?.productVariations?.forEach { item ->
            val properties = item.property ?: return@forEach
            item.productId = rootProduct?.id ?: 0
            properties.forEach {
                // getStoreCount later matches and sums this productId and storeCount.
                it.productId = item.id
                it.storeCount = item.storeCount
                allVariations.add(it)
                // A later Filter of the same category overwrites the earlier one, and a missing
                // category goes under key 0.
                propertiesAll[it.category?.id ?: 0] = it
            }
        }

        val toRemove = arrayListOf<Filter>()
        propertiesAll.keys.forEach {
            val list = allVariations.filter { ite ->
                (ite.category?.id ?: 0) == it
            }.distinctBy { variant ->
                variant.id
            }
            // A category with zero or one distinct value cannot tell variations apart.
            if (list.size <= 1) {
                propertiesAll[it]?.let { found -> toRemove.add(found) }
                return@forEach
            }
            val records = Array<Int?>(list.size) { 0 }
            list.forEachIndexed { index, property ->
                rootProduct?.productVariations?.forEach {
                    records[index] = it.property?.count { variant ->
                        variant.id == property.id
                    }
                }
            }
            if (records.sumOf { k -> k ?: 0 } == list.size)
                propertiesAll[it]?.let { found -> toRemove.add(found) }
        }
        // Each moved category loses its first matching Filter in every variation, while
        // allVariations keeps them.
        toRemove.forEach {
            rootProduct?.productVariations?.forEach { pr ->
                pr.property?.firstOrNull { filter ->
                    filter.category?.id == it.category?.id
                }?.let { found ->
                    pr.property?.remove(found)
                }
            }
            propertiesAll.remove(it.category?.id ?: 0)
        }
        rootProduct?.property = toRemove

    }

    /**
     * Entries whose category id is null match when selectedProperty's id is also null.
     */
    fun updateSelection(value: String?) {
        propertiesAll.forEach {
            if (it.value.category?.id == selectedProperty?.category?.id) {
                it.value.selectedValue = value
            }
        }
    }

    fun clear() {
        selectedProperty = null
        propertiesAll.clear()
        allVariations.clear()
    }

    /**
     * Example: the checked values are Red and L, and item is Cotton. A variation holding Cotton,
     * Red and L counts 2, which meets the two distinct values, so its storeCount is added.
     */
    fun getStoreCount(item: Filter) : Float{
        val list = allVariations.filter {
            it.nameValue == item.nameValue
        }
        val records = list.map { k ->
            k.productId
        }
        val others = allVariations.filter {
            it.isChecked == true && it.category?.id != item.category?.id
        }.map { k ->
            k.nameValue
        }

        var storeCount = 0.0f
        when {
            // With fewer than two checked values in other categories, the result sums storeCount
            // over every Filter sharing item's nameValue.
            others.size < 2 -> {
                storeCount = allVariations.filter { l -> l.nameValue == item.nameValue }.sumOf { fl ->
                    fl.storeCount.toDouble()
                }.toFloat()
            }
            else -> {
                // Counts matching Filters per variation id, where -1 from get means the id was not
                // counted yet.
                val tempAll = LongSparseArray<Int>()
                allVariations.filter {
                    others.contains(it.nameValue) && records.contains(it.productId)
                }.forEach { filter ->
                    val record = tempAll.get(filter.productId, -1)
                    if (record != -1){
                        tempAll.put(filter.productId, record + 1)
                    } else {
                        tempAll.put(filter.productId, 1)
                    }
                }
                val size = tempAll.size()
                // Repeated names count once toward the threshold.
                val otherItemCount = others.distinct().size
                for (i in 0 until size){
                    val key = tempAll.keyAt(i)
                    val value = tempAll.valueAt(i)
                    if (value >= otherItemCount)
                        // A counted id with no matching variation adds 0.
                        storeCount += rootProduct?.productVariations?.firstOrNull {
                            it.id == key
                        }?.storeCount ?: 0f
                }
            }
        }
        return storeCount

    }

    /**
     * Returns one Filter per nameValue, ordered by position.
     */
    fun getSelectedItemProperties(prop: Filter) =
        allVariations.filter {
            it.category?.id == prop.category?.id
        }.distinctBy {
            it.nameValue
        }.sortedBy {
            it.position
        }.toMutableList()
}
