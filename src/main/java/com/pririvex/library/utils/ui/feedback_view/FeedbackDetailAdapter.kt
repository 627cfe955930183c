/*
 * Binds a list of form elements to RecyclerView rows. Each element's type picks one of eight row
 * layouts, and user edits (typed text, switch state, scale and rating values, file removal) are
 * written straight back into the same FeedbackElement objects held in dataList. Picker-style rows,
 * the files row and the button do not edit in place. Their taps go through CustomClickListener,
 * which clears the element's error flag and then either clears the selection locally or hands the
 * element and its position to the FeedbackClickListener. Every bind recomputes row visibility from
 * element.showField over the whole list, so changing one element can hide or show others.
 * shownScales is shared by all scale holders and remembers which scale elements have already been
 * bound once.
 */
package com.pririvex.library.utils.ui.feedback_view

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.pririvex.library.R
import com.pririvex.library.data.model.ElementType
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.data.model.ProductFile
import com.pririvex.library.databinding.ItemElementBtnBinding
import com.pririvex.library.databinding.ItemElementInputBinding
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.utils.getFormattedDate
import com.pririvex.library.utils.getInt
import com.pririvex.library.utils.ui.InputLayoutView
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.lang.ref.WeakReference
import java.util.TimeZone

@Suppress("MemberVisibilityCanBePrivate")
class FeedbackDetailAdapter(
    private val dataList: ArrayList<FeedbackElement> = ArrayList(),
    private val listener: FeedbackClickListener,
    private val filesLimit: Int
) : BaseAdapter<FeedbackElement, ViewHolder>(dataList) {

    /**
     * Ids of scale elements already bound at least once. setScale relies on the Boolean returned
     * by add, so only the first bind of each id gets the midpoint default. Nothing in this class
     * ever removes an entry.
     */
    private val shownScales = HashSet<Long>()

    /**
     * Receives rows whose value is chosen outside the list: pickers, the files add control and the
     * confirm button. It gets the element together with the adapter position captured at bind
     * time.
     */
    interface FeedbackClickListener {
        fun onElementClicked(feedbackElement: FeedbackElement, position: Int)
    }

    // View types: 1 select, 2 input, 3 files, 4 scale, 5 title, 6 button, 7 rating, 9 switch
    override fun getItemViewType(position: Int): Int {
        // Any type not listed here gets 5, which onCreateViewHolder also reaches through its else
        // branch and renders as a plain title row.
        return when (dataList[position].type) {
            ElementType.SELECT, ElementType.RADIO, ElementType.CITIES,
            ElementType.WAREHOUSES, ElementType.BRANCHES, ElementType.PRODUCTS, ElementType.DATE -> 1

            ElementType.NAME, ElementType.PHONE, ElementType.EMAIL,
            ElementType.INPUT, ElementType.TEXT, ElementType.NUMBER -> 2
            ElementType.SWITCH -> 9

            ElementType.FILES -> 3
            ElementType.SCALE -> 4
            ElementType.RATING -> 7
            ElementType.BUTTON -> 6
            else -> 5
        }
    }

    /**
     * These numbers must match getItemViewType. Any value without its own branch, including 5,
     * builds a title holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
        1 -> ViewHolderElementSelect(
            LayoutInflater.from(parent.context).inflate(R.layout.item_element_select, parent, false)
        )

        2 -> ViewHolderElementInput(
            ItemElementInputBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        3 -> ViewHolderElementFiles(
            LayoutInflater.from(parent.context).inflate(R.layout.item_element_files, parent, false)
        )

        4 -> ViewHolderElementScale(
            LayoutInflater.from(parent.context).inflate(R.layout.item_question_scale, parent, false)
        )

        6 -> ViewHolderButton(
            ItemElementBtnBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        7 -> ViewHolderElementRating(
            LayoutInflater.from(parent.context).inflate(R.layout.item_element_rating, parent, false)
        )

        9 -> ViewHolderElementSwitch(
            LayoutInflater.from(parent.context).inflate(R.layout.item_element_switch, parent, false)
        )

        else -> ViewHolderElementTitle(
            LayoutInflater.from(parent.context).inflate(R.layout.item_element_title, parent, false)
        )
    }

    /**
     * The holder is matched by its class, so it must be the one onCreateViewHolder built for this
     * element's view type; an unmatched holder is left with only its height set.
     */
    override fun setHolderData(viewHolder: ViewHolder, position: Int) {
        val element = dataList[position]
        // Hidden fields collapse to zero height
        viewHolder.itemView.layoutParams.height =
            if (element.showField(dataList)) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        when (viewHolder) {
            is ViewHolderElementInput -> viewHolder.setUpInput(element)
            is ViewHolderElementSwitch -> viewHolder.setUpSwitch(element)
            is ViewHolderElementTitle -> viewHolder.inputTitle.text = element.label

            is ViewHolderElementSelect -> {

                // A red border marks an element flagged as invalid. The flag is cleared by
                // CustomClickListener on the next tap, and the border changes once the row is
                // rebound.
                viewHolder.selectRootLayout.setBackgroundResource(
                    if (element.isError) R.drawable.background_border_red
                    else R.drawable.background_border_no_focus
                )

                // One listener serves both the arrow and the remove control, and onClick tells
                // them apart by view id. The position is captured at bind time, so it stays
                // correct only until items move without a rebind.
                val clickListener = CustomClickListener(WeakReference(this), position)

                viewHolder.selectArrow.setOnClickListener(clickListener)
                viewHolder.selectRemove.setOnClickListener(clickListener)

                // Placeholder is the default arrow text; the type branches below switch it to the
                // "change" string once something is selected.
                viewHolder.selectArrow.text = element.placeholder
                viewHolder.selectTitle.text = element.label

                when (element.type) {
                    ElementType.SELECT, ElementType.RADIO -> {
                        // nothingChosen holds for a null options list or no checked option,
                        // which shows the placeholder and hides the remove control and the value
                        // text.
                        val nothingChosen = element.options?.filter { it.isChecked }.isNullOrEmpty()
                        if (nothingChosen) viewHolder.selectArrow.text =
                            element.placeholder else viewHolder.selectArrow.setText(R.string.change)

                        viewHolder.selectRemove.visibility =
                            if (nothingChosen) View.GONE else View.VISIBLE
                        viewHolder.selectValueDesc.visibility =
                            if (nothingChosen) View.GONE else View.VISIBLE
                        // Checked option values are joined with the joinToString default
                        // separator, so values "A" and "B" show as "A, B"; a null value
                        // contributes empty text.
                        viewHolder.selectValueDesc.text =
                            element.options?.filter { it.isChecked }
                                ?.joinToString { it.value.orEmpty() }
                    }

                    // Cities, warehouses, branches and products follow the same pattern: a null
                    // selected object means nothing is chosen, and otherwise its name is shown.
                    ElementType.CITIES -> {
                        val nothingChosen = element.selectedCity == null
                        if (nothingChosen) viewHolder.selectArrow.text =
                            element.placeholder else viewHolder.selectArrow.setText(R.string.change)

                        viewHolder.selectRemove.visibility =
                            if (nothingChosen) View.GONE else View.VISIBLE
                        viewHolder.selectValueDesc.visibility =
                            if (nothingChosen) View.GONE else View.VISIBLE
                        viewHolder.selectValueDesc.text = element.selectedCity?.name
                    }

                    ElementType.WAREHOUSES -> {
                        val nothingChosen = element.selectedWarehouse == null
                        if (nothingChosen) viewHolder.selectArrow.text =
                            element.placeholder else viewHolder.selectArrow.setText(R.string.change)

                        viewHolder.selectRemove.visibility =
                            if (nothingChosen) View.GONE else View.VISIBLE
                        viewHolder.selectValueDesc.visibility =
                            if (nothingChosen) View.GONE else View.VISIBLE
                        viewHolder.selectValueDesc.text = element.selectedWarehouse?.name
                    }

                    ElementType.BRANCHES -> {
                        val nothingChosen = element.selectedBranch == null
                        if (nothingChosen) viewHolder.selectArrow.text =
                            element.placeholder else viewHolder.selectArrow.setText(R.string.change)

                        viewHolder.selectRemove.visibility =
                            if (nothingChosen) View.GONE else View.VISIBLE
                        viewHolder.selectValueDesc.visibility =
                            if (nothingChosen) View.GONE else View.VISIBLE
                        viewHolder.selectValueDesc.text = element.selectedBranch?.name
                    }

                    ElementType.PRODUCTS -> {
                        val nothingChosen = element.selectedProduct == null
                        if (nothingChosen) viewHolder.selectArrow.text =
                            element.placeholder else viewHolder.selectArrow.setText(R.string.change)

                        viewHolder.selectRemove.visibility =
                            if (nothingChosen) View.GONE else View.VISIBLE
                        viewHolder.selectValueDesc.visibility =
                            if (nothingChosen) View.GONE else View.VISIBLE
                        viewHolder.selectValueDesc.text = element.selectedProduct?.name
                    }

                    ElementType.DATE -> {
                        // A selectedTime of zero or below counts as unset. The date is still
                        // formatted in that case, but its text view is hidden.
                        val nothingChosen = element.selectedTime <= 0
                        if (nothingChosen) viewHolder.selectArrow.text =
                            element.placeholder else viewHolder.selectArrow.setText(R.string.change)

                        viewHolder.selectRemove.visibility =
                            if (nothingChosen) View.GONE else View.VISIBLE
                        viewHolder.selectValueDesc.visibility =
                            if (nothingChosen) View.GONE else View.VISIBLE
                        // Formatting uses a fixed UTC zone rather than the device zone, so the
                        // shown day comes from the UTC calendar date of selectedTime.
                        viewHolder.selectValueDesc.text =
                            getFormattedDate(
                                element.selectedTime,
                                "dd.MM.yyyy",
                                TimeZone.getTimeZone("UTC")
                            )
                    }

                    else -> {
                        // No value line is shown here, only the placeholder arrow and the label.
                        viewHolder.selectRemove.visibility = View.GONE
                        viewHolder.selectValueDesc.visibility = View.GONE
                    }
                }
            }

            is ViewHolderElementFiles -> {

                // Same error border rule as the select rows.
                viewHolder.filesRootLayout.setBackgroundResource(
                    if (element.isError) R.drawable.background_border_red
                    else R.drawable.background_border_no_focus
                )

                // Tapping the arrow goes to the listener, which is where files are added.
                viewHolder.filesArrow.setOnClickListener(
                    CustomClickListener(WeakReference(this), position)
                )
                viewHolder.filesArrow.text = element.placeholder
                // The add control disappears once the count reaches filesLimit. For example, with
                // filesLimit 3 and three files selected it is hidden, and with two it is shown; a
                // null list counts as zero.
                viewHolder.filesArrow.visibility =
                    if ((element.selectedFiles?.size ?: 0) >= filesLimit) View.GONE else View.VISIBLE
                viewHolder.filesTitle.text = element.label
                viewHolder.selectedFiles.visibility =
                    if (element.selectedFiles.isNullOrEmpty()) View.GONE else View.VISIBLE
                // A new FileAdapter is built on every bind from the file names alone, while the
                // selection itself stays in element.selectedFiles.
                viewHolder.selectedFiles.adapter = FileAdapter(
                    element.selectedFiles?.map { ProductFile(filename = it.name) }?.toMutableList() ?: ArrayList(),
                    object : BaseAdapter.BaseItemClicked<ProductFile> {
                        // filePosition indexes the inner list, which maps one-to-one onto
                        // selectedFiles. After removal, the outer row is rebound so the add
                        // control's visibility and the inner list refresh.
                        override fun onBaseItemClicked(model: ProductFile, filePosition: Int) {
                            element.selectedFiles?.removeAt(filePosition)
                            notifyItemChanged(position)
                        }
                    }
                )
            }

            is ViewHolderElementScale -> viewHolder.setScale(element)
            is ViewHolderElementRating -> viewHolder.setRating(element)
            is ViewHolderButton -> viewHolder.confirmBtn.setOnClickListener(
                CustomClickListener(WeakReference(this), position)
            )
        }
    }

    /**
     * Holds the adapter through a WeakReference, so onClick does nothing once the adapter has been
     * garbage-collected.
     */
    private class CustomClickListener(
        private val weakRef: WeakReference<FeedbackDetailAdapter>,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            weakRef.get()?.apply {
                // getOrNull skips a position captured earlier that is now past the end of the
                // list, instead of throwing.
                dataList.getOrNull(position)?.run {
                    // The error is cleared before branching, so it resets whichever control was
                    // tapped.
                    isError = false
                    // Only the remove control is handled locally. The select arrow, files arrow
                    // and confirm button all go to the listener.
                    if (view?.id == R.id.selectRemove) {
                        clearSelection()
                        notifyItemChanged(position)
                    } else {
                        listener.onElementClicked(this, position)
                    }
                }
            }
        }
    }

    /**
     * Plain view lookups; all logic for select rows lives in setHolderData.
     */
    inner class ViewHolderElementSelect(convertView: View) : ViewHolder(convertView) {
        val selectArrow = convertView.findViewById<TextView>(R.id.selectArrow)
        val selectTitle = convertView.findViewById<TextView>(R.id.selectTitle)
        val selectRemove = convertView.findViewById<View>(R.id.selectRemove)
        val selectValueDesc = convertView.findViewById<TextView>(R.id.selectValueDesc)
        val selectRootLayout = convertView.findViewById<View>(R.id.select_root_layout)
    }

    /**
     * The holder is its own TextWatcher and writes typed text into whichever element it was last
     * bound to.
     */
    inner class ViewHolderElementInput(binding: ItemElementInputBinding) : ViewHolder(binding.root),
        TextWatcher {

        private val inputElementTitle = binding.inputElementTitle
        private val inputElement: InputLayoutView = binding.inputElement
        /**
         * Reassigned on each bind, so after recycling, edits go to the newly bound element.
         */
        private var element: FeedbackElement? = null

        fun setUpInput(item: FeedbackElement) {
            // Assigned before setText, so any text-change callback fired by the new text writes to
            // the element being bound rather than the previous one.
            element = item

            inputElementTitle.text = item.label
            inputElementTitle.visibility = if (item.label.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            inputElement.setText(item.inputValue ?: "")
            inputElement.setHint(item.placeholder)
            inputElement.setSingleLine(item.type != ElementType.TEXT)
            inputElement.setPhoneType(item.type == ElementType.PHONE)

            inputElement.addTextChangedListener(this)
            // Input type is derived from the element type; TEXT, and any type not listed, gets
            // multi-line text.
            inputElement.setInputType(when (element?.type) {
                ElementType.NAME -> InputType.TYPE_TEXT_FLAG_CAP_WORDS
                ElementType.PHONE -> InputType.TYPE_CLASS_PHONE
                ElementType.EMAIL -> InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                ElementType.INPUT -> InputType.TYPE_CLASS_TEXT
                ElementType.NUMBER -> InputType.TYPE_CLASS_NUMBER
                else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            })
            // Applied on every bind, so a recycled holder does not keep another element's error
            // state.
            inputElement.showError(item.isError, false)
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun afterTextChanged(p0: Editable?) {}

        override fun onTextChanged(new: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // The stored value is trimmed, so typing "  abc " stores "abc" while the field still
            // shows the spaces.
            element?.inputValue = new?.trim().toString()
        }
    }

    /**
     * Switch rows keep their state in inputValue as "1" or "0".
     */
    inner class ViewHolderElementSwitch(convertView: View) : ViewHolder(convertView),
        CompoundButton.OnCheckedChangeListener {

        private val inputElementTitle = convertView.findViewById<TextView>(R.id.switchElementTitle)
        private val inputElement = convertView.findViewById<SwitchCompat>(R.id.switchElement)
        private var element: FeedbackElement? = null

        fun setUpSwitch(item: FeedbackElement) {
            // Assigned before isChecked is set, so a listener already attached from an earlier
            // bind records this same element's value.
            element = item

            inputElementTitle.text = item.label
            inputElementTitle.visibility = if (item.label.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            inputElement.text = item.placeholder
            // The switch is checked only when getInt on inputValue returns 1, for example after an
            // earlier toggle stored "1".
            inputElement.isChecked = item.inputValue.getInt() == 1

            inputElement.setOnCheckedChangeListener(this)
            inputElement.setBackgroundResource(
                if (item.isError) R.drawable.background_border_red
                else R.drawable.background_border_no_focus
            )
        }

        override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean) {
            element?.inputValue = if (isChecked) "1" else "0"
            // A toggle can change which elements showField lets through, so the whole list is
            // rebound. Posting to the main looper runs that rebind after the current callback,
            // which can itself come from setting isChecked during a bind.
            Handler(Looper.getMainLooper()).post { notifyDataSetChanged() }
        }
    }

    inner class ViewHolderElementScale(convertView: View) : ViewHolder(convertView),
        OnSeekChangeListener {

        /**
         * The element whose selectedRate this holder's seek bar writes to.
         */
        private var element: FeedbackElement? = null
        private val npsSeekBar = convertView.findViewById<IndicatorSeekBar>(R.id.npsSeekBar)
        private val minValue = convertView.findViewById<TextView>(R.id.minValue)
        private val maxValue = convertView.findViewById<TextView>(R.id.maxValue)
        private val scaleTitle = convertView.findViewById<TextView>(R.id.scaleTitle)
        private val scalePlaceholder = convertView.findViewById<TextView>(R.id.scalePlaceholder)

        fun setScale(item: FeedbackElement) {
            // An element's first bind starts at half the maximum; later binds restore its stored
            // selectedRate, read before the attached listener can overwrite it.
            val rate = if (shownScales.add(item.id)) item.max / 2F else item.selectedRate
            // For example, with min 0 and max 10 the first bind shows 5. Only max is used, so min
            // 4 and max 10 also start at 5.
            element = item
            // The range is set before setProgress, so the value is applied against this element's
            // bounds rather than those of the element bound earlier.
            npsSeekBar.min = item.min
            npsSeekBar.max = item.max
            npsSeekBar.setOnSeekChangeListener(this)
            // The listener is already attached, so it writes that value back.
            npsSeekBar.setProgress(rate)
            // The bounds are shown truncated to whole numbers, so 10.0 shows as "10" and 7.9 as
            // "7".
            minValue.text = item.min.toInt().toString()
            maxValue.text = item.max.toInt().toString()
            scaleTitle.text = element?.label
            scalePlaceholder.text = element?.placeholder
            scaleTitle.visibility = View.VISIBLE
            scalePlaceholder.visibility =
                if (scalePlaceholder.text.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        override fun onSeeking(seekParams: SeekParams?) {
            // Every seek update overwrites selectedRate; null params store 0.
            element?.selectedRate = seekParams?.progress?.toFloat() ?: 0F
        }

        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {}
        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {}
    }

    /**
     * The row holds two rating bars, and only one is used per element.
     */
    inner class ViewHolderElementRating(convertView: View) : ViewHolder(convertView),
        RatingBar.OnRatingBarChangeListener {

        private val ratingBar5 = convertView.findViewById<RatingBar>(R.id.ratingBar5)
        private val ratingBar10 = convertView.findViewById<RatingBar>(R.id.ratingBar10)
        private val ratingPlaceholder = convertView.findViewById<TextView>(R.id.ratingPlaceholder)
        private val ratingTitle = convertView.findViewById<TextView>(R.id.ratingTitle)

        private var element: FeedbackElement? = null

        fun setRating(item: FeedbackElement) {
            element = item
            // A max of exactly 5 uses the five-star bar; any other max, such as 10 or 7, uses the
            // ten-star bar.
            ratingBar5.visibility = if (item.max == 5f) View.VISIBLE else View.GONE
            ratingBar10.visibility = if (item.max == 5f) View.GONE else View.VISIBLE
            ratingPlaceholder.text = item.placeholder
            ratingTitle.text = item.label
            // element is set first, so a listener attached in an earlier bind records this item's
            // own rating.
            if (ratingBar5.visibility == View.VISIBLE) ratingBar5.rating = item.selectedRate else ratingBar10.rating = item.selectedRate
            // The listener goes only on the visible bar, so the hidden one never writes.
            if (ratingBar5.visibility == View.VISIBLE) ratingBar5.onRatingBarChangeListener =
                this else ratingBar10.onRatingBarChangeListener = this
        }

        override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
            // fromUser is ignored, so ratings set in code are stored as well as ratings set by the
            // user.
            element?.selectedRate = rating
        }
    }

    /**
     * View lookups for the files row; setHolderData fills them and builds the inner FileAdapter.
     */
    inner class ViewHolderElementFiles(convertView: View) : ViewHolder(convertView) {
        val filesRootLayout: View = convertView.findViewById(R.id.filesRootLayout)
        val filesArrow: TextView = convertView.findViewById(R.id.filesArrow)
        val filesTitle: TextView = convertView.findViewById(R.id.filesTitle)
        val selectedFiles: RecyclerView = convertView.findViewById(R.id.selectedFiles)
    }

    /**
     * Used for every type without its own layout.
     */
    inner class ViewHolderElementTitle(convertView: View) : ViewHolder(convertView) {
        val inputTitle = convertView.findViewById<TextView>(R.id.inputTitle)
    }

    /**
     * Its click is routed through CustomClickListener to the listener.
     */
    inner class ViewHolderButton(binding: ItemElementBtnBinding) : ViewHolder(binding.root) {
        val confirmBtn: TextView = binding.confirmBtn
    }
}
