/*
 * Numeric question page. After the base fills the header, it puts a single InputLayoutView into
 * the answer area and enables the answer button only while that field holds non-blank text. On
 * submit it stores the field's parsed value as a string in the element's inputValue, then moves to
 * the next question.
 */
package com.pririvex.library.presentation.view.fragments.questions

import android.os.Bundle
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.databinding.ItemQuestionNumericBinding
import com.pririvex.library.utils.getLong
import com.pririvex.library.utils.ui.InputLayoutView

class QuestionNumericFragment : QuestionItemFragment() {

    companion object {
        fun getInstance(position: Int): QuestionNumericFragment {
            val fragment = QuestionNumericFragment()
            val bundle = Bundle()
            bundle.putInt("data", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getItemPosition(): Int {
        // If there are no arguments, the position falls back to 0, which is the first element.
        return arguments?.getInt("data") ?: 0
    }

    override fun setData(saved: Bundle?) {
        super.setData(saved)

        binding.qContainer.removeAllViews()
        ItemQuestionNumericBinding.inflate(
            baseActivity.layoutInflater,
            binding.qContainer,
            true
        ).apply {
            inputField = this.numeric
            // Registering this fragment as the watcher sends every edit to onTextChanged below.
            inputField?.addTextChangedListener(this@QuestionNumericFragment)
        }
    }

    private var inputField: InputLayoutView? = null

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.answer.isEnabled = !inputField?.text.isNullOrBlank()
    }

    /** ACTION CLICK */

    override fun actionBtnClicked(question: FeedbackElement) {
        currentObject?.let { currentObject ->
            val text = inputField?.text

            val value = text.getLong()
            // Blank input shows the alert with the question label and leaves inputValue unchanged.
            if (text.isNullOrBlank()) {
                showError(question.label)
                return
            }
            currentObject.inputValue = value.toString()
            applyAnswer(currentObject)
        }
    }
}
