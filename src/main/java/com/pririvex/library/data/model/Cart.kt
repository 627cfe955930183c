/*
 * Holds a cart parsed from JSON, with totals, bonus figures and raw order lines kept private.
 * prepareProducts must run after parsing: it turns each raw ProductOrder into its Product, copying
 * count, price and type onto it, and builds filter lists from loose JSON params. Until then
 * products and freeProducts read as empty lists.
 */
package com.pririvex.library.data.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class Cart(
    @SerializedName("products")
    private val rawProducts: ArrayList<ProductOrder>?,

    @SerializedName("free_products")
    private val rawFreeProducts: ArrayList<ProductOrder>?,

    @SerializedName("promo_code")
    val promoCode: PromoCode?,


    @SerializedName("sum")
    val sum: Float,

    @SerializedName("discount")
    var discount: Float?,
    @SerializedName("cashback")
    var cashback: Float?,
    @SerializedName("max_size_bonus_points")
    var maxBonusPoints: Float?,
    @SerializedName("service_fee")
    var serviceFee: Float?,
    @SerializedName("size_bonus_points")
    val sizeBonusPoints: Int,
    @SerializedName("product_size")
    var productSize: Int,
    @SerializedName("old_price_products")
    var oldPriceProducts: Float
) {
    /**
     * Null until prepareProducts runs; the getter then hands back a new empty list on each read,
     * so anything added to it is lost.
     */
    private var _products: ArrayList<Product>? = null
    val products: ArrayList<Product> get() = _products ?: arrayListOf()
    private var _freeProducts: ArrayList<Product>? = null
    val freeProducts: ArrayList<Product> get() = _freeProducts ?: arrayListOf()

    /**
     * Each call replaces both lists; orders whose product is null are skipped.
     */
    fun prepareProducts() {
        _products = arrayListOf()
        rawProducts?.forEach { item ->
            item.product?.let { p ->
                _products?.let {
                    p.cartCount = item.count
                    p.setProductId = item.id
                    p.price = item.price
                    p.priceOld = item.priceOld
                    p.cashback = item.cashback
                    p.productType = item.productType
                    val arrayOfFilters = arrayListOf<Filter>()
                    item.params?.forEach { param ->
                        val objectParam = param as? JsonObject
                        // A param that is not a JSON object yields null fields, so its ids fall
                        // back to 0.
                        val categoryId = objectParam?.get("category")?.asJsonObject?.get("id")?.asLong ?: 0L
                        val categoryName = objectParam?.get("category")?.asJsonObject?.get("name")?.asString
                        val valueId = objectParam?.get("value")?.asJsonObject?.get("id")?.asLong ?: 0L
                        val valueName = objectParam?.get("value")?.asJsonObject?.get("value")?.asString

                        val value = FilterValue(
                            id = valueId,
                            value = valueName,
                            categoryId = categoryId
                        )

                        // Only params with both ids positive become a Filter; for example,
                        // category 3 and value 7 give a Filter with id 7 holding that one value,
                        // while an entry missing either id is dropped.
                        if (valueId > 0 && categoryId > 0) {
                            arrayOfFilters.add(
                                Filter(
                                    valueId,
                                    0,
                                    categoryName,
                                    values = arrayListOf(value),
                                    category = FilterCategory(
                                        id = categoryId, name = categoryName, nameValue = null
                                    )
                                )
                            )
                        }
                    }
                    p.property = arrayOfFilters
                    // filterName joins each filter's first value text with commas, so Red and XL
                    // give "Red, XL"; with no filters it is left unchanged.
                    if (p.property?.isNotEmpty() == true) {
                        p.filterName = p.property?.map {
                            it.values?.firstOrNull()?.value
                        }?.joinToString()
                    }
                    _products?.add(p)
                }
            }
        }
        // Free products get only type, count and gift label; prices and filters are not set here.
        _freeProducts = arrayListOf()
        rawFreeProducts?.forEach { item ->
            item.product?.let { p ->
                _freeProducts?.let {
                    p.productType = item.productType
                    p.cartCount = item.count
                    p.giftLabel = item.label
                    _freeProducts?.add(p)
                }
            }
        }
    }

}
