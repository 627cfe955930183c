/*
 * Ordering and matching question page. Each option's value becomes a tappable chip, and the
 * PositionAdapter starts with one empty slot per option. Tapping a chip places its text in the
 * adapter and removes the chip. Closing a slot clears it and adds a chip back. After each move,
 * the answer button is enabled only when the adapter reports no empty slot. On submit, the slots
 * become a JSON string of option ids in inputValue: a plain array for ordering, or per-comparison
 * objects for MATCH_VALUE.
 */
package com.pririvex.library.presentation.view.fragments.questions

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.pririvex.library.R
import com.pririvex.library.data.model.ElementOption
import com.pririvex.library.data.model.ElementType
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.databinding.ItemQuestionPositionBinding
import com.pririvex.library.presentation.view.adapters.PositionAdapter
import com.pririvex.library.utils.fetchAccentColor

class QuestionPositionFragment : QuestionItemFragment(), PositionAdapter.ClosePositionListener {

    companion object {
        fun getInstance(position: Int): QuestionPositionFragment {
            val fragment = QuestionPositionFragment()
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
        // pBinding is initialised only inside this block, when a current element exists.
        currentObject?.let { currentObject ->

            pBinding = ItemQuestionPositionBinding.inflate(
                baseActivity.layoutInflater,
                binding.qContainer,
                true
            )

            val emptyData: ArrayList<String> = ArrayList()
            val chips: ArrayList<View> = ArrayList()
            var qMatch: List<ElementOption>? = null

            // Both branches add the same chips. MATCH_VALUE differs only in that it also keeps the
            // comparisons for the adapter.
            if (currentObject.type == ElementType.MATCH_VALUE) {
                qMatch = currentObject.comparisons
                currentObject.options?.forEachIndexed { index, qo ->
                    chips.add(
                        addItems(
                            qo,
                            emptyData,
                            index
                        )
                    )
                }
            } else {
                currentObject.options?.forEachIndexed { index, qo ->
                    chips.add(
                        addItems(
                            qo,
                            emptyData,
                            index
                        )
                    )
                }
            }
            // Comparisons are passed only for MATCH_VALUE, and the flag is true only for
            // MATCHING_ORDER.
            positionAdapter = PositionAdapter(
                emptyData,
                if (currentObject.type == ElementType.MATCH_VALUE) qMatch else null,
                currentObject.type == ElementType.MATCHING_ORDER,
                this
            )
            pBinding.variationsAnswers.adapter = positionAdapter
        }

    }

    private lateinit var pBinding: ItemQuestionPositionBinding

    /**
     * Keeps three lists in step by index: the value goes to answers, an empty slot goes to
     * emptyData, and a chip with that index goes to the container. A null value becomes an empty
     * string.
     */
    private fun addItems(qo: ElementOption, emptyData: ArrayList<String>, index: Int): View {
        val value = qo.value ?: ""
        answers.add(value)
        emptyData.add("")
        return addChip(index, value)
    }

    private var positionAdapter: PositionAdapter? = null
    private val answers = ArrayList<String>()

    private fun addChip(index: Int, text: String): View {
        val id = TextView(baseActivity)
        // The view id is the option index, and the chip is inserted at that index, so the first
        // build lists chips in option order.
        id.id = index
        id.setPadding(
            baseActivity.resources.getDimensionPixelOffset(R.dimen.base_margin),
            baseActivity.resources.getDimensionPixelOffset(R.dimen.question_position_padding),
            baseActivity.resources.getDimensionPixelOffset(R.dimen.base_margin),
            baseActivity.resources.getDimensionPixelOffset(R.dimen.question_position_padding)
        )
        // The tag holds the option text, and onClick reads it back.
        id.tag = text
        id.text = text
        id.setOnClickListener(this)
        id.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_12))
        id.setTextColor(
            fetchAccentColor(
                baseActivity, R.attr.colorTextBase
            )
        )
        id.setBackgroundResource(R.drawable.background_white_delivery)
        pBinding.variations.addView(id, index)
        return id
    }

    private fun prepareMatchQuiz(q: FeedbackElement) {
        val jsonArray = JsonArray()
        // Slot i is paired with comparisons[i]. For example, comparison ids 7 and 8, slots "B" and
        // "A", and options A (id 1) and B (id 2) give [{"7":2},{"8":1}]. A slot without a
        // comparison at its index is skipped.
        positionAdapter?.all?.withIndex()?.forEach { (index, value) ->
            q.comparisons?.getOrNull(index)?.let { qO ->
                val opId = qO.id
                val comparisonObject = JsonObject()
                comparisonObject.addProperty(opId.toString(),
                    q.options?.firstOrNull { it.value == value }?.id)
                jsonArray.add(comparisonObject)
            }
        }
        q.inputValue = jsonArray.toString()
    }

    /** ACTION CLICK */

    override fun actionBtnClicked(question: FeedbackElement) {
        currentObject?.let { currentObject ->
            if (positionAdapter?.checkIsEmpty() == true) {
                showError(question.label)
                return
            }

            if (currentObject.type == ElementType.MATCH_VALUE) {
                prepareMatchQuiz(currentObject)
            } else {
                val jsonArray = JsonArray()
                // Option ids are written in slot order. With the same options, slots "B" and "A"
                // give [2,1].
                positionAdapter?.all?.forEach { stringAnswer ->
                    jsonArray.add(
                        currentObject.options?.firstOrNull { it.value == stringAnswer }?.id
                    )
                }
                currentObject.inputValue = jsonArray.toString()
            }

            applyAnswer(currentObject)
        }
    }

    private fun validateBtn() {
        // Comparing with false keeps the button disabled while the adapter is null.
        binding.answer.isEnabled = positionAdapter?.checkIsEmpty() == false
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        // Views without a String tag skip the chip handling, but validateBtn still runs on every
        // click.
        val text = v?.tag as? String

        if (text != null) {
            val answer = answers.firstOrNull { it == text }
            if (answer != null) {
                positionAdapter?.replaceFirstEmpty(answer)
                pBinding.variations.removeView(v)
            }
        }

        validateBtn()
    }

    override fun onCloseClicked(item: String, position: Int) {
        positionAdapter?.clearPosition(position)
        // The returned chip goes to the end of the container, and its id is the current child
        // count, not the option's original index.
        addChip(pBinding.variations.childCount, item)
        validateBtn()
    }
}
