/*
 * Loads feedback entries and forms from FeedbackRepository, submits answers, and passes the
 * decoded results to a FeedbackDataView. Every request follows the same path: show loading, cancel
 * the previous request, run the repository call on the io scheduler, then on the main thread hide
 * loading and either decode the "data" field of the JSON reply with Gson or wrap the failure in
 * ApiError. All six request methods share one Disposable, so only the most recent request reaches
 * the view.
 */
package com.pririvex.library.presentation.presenter

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.Feedback
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.domain.repository.FeedbackRepository
import com.pririvex.library.presentation.view.loaddata.FeedbackDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * dataView is a nullable var so that destroy can drop it; every view call goes through ?. and does
 * nothing once it is null.
 */
class FeedbackPresenter(private var dataView: FeedbackDataView?) : Presenter {
    /**
     * Holds the subscription of whichever request started last; any new request disposes it, so
     * calling getForms while sendFeedbacks is in flight cancels the send's callbacks.
     */
    private var observer: Disposable? = null

    fun getFeedbacks(page: Int) {
        dataView?.showLoading()
        // Disposing before resubscribing stops a slow earlier reply from overwriting a newer one,
        // e.g. requesting page 1 and then page 2 renders only page 2.
        observer?.dispose()
        // subscribeOn puts the repository work on the io pool wherever it sits in the chain, and
        // observeOn delivers both callbacks on the Android main thread, so the view can be updated
        // directly.
        observer = FeedbackRepository.getFeedbacks(page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ it: JsonObject ->
                dataView?.hideLoading()
                apply {
                    // The anonymous TypeToken subclass keeps the generic element type at runtime,
                    // so Gson builds Feedback objects instead of untyped maps.
                    val listType = object : TypeToken<ArrayList<Feedback>>() {}.type
                    val feedbacks: ArrayList<Feedback> =
                        Gson().fromJson(it.get("data").asJsonArray.toString(), listType)
                    dataView?.renderFeedbacks(feedbacks)
                }
            }, {
                // Loading is hidden on both the success and the error path, so the indicator is
                // cleared whichever way the reply ends.
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
    }

    fun getFeedbackById(id: Long) {
        dataView?.showLoading()
        observer?.dispose()
        observer = FeedbackRepository.getFeedbackById(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ it: JsonObject ->
                dataView?.hideLoading()
                apply {
                    // For a single item, "data" is read as one object rather than as an array.
                    val feedback = Gson().fromJson(it.get("data").toString(), Feedback::class.java)
                    dataView?.renderFeedback(feedback)
                }
            }, {
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
    }

    fun sendFeedbacks(feedbackId: Long?, feedbackElements : ArrayList<FeedbackElement>, sourceType:String, sourceId:String) {
        dataView?.showLoading()
        observer?.dispose()
        observer = FeedbackRepository.sendFeedbacks(feedbackId, feedbackElements, sourceType, sourceId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ it: JsonObject ->
                dataView?.hideLoading()
                apply {
                    // The reply holds one saved Feedback, and wrapping it in a one-element list
                    // lets it go through renderFeedbacks instead of renderFeedback.
                    val list = ArrayList<Feedback>()
                    list.add(Gson().fromJson(it.get("data").toString(), Feedback::class.java))
                    dataView?.renderFeedbacks(list)
                }
            }, {
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
    }

    fun getForms(page: Int) {
        dataView?.showLoading()
        observer?.dispose()
        observer = FeedbackRepository.getForms(page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ it: JsonObject ->
                dataView?.hideLoading()
                apply {
                    // Forms decode into the same Feedback model as feedback entries and render
                    // through the same view method.
                    val listType = object : TypeToken<ArrayList<Feedback>>() {}.type
                    val feedbacks: ArrayList<Feedback> =
                        Gson().fromJson(it.get("data").asJsonArray.toString(), listType)
                    dataView?.renderFeedbacks(feedbacks)
                }
            }, {
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
    }

    fun getFormById(id: Long) {
        dataView?.showLoading()
        observer?.dispose()
        observer = FeedbackRepository.getFormById(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ it: JsonObject ->
                dataView?.hideLoading()
                apply {
                    val feedback = Gson().fromJson(it.get("data").toString(), Feedback::class.java)
                    dataView?.renderFeedback(feedback)
                }
            }, {
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
    }

    /**
     * formId and elements may be null and are passed to the repository unchecked.
     */
    fun sendFormResults(formId: Long?, elements : ArrayList<FeedbackElement>?, sourceType:String, sourceId:String){
        dataView?.showLoading()
        observer?.dispose()
        observer = FeedbackRepository.sendFormResults(formId,elements, sourceType, sourceId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ it: JsonObject ->
                dataView?.hideLoading()
                apply {
                    val list = ArrayList<Feedback>()
                    list.add(Gson().fromJson(it.get("data").toString(), Feedback::class.java))
                    dataView?.renderFeedbacks(list)
                }
            }, {
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
    }

    /**
     * Disposing stops pending callbacks, and clearing dataView releases the view; requests started
     * after this still subscribe but reach no view.
     */
    override fun destroy() {
        observer?.dispose()
        dataView = null
    }

    /**
     * Requests keep running while paused; only destroy or a newer request cancels them.
     */
    override fun pause() {
    }

    override fun resume() {
    }
}
