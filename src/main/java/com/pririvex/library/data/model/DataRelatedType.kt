/*
 * Lists related-content kinds. Gson matches "products" and "category" by their serialized names.
 */
package com.pririvex.library.data.model

import com.google.gson.annotations.SerializedName

enum class DataRelatedType {
    @SerializedName("products") products,
    @SerializedName("category") category,
    /**
     * This constant has no annotation, so Gson matches its constant name.
     */
    productsGroup
}
