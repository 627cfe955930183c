/*
 * Binds SubPage items to story tiles in a RecyclerView, passing the same list and the optional
 * click listener to BaseAdapter. The viewType given to the constructor, not the one RecyclerView
 * passes, picks between two tile layouts. Each bind sets the caption, shows or hides its shadow,
 * and loads the photo with rounded corners.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import com.pririvex.library.R
import com.pririvex.library.data.model.SubPage
import com.pririvex.library.utils.loadCornersImage

internal class StoriesMainAdapter(
    private val dataList: ArrayList<SubPage>,
    private val viewType: Int,
    listener: BaseItemClicked<SubPage>?
) : BaseAdapter<SubPage, ViewHolderBanner>(dataList, listener) {

    /**
     * The layout comes from the constructor field this.viewType, so every row in one adapter
     * shares it: 1 gives item_block_stories, and any other value gives item_block_stories2.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBanner {
        return ViewHolderBanner(
            LayoutInflater.from(parent.context)
                .inflate(
                    if (this.viewType == 1) R.layout.item_block_stories
                    else R.layout.item_block_stories2, parent, false
                )
        )
    }

    override fun setHolderData(viewHolder: ViewHolderBanner, position: Int) {
        val subPage = dataList[position]
        viewHolder.bannerText.text = subPage.name
        // The shadow shows only for a name with visible text, so a null, empty or whitespace name
        // hides it. The ?. skips this step when the layout has no shadow view.
        viewHolder.bannerShadow?.isVisible = subPage.name.isNullOrBlank().not()
        loadCornersImage(
            subPage.photo,
            viewHolder.bannerImage,
            ImageView.ScaleType.CENTER_CROP,
            viewHolder.bannerImage.context.resources.getDimensionPixelOffset(R.dimen.view_radius)
        )
    }
}
