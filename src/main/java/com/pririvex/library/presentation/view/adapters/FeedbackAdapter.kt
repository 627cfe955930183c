/*
 * Renders feedback entries with the news row holder, choosing a full-size or a regular layout per
 * item. getItemViewType decides the type, onCreateViewHolder inflates the matching layout, and
 * setHolderData fills the title, description and picture. It also hides the date and label views
 * that the news layout carries.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Feedback
import com.pririvex.library.data.model.NewsView
import com.pririvex.library.utils.loadCornersImage

class FeedbackAdapter(private val dataList: ArrayList<Feedback>, listener: BaseAdapter.BaseItemClicked<Feedback>) :
        BaseAdapter<Feedback, ViewHolderNews>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderNews {
        // Type 1 inflates the full layout; every other value inflates the regular one.
        val itemView: View = if (viewType == 1) {
            LayoutInflater.from(parent.context).inflate(R.layout.item_news_full, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.item_news, parent, false)
        }
        return ViewHolderNews(itemView)
    }

    override fun setHolderData(viewHolder: ViewHolderNews, position: Int) {
        val feedback = dataList[position]

        viewHolder.title.text = feedback.title
        viewHolder.text?.text = feedback.description
        // A null or blank description hides the text view instead of leaving an empty gap.
        viewHolder.text?.visibility = if (feedback.description.isNullOrBlank()) View.GONE else View.VISIBLE
        loadCornersImage(feedback.picture?.path, viewHolder.image, AppSettings.transformationProduct,
                viewHolder.image.resources.getDimensionPixelOffset(R.dimen.view_radius))
        // The load is requested even for a missing path, and the view is then hidden whenever the
        // path is null or blank.
        viewHolder.image.visibility = if (feedback.picture?.path.isNullOrBlank()) View.GONE else View.VISIBLE
        // Date and labels are always hidden for feedback rows.
        viewHolder.date?.visibility = View.GONE
        viewHolder.labels?.visibility = View.GONE
    }

    // 1 = full-size layout, only when a picture is present
    override fun getItemViewType(position: Int): Int {
        val feedback = dataList[position]
        // For example, an entry marked full but without a picture path returns 0 and gets the
        // regular layout.
        return if (feedback.typeView == NewsView.full && !feedback.picture?.path.isNullOrBlank()) {
            1
        } else {
            0
        }
    }
}
