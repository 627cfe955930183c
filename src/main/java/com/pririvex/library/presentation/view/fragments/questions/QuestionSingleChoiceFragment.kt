/*
 * Shows a single-choice question as a RadioGroup of styled radio buttons, one per option, whose
 * view ids are the option indexes. On the action button the checked id flags the matching option
 * and the question goes to applyAnswer. With nothing checked, showError is called instead.
 */
package com.pririvex.library.presentation.view.fragments.questions

import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.children
import com.pririvex.library.R
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.utils.fetchAccentColor

class QuestionSingleChoiceFragment : QuestionItemFragment() {

    private var radioGroup: RadioGroup? = null

    companion object {
        fun getInstance(position: Int) = QuestionSingleChoiceFragment().apply {
            arguments = Bundle().apply { putInt("data", position) }
        }
    }

    override fun getItemPosition() = arguments?.getInt("data") ?: 0

    override fun setData(saved: Bundle?) {
        super.setData(saved)

        // Clearing the container first keeps a repeated setData from stacking a second group.
        binding.qContainer.removeAllViews()
        radioGroup = RadioGroup(baseActivity)
        val params = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

        currentObject?.let { q ->
            q.options?.forEachIndexed { i, v -> radioGroup?.addView(addButton(i, v.value ?: "", params)) }
        }
        binding.qContainer.addView(radioGroup)
        // The start margin is set on each child's layout params after the group has taken them.
        radioGroup?.children?.forEach {
            (it.layoutParams as? LinearLayout.LayoutParams)?.marginStart = baseActivity.resources.getDimensionPixelOffset(R.dimen.base_margin)
        }
    }

    private fun addButton(id: Int, text: String, params: LinearLayout.LayoutParams): RadioButton {
        val btn = RadioButton(ContextThemeWrapper(baseActivity, R.style.SingleChoiceBtnStyle))
        btn.layoutParams = params
        btn.text = text
        btn.setTextColor(baseActivity.fetchAccentColor(R.attr.colorTextBase))
        // Using the option index as the id lets actionBtnClicked map the checked button straight
        // back to options.
        btn.id = id
        return btn
    }

    override fun actionBtnClicked(question: FeedbackElement) {
        currentObject?.let {
            // RadioGroup reports -1 when no button is checked. Example: with options A, B, C and B
            // picked, the id is 1, so options[1].isChecked becomes true.
            if (radioGroup?.checkedRadioButtonId == -1) {
                showError(question.label)
            } else {
                it.options?.getOrNull(radioGroup?.checkedRadioButtonId ?: 0)?.isChecked = true
                applyAnswer(it)
            }
        }
    }
}
