/*
 * Callbacks delivering the card list and the position of a card that was removed.
 */
package com.pririvex.library.presentation.view.loaddata

import com.pririvex.library.data.model.Card
import java.util.ArrayList

interface CardsDataView : LoadDataView {
    fun renderCards(list: ArrayList<Card>)
    fun renderCardRemoved(position: Int)
}
