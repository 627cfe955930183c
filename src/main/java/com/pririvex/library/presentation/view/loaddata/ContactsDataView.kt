/*
 * Delivers a contact list together with an event string and an isMain flag.
 */
package com.pririvex.library.presentation.view.loaddata

import com.pririvex.library.data.model.Contact
import java.util.ArrayList

interface ContactsDataView : LoadDataView {
    fun renderContacts(list: ArrayList<Contact>, event: String, isMain: Boolean)
}
