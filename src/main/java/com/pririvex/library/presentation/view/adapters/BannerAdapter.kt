/*
 * Shows banners in one fixed style per adapter: the constructor's viewType, not RecyclerView's
 * per-item type, picks the layout, the size ratios and the image loader. setHolderData first sizes
 * each item from screenWidth, setting a height and, for some styles, a width. It then sets text
 * and visibility from name and text, and finally loads the photo with or without rounded corners.
 * Each size is applied to bannerImageLayout when the layout has one, and otherwise to the item
 * view's own layout params.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.pririvex.library.R
import com.pririvex.library.data.model.Banner
import com.pririvex.library.utils.loadCornersImage
import com.pririvex.library.utils.loadImage

class BannerAdapter(
    private val dataList: ArrayList<Banner>,
    private val viewType: Int,
    private val screenWidth: Int,
    listener: BaseAdapter.BaseItemClicked<Banner>?
) : BaseAdapter<Banner, ViewHolderBanner>(dataList, listener) {

    override fun setHolderData(viewHolder: ViewHolderBanner, position: Int) {
        val banner = dataList[position]

        // Image height is derived from the screen width according to the banner style
        val newWidth = when(viewType){
            // With screenWidth 1080, a banner with a blank name gets height 1080/4 = 270, and a
            // named one gets 1080/3.75 = 288.
            10 -> (screenWidth / (if(banner.name.isNullOrBlank()) 4f else 3.75f)).toInt()
            12, 14 -> (screenWidth / 3.5).toInt()
            11 -> screenWidth / 3
            9 -> (screenWidth / 2.8).toInt()
            // Styles 13 and 15 give the smallest height, for example 1080/5.4 = 200.
            13, 15 -> (screenWidth / 5.4).toInt()
            else -> screenWidth / 2 }
        // Layouts without bannerImageLayout are sized through the item view itself
        viewHolder.itemView.findViewById<View?>(R.id.bannerImageLayout)?.layoutParams?.apply { height = newWidth }
            ?: viewHolder.itemView.layoutParams?.apply { height = newWidth }
        // For these styles the width depends only on the screen: 1080/2.25 = 480.
        if (viewType == 5 || viewType == 7 || viewType == 15){
            val newInnerWidth = (screenWidth / 2.25).toInt()
            viewHolder.itemView.findViewById<View?>(R.id.bannerImageLayout)?.layoutParams?.apply { width = newInnerWidth }
                ?: viewHolder.itemView.layoutParams?.apply { width = newInnerWidth }
        } else
            when(viewType){
                9 -> {
                    // The width follows the height: with screenWidth 1080 the height is 385, so
                    // the width is (385*0.769).toInt() = 296.
                    val newInnerWidth = (newWidth * 0.769).toInt()
                    viewHolder.itemView.findViewById<View?>(R.id.bannerImageLayout)?.layoutParams?.apply { width = newInnerWidth }
                        ?: viewHolder.itemView.layoutParams?.apply { width = newInnerWidth }
                }
                10, 12 -> {
                    // A named banner with height 288 gets width 230, and a blank-named one stays
                    // square at 270 by 270.
                    val newInnerWidth = (newWidth * if(banner.name.isNullOrBlank()) 1f else 0.8f).toInt()
                    viewHolder.itemView.findViewById<View?>(R.id.bannerImageLayout)?.layoutParams?.apply { width = newInnerWidth }
                        ?: viewHolder.itemView.layoutParams?.apply { width = newInnerWidth }
                }
                11 -> {
                    // With screenWidth 1080 this gives height 360 and width 324; styles not listed
                    // keep the width from their layout.
                    val newInnerWidth = (newWidth * 0.9).toInt()
                    viewHolder.itemView.findViewById<View?>(R.id.bannerImageLayout)?.layoutParams?.apply { width = newInnerWidth }
                        ?: viewHolder.itemView.layoutParams?.apply { width = newInnerWidth }
                }
            }

        viewHolder.bannerText.text = banner.name
        // bannerDesc, bannerTextContainer and bannerShadow are nullable, so layouts without these
        // views skip them.
        viewHolder.bannerDesc?.text = banner.text

        when (viewType) {
            // GONE removes the empty title's space for styles 10 and 12, while INVISIBLE in the
            // other styles keeps that space.
            10, 12 -> { viewHolder.bannerText.visibility = if (banner.name.isNullOrBlank()) View.GONE else View.VISIBLE }
            else -> viewHolder.bannerText.visibility = if (banner.name.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
        }

        viewHolder.bannerDesc?.visibility = if (banner.text.isNullOrBlank()) View.GONE else View.VISIBLE
        // The text container and the shadow are hidden only when both name and text are blank.
        viewHolder.bannerTextContainer?.visibility = if(banner.name.isNullOrBlank() && banner.text.isNullOrBlank()) View.GONE else View.VISIBLE
        viewHolder.bannerShadow?.visibility = if(banner.name.isNullOrBlank() && banner.text.isNullOrBlank()) View.GONE else View.VISIBLE

        when (viewType) {
            5, 6 -> {
                // Styles 5 and 6 pass the view_radius dimension as both float arguments.
                loadCornersImage(
                    banner.photo,
                    viewHolder.bannerImage,
                    viewHolder.bannerImage.context.resources.getDimensionPixelSize(R.dimen.view_radius).toFloat(),
                    viewHolder.bannerImage.context.resources.getDimensionPixelSize(R.dimen.view_radius).toFloat()
                )
            }
            2, 4, 7, 8, 9, 10, 12, 13, 15 -> {
                loadCornersImage(
                    banner.photo,
                    viewHolder.bannerImage,
                    ImageView.ScaleType.CENTER_CROP,
                    viewHolder.bannerImage.context.resources.getDimensionPixelSize(R.dimen.view_radius)
                )
            }
            else -> banner.photo.loadImage(viewHolder.bannerImage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBanner {
        return ViewHolderBanner(
            LayoutInflater.from(parent.context).inflate(
                when (this.viewType) {
                    1 -> R.layout.item_block_banner
                    2 -> R.layout.item_block_banner2
                    3 -> R.layout.item_block_banner3
                    4 -> R.layout.item_block_banner4
                    5 -> R.layout.item_block_banner5
                    // Style 6 reuses layout 5, and style 8 reuses layout 7; they differ from those
                    // styles only in sizing and image loading.
                    6 -> R.layout.item_block_banner5
                    7 -> R.layout.item_block_banner7
                    8 -> R.layout.item_block_banner7
                    9 -> R.layout.item_block_banner9
                    10 -> R.layout.item_block_banner10
                    11 -> R.layout.item_block_banner11
                    12 -> R.layout.item_block_banner12
                    13 -> R.layout.item_block_banner13
                    14 -> R.layout.item_block_banner14
                    15 -> R.layout.item_block_banner15
                    else -> R.layout.item_block_banner
                }, parent, false)
        )
    }
}
