/*
 * Builds each gallery page on demand as a full-size ImageView that shows one Picture's path fitted
 * inside it. It removes that view again when the pager lets the page go; an empty list gives no
 * pages.
 */
package com.pririvex.library.presentation.view.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.pririvex.library.data.model.Picture
import com.pririvex.library.utils.loadImage

/**
 * One full-screen image page per picture, for the gallery pager.
 */
class GalleryPageAdapter(
    private val context: Context,
    private val images: List<Picture>
) : PagerAdapter() {

    override fun getCount(): Int = images.size

    /**
     * instantiateItem returns the page view itself as the page key, so an identity check is the
     * correct match.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        loadImage(images[position].path, imageView, ImageView.ScaleType.FIT_CENTER)
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key is always the ImageView added in instantiateItem, so this cast holds.
        container.removeView(`object` as View)
    }
}
