/*
 * Shows one feedback form, chosen by the id passed in arguments, and sends the user's answers.
 * setData creates a FeedbackPresenter and asks it for the feedback. The presenter calls back
 * renderFeedback, which keeps the item, logs an event and fills the scroll container with a
 * FeedbackItemsView. When that view reports completion through onClickFeedbackDone, the answers go
 * to the presenter with the source type and id from the arguments. renderFeedbacks then logs
 * completion, leaves this screen and opens the confirmation screen with the stored feedback's
 * success texts.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.Feedback
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.data.model.FormSourceType
import com.pririvex.library.databinding.FragmentScrollContainerBinding
import com.pririvex.library.presentation.presenter.FeedbackPresenter
import com.pririvex.library.presentation.view.loaddata.FeedbackDataView
import com.pririvex.library.utils.ui.feedback_view.FeedbackItemsView

internal class FeedbackDetailFragment : BaseFragment(), FeedbackDataView,
    FeedbackItemsView.FeedbackViewListener {


    /**
     * Set only in renderFeedback; renderFeedbacks and onClickFeedbackDone read the id and texts
     * from it, so before a load they pass nulls.
     */
    private var feedback: Feedback? = null
    /**
     * The !! throws if this is read while viewBinding is null, that is, outside the lifetime of
     * the view.
     */
    private val binding get() = viewBinding!! as FragmentScrollContainerBinding
    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentScrollContainerBinding.inflate(inflater, container, false)
    }

    private var presenter: FeedbackPresenter? = null
    /**
     * Releases the presenter created in setData before the base class tears down the view.
     */
    override fun onDestroyView() {
        presenter?.destroy()
        super.onDestroyView()
    }
    override fun setData(saved: Bundle?) {
        // Without arguments the id falls back to -1, and that value is still sent to the
        // presenter.
        val code = arguments?.getLong("code") ?: -1
        binding.topNavigation.appBar.visibility = View.VISIBLE
        presenter = FeedbackPresenter(this)
        presenter?.getFeedbackById(code)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(listener)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override fun getData() {}

    override fun onClick(v: View?) {
        baseActivity.popBackStack()
    }

    override fun renderFeedback(item: Feedback) {
        // Logged on each render; the JSON comes from the "data" argument, and the feedback id and
        // title are added to it.
        EventsManager.logEvent(
            "ACTION_FEEDBACK",
            EventsManager.getSourceLangJson(arguments?.getString("data")).apply {
                put("ID", item.id)
                put("NAME", item.title)
            }
        )
        this@FeedbackDetailFragment.feedback = item
        // Clears any earlier form, so rendering again replaces the view instead of stacking a
        // second one.
        binding.scrollContainer.removeAllViews()
        val feedbackView =
            FeedbackItemsView(baseActivity).apply {
                // Passing this fragment as listener routes the view's done action back to
                // onClickFeedbackDone.
                renderUI(item, this@FeedbackDetailFragment, true)
            }
        binding.scrollContainer.addView(feedbackView)
        binding.topNavigation.titleCenter.text = item.title
        binding.topNavigation.titleCenter.visibility = View.VISIBLE
        binding.topNavigation.mainTitle.visibility = View.GONE
    }

    override fun renderFeedbacks(list: ArrayList<Feedback>) {
        EventsManager.logEvent(
            "ACTION_FEEDBACK_DONE",
            EventsManager.getSourceLangJson(arguments?.getString("data")).apply {
                put("ID", feedback?.id)
                put("NAME", feedback?.title)
            }
        )
        // The detail screen is popped before the confirmation is added, so the finished form is
        // not left on the back stack beneath it.
        baseActivity.popBackStack()
        baseActivity.addFragment(
            FeedbackConfirmFragment.getInstance(
                feedback?.successTitle,
                feedback?.successDescription
            ),
            false
        )
    }

    /**
     * Sends the stored feedback's id, not the id parameter; a null element list becomes empty, and
     * missing source arguments become empty strings.
     */
    override fun onClickFeedbackDone(id: Long?, feedbackElements: ArrayList<FeedbackElement>?) {
        presenter?.sendFeedbacks(
            feedback?.id,
            feedbackElements ?: arrayListOf(),
            arguments?.getString("source_type") ?: "",
            arguments?.getString("source_id") ?: "",
        )
    }

    override val setupUI: Boolean get() {
        return true
    }

    override val destroyView: Boolean get() {
        return true
    }

    companion object {
        /**
         * Packs the keys read later: "code" for the feedback id, "data" for the logging JSON,
         * "source_type" as the enum name (null when sourceType is null), and "source_id".
         */
        fun getInstance(
            id: Long,
            event: String,
            sourceType: FormSourceType?,
            sourceId: String?,
        ): FeedbackDetailFragment {
            return FeedbackDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong("code", id)
                    putString("data", event)
                    putString("source_type", sourceType?.name)
                    putString("source_id", sourceId)
                }
            }
        }
    }
}
