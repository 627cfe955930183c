/*
 * Delivers the notifications list and a separate count of new notifications.
 */
package com.pririvex.library.presentation.view.loaddata

import com.pririvex.library.data.model.Notification
import java.util.ArrayList

interface NotificationsDataView : LoadDataView {
    fun renderNotifications(list: ArrayList<Notification>)
    fun renderNewNotifications(newCount: Int)
}
