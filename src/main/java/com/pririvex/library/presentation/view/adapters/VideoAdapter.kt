/*
 * Binds Banner items as video tiles. Every row shows the play button and a centred caption, and
 * the caption's shadow appears only for a non-blank name. The constructor's viewType chooses both
 * the layout and how the image loads. Type 2 uses item_block_video2, an optional fixed width and
 * rounded corners. Any other value uses item_block_banner and plain image loading.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import com.pririvex.library.R
import com.pririvex.library.data.model.Banner
import com.pririvex.library.utils.loadCornersImage
import com.pririvex.library.utils.loadImage

internal class VideoAdapter(
    private val dataList: ArrayList<Banner>,
    private val viewType: Int,
    private val width: Int,
    listener: BaseItemClicked<Banner>?
) : BaseAdapter<Banner, ViewHolderBanner>(dataList, listener) {

    /**
     * The layout comes from the constructor field this.viewType, not the RecyclerView parameter of
     * the same name, so all rows share one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBanner {
        return ViewHolderBanner(
            LayoutInflater.from(parent.context)
                .inflate(
                    if (this.viewType == 2) R.layout.item_block_video2
                    else R.layout.item_block_banner, parent, false
                )
        )
    }

    override fun setHolderData(viewHolder: ViewHolderBanner, position: Int) {
        val item = dataList[position]

        viewHolder.playBtn?.isVisible = true
        viewHolder.bannerText.gravity = Gravity.CENTER
        viewHolder.bannerText.text = item.name
        viewHolder.bannerShadow?.isVisible = item.name.isNullOrBlank().not()

        if (viewType == 2) {
            // A width of 0 or less keeps the layout's own width. A width of 300, for example, sets
            // every item to 300 pixels.
            if (width > 0)
                viewHolder.itemView.layoutParams.width = width
            loadCornersImage(
                item.photo,
                viewHolder.bannerImage,
                ImageView.ScaleType.CENTER_CROP,
                viewHolder.bannerImage.context.resources.getDimensionPixelOffset(R.dimen.view_radius)
            )
        } else {
            loadImage(item.photo, viewHolder.bannerImage)
        }
    }
}
