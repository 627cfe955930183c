/*
 * Lists Notification items, each row showing a title, description, time and status icon, with new
 * items marked and shown at full opacity. Each bind attaches a CustomClickListener to the row. It
 * holds only a weak reference to the adapter and forwards taps and long presses to the optional
 * NotificationActionListener. A long press is reported as a removal.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.model.Notification
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.utils.fetchAccentColor
import java.lang.ref.WeakReference

class NotificationsAdapter(private val dataList: ArrayList<Notification>,
                           private val clickListener: NotificationActionListener?) :
    BaseAdapter<Notification, ViewHolderNotification>(dataList) {

    /**
     * Both callbacks receive the item and the position that were captured when the row was last
     * bound.
     */
    interface NotificationActionListener {

        fun onNotificationClicked(item: Notification, position: Int)

        fun onNotificationRemoved(item: Notification, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderNotification {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notification, parent, false)
        return ViewHolderNotification(view)
    }

    override fun setHolderData(viewHolder: ViewHolderNotification, position: Int) {
        val item = dataList[position]
        viewHolder.notificationTitle.text = item.title
        viewHolder.notificationDesc.text = item.description
        viewHolder.notificationTime.text = item.getDate()
        // INVISIBLE rather than GONE keeps the marker's space, so the row keeps the same layout
        // whether it is new or read.
        viewHolder.newItem.visibility = if (item.isNew()) View.VISIBLE else View.INVISIBLE
        // Read items are dimmed to 60% opacity. The alpha is set both ways so that recycled rows
        // are reset.
        viewHolder.notificationTitle.alpha = if (item.isNew()) 1f else 0.6f
        viewHolder.notificationDesc.alpha = if (item.isNew()) 1f else 0.6f
        viewHolder.notificationDesc.visibility =
            if (!item.description.isNullOrBlank()) View.VISIBLE else View.GONE
        // These four types take their colour and icon from getIconStatus. The icon is a drawable
        // name that is resolved to a resource id at runtime.
        if (item.type == TabBarType.order || item.type == TabBarType.push ||
            item.type == TabBarType.category || item.type == TabBarType.product) {
            val iconStatus = item.getIconStatus()
            viewHolder.status.setColorFilter(iconStatus.colorInt)
            val resID = viewHolder.status.resources.getIdentifier(iconStatus.icon,
                "drawable", viewHolder.status.context.packageName)
            viewHolder.status.setImageResource(resID)
        } else {
            // All other types use the theme's colorAccent and the news icon.
            viewHolder.status.setColorFilter(fetchAccentColor(viewHolder.status.context, R.attr.colorAccent))
            viewHolder.status.setImageResource(R.drawable.ic_menu_news_active)
        }
        // One listener per bind serves both the click and the long press, and it fixes the item
        // and position in place until the row is rebound.
        CustomClickListener(WeakReference(this), item, position).run {
            viewHolder.itemView.setOnClickListener(this)
            viewHolder.itemView.setOnLongClickListener(this)
        }
    }

    /**
     * The weak reference means the row's listeners don't keep the adapter alive; once it has been
     * collected, taps do nothing.
     */
    private class CustomClickListener(
        private val weakRef: WeakReference<NotificationsAdapter>,
        private val item: Notification,
        private val position: Int
    ) : View.OnClickListener, View.OnLongClickListener {

        override fun onClick(v: View) {
            // Nothing happens when the adapter is gone or no clickListener was given.
            weakRef.get()?.clickListener?.onNotificationClicked(item, position)
        }

        /**
         * Returning true consumes the long press, so no click follows on release.
         */
        override fun onLongClick(v: View?): Boolean {
            weakRef.get()?.clickListener?.onNotificationRemoved(item, position)
            return true
        }
    }
}
