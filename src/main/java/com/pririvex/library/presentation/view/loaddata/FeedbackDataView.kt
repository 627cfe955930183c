/*
 * Callbacks delivering a feedback list or one Feedback. Both declare JSONException, so Java
 * callers must handle it.
 */
package com.pririvex.library.presentation.view.loaddata

import com.pririvex.library.data.model.Feedback
import org.json.JSONException
import java.util.ArrayList

interface FeedbackDataView : LoadDataView {
    @Throws(JSONException::class)
    fun renderFeedbacks(list: ArrayList<Feedback>)
    @Throws(JSONException::class)
    fun renderFeedback(item: Feedback)
}
