package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName
import com.pririvex.library.utils.getLong

data class City(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("picture")
        val picture: Picture?,
        @SerializedName("warehouses_count")
        val warehousesCount: Int,
        val latitude: Double = 0.0, val longitude: Double = 0.0
) {
    /**
     * Only id and name take part. Two cities that differ in picture, description or coordinates
     * are still equal.
     */
    override fun equals(other: Any?): Boolean {
        // если это та же самая ссылка, то объекты равны
        if (this === other) return true

        // если other == null или класс отличается, то объекты не равны
        if (other !is City) return false

        // сравниваем только id и name
        if (id != other.id) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal cities hash alike.
        return id.hashCode() * 31 + name.hashCode()
    }

    /**
     * The parent id is always 0.
     */
    fun toCategory() = Category(
            id.getLong(),
            name,
            0L,
            _picture = picture,
            scrollPosition = warehousesCount
    )
}
