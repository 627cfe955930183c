/*
 * Gson model of one news item. getDate builds a display string, using the from/to range when
 * present and otherwise the publication date. getLabels turns the raw types into statuses by id
 * lookup in DataManager.newsStatuses, so only types found there appear as labels.
 */
package com.pririvex.library.data.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.utils.getFormattedDate
import java.util.TimeZone

data class News(
    @SerializedName("id")val id: Long,
    @SerializedName("name")val name: String?,
    @SerializedName("short_description")val previewText: String?,
    @SerializedName("image")val picture: Picture?,
    @SerializedName("publication_date")val publicationDate: String?,
    @SerializedName("date_from")val fromDate: String?,
    @SerializedName("date_to")val toDate: String?,
    @SerializedName("internal_url")val internalUrl: String?,
    @SerializedName("types")val types: ArrayList<ProductLabel>? = null,// types of news
    @SerializedName("view_type")val typeView: NewsView?
) {
    /**
     * All three dates go through getFormattedDate with the same two patterns and the default time
     * zone. With both ends set, the result reads "from" + date, a space, then "till" + date. With
     * only toDate set, no leading space is added.
     */
    fun getDate(context: Context): String {
        val date = StringBuilder()
        if (fromDate != null) {
            date.append(context.getString(R.string.from))
                .append(
                    getFormattedDate(fromDate,
                        "dd MMMM yyyy", "yyyy-MM-dd HH:mm:ss", TimeZone.getDefault() )
                )
        }

        if (toDate != null) {
            // The space is added only when a from part was already written.
            if (date.isNotBlank()) date.append(" ")
            date.append(context.getString(R.string.till))
                .append(
                    getFormattedDate(toDate,
                        "dd MMMM yyyy", "yyyy-MM-dd HH:mm:ss", TimeZone.getDefault() )
                )
        }

        // The publication date is a fallback, ignored whenever either range end produced text. If
        // all three dates are null, an empty string is returned.
        if (date.isBlank()) {
            if (publicationDate != null) date.append(
                getFormattedDate(publicationDate,
                    "dd MMMM yyyy", "yyyy-MM-dd HH:mm:ss", TimeZone.getDefault() )
            )
        }

        return date.toString()
    }

    /**
     * True for any non-empty types list, even if getLabels later finds no matching status.
     */
    fun hasLabel() = !types.isNullOrEmpty()

    fun getLabels(): ArrayList<ProductLabel> {
        // resolve each type to the matching news status
        val list = arrayListOf<ProductLabel>()
        // Types whose typeId has no match in newsStatuses are dropped. The output follows the
        // order of types and keeps repeats.
        types?.forEach { label ->
            DataManager.newsStatuses.firstOrNull { it.id == label.typeId }?.let {
                list.add(it)
            }
        }
        return list
    }
}
