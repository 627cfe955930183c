/*
 * Runs a paged questionnaire. onCreate asks the presenter for the form whose id comes from the
 * launch intent, and renderFeedback adds one question fragment per form element to a ViewPager2
 * that cannot be swiped. Pages move only through openNext, which on the last page submits the form
 * held in DetailViewModel together with the source extras. renderFeedbacks then logs completion
 * and shows the success panel. Back presses and the close button open a confirmation dialog, and
 * that dialog's result finishes the activity.
 */
package com.pririvex.library.presentation.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.pririvex.library.R
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.ElementType
import com.pririvex.library.data.model.Feedback
import com.pririvex.library.data.model.FormSourceType
import com.pririvex.library.databinding.ActivityQuestionsBinding
import com.pririvex.library.presentation.presenter.FeedbackPresenter
import com.pririvex.library.presentation.view.adapters.QuestionsPagerAdapter
import com.pririvex.library.presentation.view.dialogs.CustomDialog
import com.pririvex.library.presentation.view.fragments.questions.QuestionItemFragment
import com.pririvex.library.presentation.view.fragments.questions.QuestionNumericFragment
import com.pririvex.library.presentation.view.fragments.questions.QuestionPositionFragment
import com.pririvex.library.presentation.view.fragments.questions.QuestionScaleFragment
import com.pririvex.library.presentation.view.fragments.questions.QuestionSelectFragment
import com.pririvex.library.presentation.view.fragments.questions.QuestionSingleChoiceFragment
import com.pririvex.library.presentation.view.fragments.questions.QuestionTextFragment
import com.pririvex.library.presentation.view.loaddata.FeedbackDataView
import com.pririvex.library.presentation.view.viewmodels.DetailViewModel

class QuestionnaireActivity : BaseActivity(), FeedbackDataView {

    companion object {
        /**
         * These extra keys must match the ones read in onCreate, finishQuestions and both render
         * methods. A null sourceType is stored as a null string and is sent as "" at submission.
         */
        fun newIntent(context: Context, id: Long, event: String, sourceType: FormSourceType?, sourceId: String?) =
            Intent(context, QuestionnaireActivity::class.java)
                .putExtra("code", id)
                .putExtra("data", event)
                .putExtra("source_type", sourceType?.name)
                .putExtra("source_id", sourceId)
    }

