/*
 * Shows a list of News items in one of three row layouts. getItemViewType picks a layout for each
 * item, and onCreateViewHolder inflates the layout that matches it. setHolderData then fills the
 * title, preview, image, date and labels, and hides each part the item lacks. The same dataList is
 * passed to BaseAdapter together with the click listener.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.pririvex.library.R
import com.pririvex.library.data.model.News
import com.pririvex.library.data.model.NewsView
import com.pririvex.library.utils.loadCornersImage
import com.pririvex.library.utils.ui.LabelView

/**
 * These view types are returned by getItemViewType and read back in onCreateViewHolder, where any
 * other value falls through to the default item_news layout.
 */
const val VIEW_DEFAULT = 0
const val VIEW_FULL = 1
const val VIEW_LINE = 2

class NewsAdapter(private val dataList: ArrayList<News>, listener: BaseAdapter.BaseItemClicked<News>)
    : BaseAdapter<News, ViewHolderNews>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderNews {
        val view = when (viewType) {
            VIEW_FULL -> LayoutInflater.from(parent.context).inflate(R.layout.item_news_full, parent, false)
            VIEW_LINE -> LayoutInflater.from(parent.context).inflate(R.layout.item_news_line, parent, false)
            else -> LayoutInflater.from(parent.context).inflate(R.layout.item_news, parent, false)
        }
        return ViewHolderNews(view)
    }

    override fun setHolderData(viewHolder: ViewHolderNews, position: Int) {
        val news = dataList[position]
        viewHolder.title.text = news.name
        // The safe calls skip the preview, date, label and bottom views when the holder has none
        // of them.
        viewHolder.text?.text = news.previewText
        viewHolder.text?.visibility =
            if (!news.previewText.isNullOrBlank()) View.VISIBLE else View.GONE
        loadCornersImage(news.picture?.path, viewHolder.image,
            viewHolder.image.resources.getDimensionPixelOffset(R.dimen.view_radius))
        viewHolder.image.visibility =
            if (!news.picture?.path.isNullOrBlank()) View.VISIBLE else View.GONE
        viewHolder.date?.text = news.getDate(viewHolder.itemView.context)
        if (news.hasLabel()) {
            // A recycled holder still has the previous item's labels, so the container is cleared
            // first; without this, labels would pile up on each rebind.
            viewHolder.labels?.removeAllViews()
            news.getLabels().forEach {
                viewHolder.labels?.addView(LabelView(viewHolder.itemView.context).apply {
                    setView(it)
                })
            }
            viewHolder.labels?.visibility = View.VISIBLE
        } else {
            viewHolder.labels?.visibility = View.GONE
        }
        // bottomLayout gets news_list_margin on top only when labels are shown and the image is
        // hidden. Every other case sets 0, which also resets a margin left over from a recycled
        // holder.
        val marginTop = if (viewHolder.labels?.visibility == View.VISIBLE &&
            viewHolder.image.visibility == View.GONE) {
            viewHolder.itemView.resources.getDimensionPixelOffset(R.dimen.news_list_margin)
        } else 0
        val params = viewHolder.bottomLayout?.layoutParams as? ConstraintLayout.LayoutParams
        params?.topMargin = marginTop
    }

    override fun getItemViewType(position: Int): Int {
        val news = dataList[position]
        return when {
            // The full layout needs a picture. For example, an item with typeView full and a blank
            // picture path gets VIEW_DEFAULT.
            news.typeView == NewsView.full && !news.picture?.path.isNullOrBlank() -> VIEW_FULL
            news.typeView == NewsView.line -> VIEW_LINE
            else -> VIEW_DEFAULT
        }
    }
}
