/*
 * Scale question page. It puts an IndicatorSeekBar into the answer area using the element's min
 * and max, labels both ends, and enables the answer button at once. On submit it copies the bar's
 * progress into selectedRate and moves on.
 */
package com.pririvex.library.presentation.view.fragments.questions

import android.os.Bundle
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.databinding.ItemQuestionScaleBinding
import com.warkiz.widget.IndicatorSeekBar

class QuestionScaleFragment : QuestionItemFragment() {

    companion object {
        fun getInstance(position: Int): QuestionScaleFragment {
            val fragment = QuestionScaleFragment()
            val bundle = Bundle()
            bundle.putInt("data", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getItemPosition(): Int {
        return arguments?.getInt("data") ?: 0
    }

    override fun setData(saved: Bundle?) {
        super.setData(saved)

        binding.qContainer.removeAllViews()
        currentObject?.let { currentObject ->
            ItemQuestionScaleBinding.inflate(
                baseActivity.layoutInflater,
                binding.qContainer,
                true
            ).apply {
                seekBar = npsSeekBar
                seekBar?.min = currentObject.min
                seekBar?.max = currentObject.max
                // The bar starts at half of max: with a max of 10 it starts at 5, whatever the min
                // is.
                seekBar?.progress = npsSeekBar.max / 2f

                // toInt drops the fraction, so 2.5 shows as "2".
                minValue.text = "${currentObject.min.toInt()}"
                maxValue.text = "${currentObject.max.toInt()}"

            }
            // The bar always holds a value, so no input check is needed before submitting.
            binding.answer.isEnabled = true
        }
    }

    private var seekBar: IndicatorSeekBar? = null

    /** ACTION CLICK */

    override fun actionBtnClicked(question: FeedbackElement) {
        currentObject?.let { currentObject ->
            seekBar?.let {
                currentObject.selectedRate = it.progress
                applyAnswer(currentObject)
            }
        }
    }
}
