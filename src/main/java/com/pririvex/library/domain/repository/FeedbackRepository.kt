/*
 * Turns user feedback and form answers into multipart request parts for the network API, and
 * passes reads of feedbacks and forms straight through to app.apiServiceNew. The two send methods
 * build the same request shape: a source_type part, an optional source_id part, then an id part
 * and a value part for each answered element, keyed by that element's position in the list.
 * Answers are checked per element type, and unanswered elements add nothing. The object holds no
 * state, so calls can be made in any order.
 */
package com.pririvex.library.domain.repository

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.pririvex.library.data.model.ElementType.*
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.presentation.application.SalesApp.Companion.app
import com.pririvex.library.utils.FileUtils
import io.reactivex.rxjava3.core.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object FeedbackRepository {

    /**
     * Fetches one page of feedbacks as raw JSON, with no mapping applied.
     */
    fun getFeedbacks(page: Int): Observable<JsonObject> {
        return app.apiServiceNew.getFeedbacks(page)
    }

    fun getFeedbackById(id: Long): Observable<JsonObject> {
        return app.apiServiceNew.getFeedbackById(id)
    }

    /**
     * Multipart form fields go into params and attached files go into files, and both lists are
     * handed to sendFeedbacks together. The feedbackId is passed on unchanged and may be null.
     */
    fun sendFeedbacks(feedbackId: Long?, feedbackElements: ArrayList<FeedbackElement>, sourceType: String, sourceId: String): Observable<JsonObject> {
        val files = ArrayList<MultipartBody.Part>()
        val params = ArrayList<MultipartBody.Part>()

        params.add(MultipartBody.Part.createFormData("source_type", null, sourceType.toRequestBody()))
        // A blank sourceId, including one made only of spaces, leaves the source_id part out
        // completely rather than sending it empty.
        if (sourceId.isNotBlank()) {
            params.add(MultipartBody.Part.createFormData("source_id", null, sourceId.toRequestBody()))
        }
        // The index comes from the element's place in the list, not from a running count of sent
        // answers. If element 1 is skipped, the request carries elements[0] and elements[2] with a
        // gap between them.
        feedbackElements.forEachIndexed { number, feedbackElement ->
            val element = "elements[$number][id]"
            val value = "elements[$number][value]"
            // A fresh array for each element, so ids from one element never carry over into the
            // next.
            val optionsArray = JsonArray()

            when(feedbackElement.type) {
                SELECT -> {
                    // The id part is only sent when at least one option is checked. The value is
                    // the JSON text of all checked option ids, for example [3,7].
                    if (feedbackElement.options?.filter { option -> option.isChecked }?.any() == true) {
                        params.add(MultipartBody.Part.createFormData(element, null, feedbackElement.id.toString().toRequestBody()))
                        feedbackElement.options?.filter { option -> option.isChecked }?.forEach { option ->
                            optionsArray.add(option.id)
                        }
                        params.add(MultipartBody.Part.createFormData(value, null, optionsArray.toString().toRequestBody()))
                    }
                }
                CITIES -> {
                    // For the city, warehouse, branch and product types, the single selected id is
                    // still wrapped in a one-element JSON array, such as [12], so that it matches
                    // the format used for SELECT. With nothing selected, the element is skipped.
                    val city = feedbackElement.selectedCity?.id
                    if (city != null) {
                        params.add(MultipartBody.Part.createFormData(element, null, feedbackElement.id.toString().toRequestBody()))
                        optionsArray.add(city)
                        params.add(MultipartBody.Part.createFormData(value, null, optionsArray.toString().toRequestBody()))
                    }
                }

                WAREHOUSES -> {
                    val warehouse = feedbackElement.selectedWarehouse?.id
                    if (warehouse != null) {
                        params.add(MultipartBody.Part.createFormData(element, null, feedbackElement.id.toString().toRequestBody()))
                        optionsArray.add(warehouse)
                        params.add(MultipartBody.Part.createFormData(value, null, optionsArray.toString().toRequestBody()))
                    }
                }

                BRANCHES -> {
                    val branch = feedbackElement.selectedBranch?.id
                    if (branch != null) {
                        params.add(MultipartBody.Part.createFormData(element, null, feedbackElement.id.toString().toRequestBody()))
                        optionsArray.add(branch)
                        params.add(MultipartBody.Part.createFormData(value, null, optionsArray.toString().toRequestBody()))
                    }
                }

                PRODUCTS -> {
                    val product = feedbackElement.selectedProduct?.id
                    if (product != null) {
                        params.add(MultipartBody.Part.createFormData(element, null, feedbackElement.id.toString().toRequestBody()))
                        optionsArray.add(product)
                        params.add(MultipartBody.Part.createFormData(value, null, optionsArray.toString().toRequestBody()))
                    }
                }

                DATE -> {
                    // A time of zero or less means no date was picked. The value sent is
                    // selectedTime divided by 1000; for example, 90500 becomes 90.
                    if (feedbackElement.selectedTime > 0) {
                        params.add(MultipartBody.Part.createFormData(element, null, feedbackElement.id.toString().toRequestBody()))
                        params.add(MultipartBody.Part.createFormData(value, null, (feedbackElement.selectedTime / 1000).toString().toRequestBody()))
                    }
                }

                NAME, PHONE, EMAIL, INPUT, TEXT, NUMBER -> {
                    // Both null and empty input skip the element. Text that is only whitespace is
                    // still sent.
                    if (!feedbackElement.inputValue.isNullOrEmpty()) {
                        params.add(MultipartBody.Part.createFormData(element, null, feedbackElement.id.toString().toRequestBody()))
                        params.add(MultipartBody.Part.createFormData(value, null, feedbackElement.inputValue.toString().toRequestBody()))
                    }
                }

                SCALE, RATING -> {
                    // The rate is only sent when it lies within min..max, bounds included. toInt()
                    // removes any fraction, so a rate of 4.7 would go out as 4.
                    if (feedbackElement.min <= feedbackElement.selectedRate && feedbackElement.selectedRate <= feedbackElement.max) {
                        params.add(MultipartBody.Part.createFormData(element, null, feedbackElement.id.toString().toRequestBody()))
                        params.add(MultipartBody.Part.createFormData(value, null, feedbackElement.selectedRate.toInt().toString().toRequestBody()))
                    }
                }

                FILES -> {
                    // A non-null but empty list still sends the id part, just with no file parts.
                    // No value part is written for this type. Each file goes into the separate
                    // files list under files_<id>[], with its name and a MIME type from FileUtils.
                    if (feedbackElement.selectedFiles != null) {
                        params.add(MultipartBody.Part.createFormData(element, null, feedbackElement.id.toString().toRequestBody()))
                        feedbackElement.selectedFiles?.forEach { file ->
                            files.add(MultipartBody.Part.createFormData("files_${feedbackElement.id}[]", file.name, file.asRequestBody(FileUtils.getMimeType(file).toMediaTypeOrNull())))
                        }
                    }
                }

                else -> {}
            }
        }

        return app.apiServiceNew.sendFeedbacks(feedbackId, params, files)
    }

    fun getForms(page: Int): Observable<JsonObject> {
        return app.apiServiceNew.getForms(page)
    }

    fun getFormById(id: Long): Observable<JsonObject> {
        return app.apiServiceNew.getFormById(id)
    }

    /**
     * Works like sendFeedbacks but sends no files. A null element list produces a request that
     * carries only the source parts.
     */
    fun sendFormResults(feedbackId: Long?, feedbackElements: ArrayList<FeedbackElement>?, sourceType: String, sourceId: String): Observable<JsonObject> {
        val params = ArrayList<MultipartBody.Part>()

        params.add(MultipartBody.Part.createFormData("source_type", null, sourceType.toRequestBody()))
        if (sourceId.isNotBlank()) {
            params.add(MultipartBody.Part.createFormData("source_id", null, sourceId.toRequestBody()))
        }

        feedbackElements?.forEachIndexed { number, feedbackElement ->
            val element = "elements[$number][id]"
            val value = "elements[$number][value]"
            val optionsArray = JsonArray()

            when (feedbackElement.type) {
                SELECT -> {
                    if (feedbackElement.options?.filter { option -> option.isChecked }?.any() == true) {
                        params.add(MultipartBody.Part.createFormData(element, null, feedbackElement.id.toString().toRequestBody()))
                        feedbackElement.options?.filter { option -> option.isChecked }?.forEach { option ->
                            optionsArray.add(option.id)
                        }
                        params.add(MultipartBody.Part.createFormData(value, null, optionsArray.toString().toRequestBody()))
                    }
                }

                // Unlike sendFeedbacks, SCALE is always sent here with no min/max check, so an
                // unset rate still goes out as whatever selectedRate holds.
                SCALE -> {
                    params.add(MultipartBody.Part.createFormData(element, null, feedbackElement.id.toString().toRequestBody()))
                    params.add(MultipartBody.Part.createFormData(value, null, feedbackElement.selectedRate.toInt().toString().toRequestBody()))
                }

                else -> {
                    if (!feedbackElement.inputValue.isNullOrEmpty()) {
                        params.add(MultipartBody.Part.createFormData(element, null, feedbackElement.id.toString().toRequestBody()))
                        params.add(MultipartBody.Part.createFormData(value, null, feedbackElement.inputValue.toString().toRequestBody()))
                    }
                }
            }
        }

        return app.apiServiceNew.sendForm(feedbackId, params)
    }

}
