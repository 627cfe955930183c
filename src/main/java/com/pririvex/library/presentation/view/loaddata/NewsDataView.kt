/*
 * Callbacks delivering news items and news categories. renderCalendar has an empty default, so
 * only views showing event days need to override it.
 */
package com.pririvex.library.presentation.view.loaddata

import com.pririvex.library.data.model.Category
import com.pririvex.library.data.model.EventDay
import com.pririvex.library.data.model.News
import java.util.ArrayList

interface NewsDataView : LoadDataView {
    fun renderNews(list: ArrayList<News>)
    fun renderNewsCategories(list: ArrayList<Category>)
    fun renderCalendar(list: ArrayList<EventDay>) {}
}
