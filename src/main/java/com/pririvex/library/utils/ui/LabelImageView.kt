/*
 * Shows a single label image in a frame, sized by a dimension resource picked on each call and
 * then loaded from the given source.
 */
package com.pririvex.library.utils.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.pririvex.library.R
import com.pririvex.library.databinding.ViewLabelImageBinding
import com.pririvex.library.utils.loadImage

class LabelImageView(context: Context) : FrameLayout(context) {
    private val binding = ViewLabelImageBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.view_label_image, this, true)
    )

    fun showImage(src: String?, isDetail: Boolean = false) {
        // isDetail picks the detail size, otherwise the list size. Only the height in the existing
        // layout params changes, and the width stays as inflated.
        binding.labelImage.layoutParams.height = resources.getDimensionPixelOffset(
            if (isDetail) R.dimen.product_label_image_detail_size else R.dimen.product_label_image_list_size
        )
        loadImage(src, binding.labelImage)
    }
}
