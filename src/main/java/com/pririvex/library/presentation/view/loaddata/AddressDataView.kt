/*
 * Callbacks through which address loading reports one address or a list of them.
 */
package com.pririvex.library.presentation.view.loaddata

import com.pririvex.library.data.model.AddressUser
import java.util.ArrayList

interface AddressDataView : LoadDataView {
    fun renderAddress(item: AddressUser)
    fun renderAddresses(list: ArrayList<AddressUser>)
}
