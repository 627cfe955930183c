/*
 * Shows a free-text question with one input field and keeps the answer button enabled only while
 * that field holds non-blank text. The fragment registers itself as the field's text watcher. On
 * the action button the text is stored in inputValue before applyAnswer.
 */
package com.pririvex.library.presentation.view.fragments.questions

import android.os.Bundle
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.databinding.ItemQuestionTextBinding
import com.pririvex.library.utils.ui.InputLayoutView

class QuestionTextFragment : QuestionItemFragment() {

    private var textView: InputLayoutView? = null

    companion object {
        fun getInstance(position: Int) = QuestionTextFragment().apply {
            arguments = Bundle().apply { putInt("data", position) }
        }
    }

    override fun getItemPosition() = arguments?.getInt("data") ?: 0

    override fun setData(saved: Bundle?) {
        super.setData(saved)

        binding.qContainer.removeAllViews()
        currentObject?.let {
            textView = ItemQuestionTextBinding.inflate(baseActivity.layoutInflater, binding.qContainer, true).text
        }
        textView?.addTextChangedListener(this)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Blank input such as three spaces disables the button, and null text also counts as
        // blank.
        binding.answer.isEnabled = textView?.text.isNullOrBlank() != true
    }

    override fun actionBtnClicked(question: FeedbackElement) {
        currentObject?.let {
            // The text is checked again here, so a blank answer leads to showError rather than
            // applyAnswer.
            if (!textView?.text.isNullOrBlank()) {
                it.inputValue = textView?.text
                applyAnswer(it)
            } else {
                showError(question.label)
            }
        }
    }
}
