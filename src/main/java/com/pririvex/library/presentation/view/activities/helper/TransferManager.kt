/*
 * Process-wide singleton holding mutable values such as an order, payment types, cards, a date
 * interval and a feedback element, so one screen can set them and another can read them. The
 * nullable fields keep their value until they are reassigned.
 */
package com.pririvex.library.presentation.view.activities.helper

import com.pririvex.library.data.model.Card
import com.pririvex.library.data.model.DateItem
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.data.model.Order
import com.pririvex.library.data.model.SubPage
import com.pririvex.library.data.model.TypePay

object TransferManager {

    var order: Order? = null
    val stories = ArrayList<SubPage>()

    /**
     * Replaces the contents in place, so anyone holding the stories list sees the new items. Null
     * data leaves the list empty.
     */
    fun setStories(data: List<SubPage>?) {
        stories.clear()
        data?.let {
            stories.addAll(data)
        }
    }

    var typesPay: List<TypePay>? = null
    var typePay: TypePay? = null
    var orderEvent: String? = null
    var cards: ArrayList<Card>? = null
    var interval: DateItem? = null
    var feedbackElement: FeedbackElement? = null
}
