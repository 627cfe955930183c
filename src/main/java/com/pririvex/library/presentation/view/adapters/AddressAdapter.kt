/*
 * RecyclerView adapter that lists Place entries. Plain rows show an image, a name and working
 * hours; when isWarehouse is set, rows show price and stock status instead. The adapter orders
 * entries by distance from a snapshot of DataManager.location and treats a checked entry as the
 * selection. It rebinds every row after changing the order or the selection. setHolderData reads
 * the same snapshot to draw each distance.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.Place
import com.pririvex.library.utils.getCurrencyFormatted
import com.pririvex.library.utils.getDistance
import com.pririvex.library.utils.getFormattedStoreCount
import com.pririvex.library.utils.loadCornersImage

class AddressAdapter(
    private val dataList: ArrayList<Place>,
    listener: BaseItemClicked<Place>,
    private val isWarehouse: Boolean = false
) : BaseAdapter<Place, ViewHolderAddress>(dataList, listener) {

    /**
     * Snapshot of the shared location. It is taken at construction and refreshed by both addAll
     * overloads, so rows bound between refreshes use the older position.
     */
    private var userLocation = DataManager.location

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderAddress {
        return ViewHolderAddress(
            LayoutInflater.from(parent.context).inflate(
                if (isWarehouse) R.layout.item_address_warehouse else R.layout.item_address,
                parent,
                false
            )
        )
    }

    /**
     * Appends the places, re-sorts the whole list nearest first, then checks the place whose id
     * equals checkId. If no id matches, the first and therefore nearest place is checked. Flags
     * set earlier are left as they are, and getItemSelected returns the first checked place in
     * list order.
     */
    fun addAll(collection: Collection<Place>, checkId: String) {
        dataList.addAll(collection)
        // The snapshot is refreshed first, so the order, the nearest check and the distances
        // drawn all use the current position.
        userLocation = DataManager.location

        // For example, places whose distances come out as 3, 0.5 and 1 end up ordered 0.5, 1, 3.
        // sortBy is stable, so places at equal distances keep their insertion order.
        dataList.sortBy { o -> getDistance(o.location, userLocation) }

        val item = dataList.firstOrNull { it.id == checkId }
        if(item != null) {
            item.isChecked = true
        } else {
            // On an empty list firstOrNull gives null, and nothing is checked.
            dataList.firstOrNull()?.isChecked = true
        }

        notifyDataSetChanged()
    }

    /**
     * Unlike the checkId overload, this override only refreshes the snapshot before delegating; it
     * does no sorting or checking itself.
     */
    override fun addAll(collection: Collection<Place>) {
        userLocation = DataManager.location
        super.addAll(collection)
    }

    /**
     * Returns null when no place is checked, for example when the list is empty.
     */
    fun getItemSelected(): Place? {
        return dataList.firstOrNull { it.isChecked }
    }

    /**
     * Clears every checked flag and then checks the row at position, so exactly one place is
     * checked afterwards. The position must lie within dataList.
     */
    fun setSelected(position: Int) {
        dataList.filter { it.isChecked }.forEach { it.isChecked = false }
        dataList[position].isChecked = true
        notifyDataSetChanged()
    }

    override fun setHolderData(viewHolder: ViewHolderAddress, position: Int) {
        val item = dataList[position]
        viewHolder.address.text = item.name
        viewHolder.addressBottom?.text = item.address
        // A null address gives null == false, which is false, so the line is hidden; a blank
        // address is hidden too.
        viewHolder.addressBottom?.isVisible = item.address?.isBlank() == false

        // The distance is measured from the adapter's snapshot, not from the live
        // DataManager.location.
        viewHolder.distance.text = getDistance(viewHolder.distance.context, item.location, userLocation)

        if(isWarehouse) {
            viewHolder.price?.text = item.price.getCurrencyFormatted()

            // Here red marks a place that is unavailable or has a storeCount of 0 or less. For
            // example, an available place with storeCount 0 is drawn red but still shows its count
            // text.
            if(AppSettings.productCount) {
                viewHolder.availableCount?.setTextColor(
                    ContextCompat.getColor(
                        viewHolder.address.context,
                        if(item.isAvailable && item.storeCount > 0) R.color.colorGreyLight2 else R.color.colorRed
                    )
                )

                viewHolder.availableCount?.text =
                    if(item.isAvailable) {
                        "${viewHolder.address.context.getString(R.string.count_items)}${item.storeCountStr}"
                    } else {
                        // An unavailable place shows the formatted text for a count of 0.
                        viewHolder.address.context.getFormattedStoreCount(0f, true)
                    }

            } else {
                // Without count display, both colour and text depend only on isAvailable.
                viewHolder.availableCount?.setTextColor(
                    ContextCompat.getColor(
                        viewHolder.address.context,
                        if(item.isAvailable) R.color.colorGreyLight2 else R.color.colorRed
                    )
                )

                viewHolder.availableCount?.text =
                    viewHolder.address.context.getString(if(item.isAvailable) R.string.has_items else R.string.no_items)
            }
        } else {
            // Runs only when the holder has a placeImage view. The view is hidden when there are
            // no images, but the loader is still called, with a null path.
            viewHolder.placeImage?.let { placeImage ->
                placeImage.isVisible = !item.images.isNullOrEmpty()
                // Rounds only the left-hand corners of the image
                loadCornersImage(
                    item.images?.firstOrNull()?.path,
                    placeImage,
                    placeImage.resources.getDimensionPixelOffset(R.dimen.view_radius).toFloat(),
                    bottomLeft = placeImage.resources.getDimensionPixelOffset(R.dimen.view_radius).toFloat()
                )
            }

            // The name row is hidden when the name is null or blank, even though its text was set
            // above.
            viewHolder.address.isVisible = !item.name.isNullOrBlank()

            viewHolder.workingHours?.text = item.workingHours(viewHolder.distance.context)
        }
    }
}
