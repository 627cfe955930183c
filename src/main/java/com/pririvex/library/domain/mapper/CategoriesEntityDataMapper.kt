/*
 * Converts Gson JSON trees from a categories response into Category models. transformCategories
 * walks the "data" array and sends each element through transformCategory. That method reads every
 * field defensively: a missing or JSON-null field falls back to a default, which is 0 for ids,
 * null for the name and false for subcategories. The image is parsed into a Picture only when it
 * is a JSON object.
 */
package com.pririvex.library.domain.mapper

import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.pririvex.library.data.model.Category
import com.pririvex.library.data.model.Picture

internal object CategoriesEntityDataMapper {

    fun transformCategory(item: JsonObject?): Category {
        // A null item yields Category(0, null, 0, null, subcategory = false).
        val id = if (item?.get("id") == null || item.get("id") is JsonNull)
            0L else item.get("id").asLong
        val name = if (item?.get("name") == null || item.get("name") is JsonNull)
            null else item.get("name").asString
        val parentId = if (item?.get("parentid") == null || item.get("parentid") is JsonNull)
            0L else item.get("parentid").asLong
        val image = if (item?.get("image") == null || !item.get("image").isJsonObject)
            null else Gson().fromJson(item.get("image"), Picture::class.java)
        val hasSub = if (item?.get("subcategories") == null || item.get("subcategories") is JsonNull) false
                else item.get("subcategories").asBoolean
        return Category(id, name, parentId, image, subcategory = hasSub)
    }

    fun transformCategories(item: JsonObject): ArrayList<Category> {
        val categories: ArrayList<Category> = ArrayList()
        // A non-object element becomes null through as? and still produces a default Category
        // rather than being skipped. For example, [{"id":5}, 7] gives two categories, the second
        // with id 0. A missing "data" key gives an empty list.
        item.get("data")?.asJsonArray?.forEach {
            categories.add(transformCategory(it as? JsonObject))
        }
        return categories
    }
}
