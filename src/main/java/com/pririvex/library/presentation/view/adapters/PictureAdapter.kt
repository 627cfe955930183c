/*
 * Shows a list of pictures. Each row loads its image from the item's path with the product
 * transformation from AppSettings, and marks video items with a play button.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Picture
import com.pririvex.library.utils.loadImage
import java.util.ArrayList

internal class PictureAdapter(private val dataList: ArrayList<Picture>, listener: BaseItemClicked<Picture>) :
    BaseAdapter<Picture, ViewHolderPicture>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderPicture {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false)
        return ViewHolderPicture(v)
    }

    override fun setHolderData(viewHolder: ViewHolderPicture, position: Int) {
        val data = dataList[position]
        loadImage(data.path, viewHolder.image, AppSettings.transformationProduct)
        // The play button is shown only when the item has a non-blank video value, so rows for
        // plain images hide it.
        viewHolder.playBtn.isVisible = !data.video.isNullOrBlank()
    }
}
