/*
 * Shows a multiple-choice question as one checkbox per option. On the action button it writes the
 * checked states back onto the question's options and passes the question to applyAnswer. setData
 * builds the checkboxes from currentObject after the base setData has run. actionBtnClicked
 * depends on checkBoxes staying in the same order as options.
 */
package com.pririvex.library.presentation.view.fragments.questions

import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.databinding.ItemQuestionMultiChoiceBinding

class QuestionSelectFragment : QuestionItemFragment() {

    /**
     * Kept in option order, so index i pairs with options[i] when answers are copied back.
     */
    private val checkBoxes = ArrayList<CheckBox>()

    companion object {
        fun getInstance(position: Int) = QuestionSelectFragment().apply {
            arguments = Bundle().apply { putInt("data", position) }
        }
    }

    override fun getItemPosition() = arguments?.getInt("data") ?: 0

    override fun setData(saved: Bundle?) {
        super.setData(saved)

        binding.qContainer.removeAllViews()
        currentObject?.let { q ->
            checkBoxes.clear()
            val parent = LinearLayout(baseActivity)
            parent.orientation = LinearLayout.VERTICAL
            q.options?.forEach { option ->
                val btnBinding = ItemQuestionMultiChoiceBinding.inflate(baseActivity.layoutInflater, parent, true)
                checkBoxes.add(btnBinding.singleChoiceName.apply {
                    text = option.value
                })
            }
            binding.qContainer.addView(parent)
        }
    }

    override fun actionBtnClicked(question: FeedbackElement) {
        currentObject?.let {
            // At least one box must be ticked. With none ticked, or with no options at all,
            // showError is called with the question label.
            if (checkBoxes.any { cb -> cb.isChecked }) {
                checkBoxes.forEachIndexed { i, cb ->
                    it.options?.getOrNull(i)?.let { o -> o.isChecked = cb.isChecked }
                }
                applyAnswer(it)
            } else {
                showError(question.label)
            }
        }
    }
}
