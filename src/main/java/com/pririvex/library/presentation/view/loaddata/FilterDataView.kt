/*
 * Single callback delivering the loaded list of Filter entries.
 */
package com.pririvex.library.presentation.view.loaddata

import com.pririvex.library.data.model.Filter
import java.util.ArrayList

interface FilterDataView : LoadDataView {
    fun renderFilter(list: ArrayList<Filter>)
}