    private lateinit var binding: ActivityQuestionsBinding
    private lateinit var pagerAdapter: QuestionsPagerAdapter
    private lateinit var detailViewModel: DetailViewModel
    /**
     * Builds a 1-based title, so position 2 with 5 pages reads "question 3 ... 5". It uses
     * pagerAdapter, which is set in onCreate before any page exists.
     */
    private val pagerListener = object : ViewPager2.OnPageChangeCallback(){
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding.qTitle.text = getString(R.string.question) + " ${position + 1} " + getString(R.string.image_from) + pagerAdapter.itemCount
        }
    }
    private var presenter: FeedbackPresenter? = null

    /**
     * Releases the presenter and removes the page callback registered in onCreate.
     */
    override fun onDestroy() {
        presenter?.destroy()
        binding.viewPager.unregisterOnPageChangeCallback(pagerListener)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuestionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        detailViewModel = ViewModelProvider(this)[DetailViewModel::class.java]

        presenter = FeedbackPresenter(this)
        // Falls back to -1 when the extra is missing, and that value goes to the presenter
        // unchanged.
        val id = intent.getLongExtra("code", -1)

        // Swiping is off, so only openNext moves pages forward.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(pagerListener)
        // The adapter starts empty and is attached to the pager only after renderFeedback has
        // added its fragments.
        pagerAdapter = QuestionsPagerAdapter(this)
        presenter?.getFormById(id)

        // Both this dispatcher callback and the onBackPressed override lead to the same
        // confirmation dialog.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showCloseAlert()
            }
        })
    }

     override fun onBackPressed() {
         showCloseAlert()
     }

    private fun finishQuestions() {
        // Does nothing until a form has been loaded. Missing source extras are sent as empty
        // strings.
        detailViewModel.questionnaire?.let { form ->
            presenter?.sendFormResults(
                form.id, form.elements, intent.getStringExtra("source_type") ?: "", intent.getStringExtra("source_id") ?: "")
        }
    }

    fun openNext() {
        // On the last page the form is submitted instead of advancing. For example, currentItem 4
        // with 5 items ends the questionnaire.
        if (binding.viewPager.adapter?.itemCount == binding.viewPager.currentItem + 1) {
            finishQuestions()
            return
        }
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
        binding.viewPager.currentItem = binding.viewPager.currentItem
    }

    /**
     * Makes the activity itself handle clicks on the close button and on the success panel's
     * go-back button.
     */
    override fun setClickListeners(listener: View.OnClickListener?) {
        binding.qClose.setOnClickListener(this)
        binding.completed.goBack.setOnClickListener(this)
    }

    private fun showCloseAlert() {
        // The listener is registered before the dialog is shown, so a result posted under the
        // "CustomDialog" key closes the activity. Pressing again replaces the earlier listener for
        // that key.
        supportFragmentManager.setFragmentResultListener("CustomDialog", this) { _, _ ->
            finish()
        }
        val dialog = CustomDialog.getInstance(
            getString(R.string.questionnaire_close),
            getString(R.string.questionnaire_text),
            R.string.close
        )
        dialog.show(supportFragmentManager, "CustomDialog")
    }

    /**
     * Any other click, meaning go-back on the success panel, finishes at once without asking for
     * confirmation.
     */
    override fun onClick(v: View?) {
        if (v?.id == binding.qClose.id) {
            showCloseAlert()
        } else {
            finish()
        }
    }

    /**
     * Logs completion with the id and title of the stored form, then shows the success overlay
     * over the pager.
     */
    override fun renderFeedbacks(list: ArrayList<Feedback>) {
        val json = EventsManager.getSourceLangJson(intent.getStringExtra("data"))
        json.put("ID", detailViewModel.questionnaire?.id)
        json.put("NAME", detailViewModel.questionnaire?.title)
        EventsManager.logEvent("ACTION_QUESTIONNAIRE_DONE", json)

        binding.completed.successTitle.text = detailViewModel.questionnaire?.successTitle
        binding.completed.successDescription.text = detailViewModel.questionnaire?.successDescription
        binding.completed.root.visibility = View.VISIBLE
    }

    override fun renderFeedback(item: Feedback) {
        val json = EventsManager.getSourceLangJson(intent.getStringExtra("data"))
        json.put("ID", item.id)
        json.put("NAME", item.title)
        EventsManager.logEvent("ACTION_QUESTIONNAIRE", json)

        // Stored here so finishQuestions and renderFeedbacks can read the form later.
        detailViewModel.questionnaire = item
        binding.qName.text = item.title
        item.elements?.forEachIndexed { index, element ->
            // Unknown or missing element types fall back to a text question
            val fragment: QuestionItemFragment = when (element.type) {
                ElementType.SELECT -> {
                    if (element.isMultiselect) {
                        QuestionSelectFragment.getInstance(index)
                    } else {
                        QuestionSingleChoiceFragment.getInstance(index)
                    }
                }
                ElementType.NUMBER -> QuestionNumericFragment.getInstance(index)
                ElementType.SCALE -> QuestionScaleFragment.getInstance(index)
                // Both matching types use the same positional fragment.
                ElementType.MATCH_VALUE, ElementType.MATCHING_ORDER -> QuestionPositionFragment.getInstance(index)
                else -> QuestionTextFragment.getInstance(index)
            }
            pagerAdapter.addFragment(fragment)
        }
        binding.viewPager.adapter = pagerAdapter
        // ViewPager2 does not accept an offscreen limit of 0, so the limit is set only when pages
        // exist. Keeping all pages alive means earlier question fragments are not destroyed while
        // moving forward.
        if (pagerAdapter.itemCount > 0) {
            binding.viewPager.offscreenPageLimit = pagerAdapter.itemCount
        }
        // A form with no elements is logged as opened and then closed immediately.
        if (item.elements.isNullOrEmpty()) finish()
    }
}
