/*
 * Callbacks delivering main page sections, onboarding pages, and a single Category with an event
 * string plus main and news flags.
 */
package com.pririvex.library.presentation.view.loaddata

import com.pririvex.library.data.model.Category
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.SubPage
import java.util.ArrayList

interface MainPageDataView : LoadDataView {
    fun renderMainPage(list: ArrayList<MainPage>)
    fun renderCategory(category: Category, event: String, isMain: Boolean, isNews: Boolean)
    fun renderOnBoarding(onBoarding: ArrayList<SubPage>)
}
