/*
 * Handles the favorite toggle on the product detail screen. A product that still needs a variation
 * choice is refused: the box is unchecked and an alert asks for a selection. Otherwise the product
 * is prepared and passed to DataManager for the default favorites list with the new checked state,
 * and an add-to-favorite event is logged.
 */
package com.pririvex.library.presentation.view.fragments

import android.widget.CompoundButton
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.Product
import com.pririvex.library.utils.DEFAULT_FAV_ID
import com.pririvex.library.utils.showErrorAlert

class ProductDetailFragmentVariationListener(
    val product: Product,
    val fragment: ProductDetailFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (product.hasVariations(true)) {
            // The listener is detached while unchecking so that setting isChecked does not call
            // this method again; it is re-attached after the alert.
            fragment.binding.favorite.setOnCheckedChangeListener(null)
            fragment.binding.favorite.isChecked = false
            showErrorAlert(
                fragment.baseActivity, fragment.baseActivity.getString(R.string.select_item_variation)
            )
            fragment.binding.favorite.setOnCheckedChangeListener(this)
        } else {
            product.prepareFilterName()
            // The count is always set to 1 before the product is handed to DataManager.
            product.favoriteCount = 1f
            DataManager.manageProductInFavorite(DEFAULT_FAV_ID, product, isChecked)
            val params = EventsManager.getSourceLangJson("PRODUCT")
            params.put("ID", product.id)
            params.put("NAME", product.name)
            EventsManager.logEvent("ACTION_ADD_TO_FAVORITE", params)
        }
    }
}
