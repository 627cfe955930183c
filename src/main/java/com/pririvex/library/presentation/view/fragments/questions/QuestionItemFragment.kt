/*
 * Base screen for one questionnaire question. It fills a shared layout with the title,
 * description, placeholder and picture of the element at the subclass's position, and leaves the
 * answer area (qContainer) and the answer logic to subclasses. The element comes from a
 * DetailViewModel scoped to the host activity, so onCreate must run before setData. A tap on the
 * answer button goes through onClick to actionBtnClicked, where subclasses store the answer on
 * currentObject and call applyAnswer to move on.
 */
package com.pririvex.library.presentation.view.fragments.questions

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.databinding.FragmentQuestionBaseBinding
import com.pririvex.library.presentation.view.activities.BaseActivity
import com.pririvex.library.presentation.view.activities.QuestionnaireActivity
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.presentation.view.viewmodels.DetailViewModel
import com.pririvex.library.utils.hideSoftKeyboard
import com.pririvex.library.utils.loadImage
import com.pririvex.library.utils.showErrorAlert

abstract class QuestionItemFragment : BaseFragment(), TextWatcher {

    override fun getData() {}

    // View Binding
    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentQuestionBaseBinding.inflate(inflater, container, false)
    }

    protected val binding: FragmentQuestionBaseBinding
        get() = viewBinding as FragmentQuestionBaseBinding

    // ViewModel
    private lateinit var courseViewModel: DetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to the activity, not the fragment, so every question page reads
        // the same questionnaire instance. The cast throws if the host is not a BaseActivity.
        courseViewModel = ViewModelProvider(context as BaseActivity)[DetailViewModel::class.java]
    }

    override val destroyView: Boolean get() {
        return true
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override val setupUI: Boolean get() {
        return true
    }

    override fun setData(saved: Bundle?) {
        // If the questionnaire is missing or the index is past the element list, the view stays
        // unfilled and currentObject stays null. Answer clicks then do nothing.
        courseViewModel.questionnaire?.elements?.getOrNull(getItemPosition())?.let {
            currentObject = it
            binding.questionDesc.text = it.description
            binding.questionPlaceholder.apply {
                text = it.placeholder
                // A blank placeholder is hidden so it takes no space, and the title below follows
                // the same rule.
                visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            binding.questionTitle.apply {
                text = it.label
                visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            binding.questionImage.apply {
                visibility = if (it.picture != null) View.VISIBLE else View.GONE
                // loadImage is still called when picture is null, with a null path, after the view
                // has been set to GONE.
                loadImage(it.picture?.path, this)
            }
        }
    }

    protected abstract fun getItemPosition(): Int

    /**
     * Only setData sets this. Subclasses read it when they build their input and when they save
     * the answer.
     */
    protected var currentObject: FeedbackElement? = null

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.answer.setOnClickListener(listener)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {}

    override fun onClick(v: View?) {
        // Only the answer button is handled here. Subclasses that register this fragment on other
        // views receive those clicks too and must check them themselves.
        if (v != null && v.id == binding.answer.id) {
            currentObject?.let {
                actionBtnClicked(it)
            }
        }
    }

    protected fun showError(label: String?) {
        showErrorAlert(baseActivity, baseActivity.getString(R.string.enter_field) + label)
    }

    /** ACTION CLICK */

    protected fun applyAnswer(question: FeedbackElement) {
        hideSoftKeyboard(baseActivity)
        (baseActivity as? QuestionnaireActivity)?.openNext()
    }

    protected abstract fun actionBtnClicked(question: FeedbackElement)
}
