/*
 * Bundles one main-page entry's type, sub-page, Banner-typed buttonText and last order.
 */
package com.pririvex.library.data.model

data class MainPage(
    val type: MainPageType?,
    val subPage: SubPage?,
    val buttonText: Banner?,
    val lastOrder: Order?
)
