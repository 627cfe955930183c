/*
 * Callbacks delivering lists of City and Company items alongside the loading and error hooks.
 */
package com.pririvex.library.presentation.view.loaddata

import com.pririvex.library.data.model.City
import com.pririvex.library.data.model.Company
import java.util.ArrayList

interface CitiesDataView : LoadDataView {
    fun renderCities(list: ArrayList<City>)
    fun renderCompanies(list: ArrayList<Company>)
}
