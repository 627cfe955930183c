/*
 * Page model with optional banners and products; storiesBlock nests further SubPage items, and
 * every field has a default.
 */
package com.pririvex.library.data.model

data class SubPage(
    val id: String? = null,
    val name: String? = null,
    val viewType: Int = 0,
    val version: Long = 0L,
    val photo: String? = null,
    val banners: ArrayList<Banner>? = null,
    val products: ArrayList<Product>? = null,
    val productsTotal: Int = 0,
    val customId: Long = 0L,
    val storiesBlock: ArrayList<SubPage>? = null
)
