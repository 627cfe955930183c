/*
 * Single callback delivering a loaded list of Category items.
 */
package com.pririvex.library.presentation.view.loaddata

import com.pririvex.library.data.model.Category
import java.util.ArrayList

interface CategoriesDataView : LoadDataView {
    fun renderCategories(list: ArrayList<Category>)
}
