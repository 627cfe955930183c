/*
 * Shows a feedback form as a list of elements, fills contact and location fields from DataManager,
 * and checks required fields before it passes the element list to a FeedbackViewListener. A click
 * on a picker-type element stores that element in TransferManager.feedbackElement, then opens a
 * fragment, the file chooser or a date dialog. Results come back through the "FeedbackItemsView"
 * fragment result or onFileSelected, and each one refreshes the row at the element's saved
 * position. renderUI must run before validateAndSendRequest, since validation reads the feedback
 * it stores. The fragment-result and file hooks are wired only when the context is a BaseActivity.
 */
package com.pririvex.library.utils.ui.feedback_view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.ElementType
import com.pririvex.library.data.model.Feedback
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.databinding.ViewRecyclerBinding
import com.pririvex.library.presentation.view.activities.BaseActivity
import com.pririvex.library.presentation.view.activities.helper.FileSelectListener
import com.pririvex.library.presentation.view.activities.helper.TransferManager
import com.pririvex.library.presentation.view.fragments.BranchesFragment
import com.pririvex.library.presentation.view.fragments.FeedbackSelectionFragment
import com.pririvex.library.presentation.view.fragments.MenuSectionFragment
import com.pririvex.library.presentation.view.fragments.PRODUCTS_SEARCH
import com.pririvex.library.presentation.view.fragments.checkout.sdek.CITIES_ON_FEEDBACK
import com.pririvex.library.presentation.view.fragments.checkout.sdek.CitySearchFragment
import com.pririvex.library.presentation.view.fragments.checkout.sdek.WAREHOUSES_ON_FEEDBACK
import com.pririvex.library.utils.FILES_LIMIT
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.formatPhone
import com.pririvex.library.utils.hideSoftKeyboard
import com.pririvex.library.utils.showErrorAlert
import java.io.File
import java.util.Calendar
import java.util.TimeZone

/**
 * The view has no (Context, AttributeSet) constructor, so it can be created only from code and not
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
class FeedbackItemsView(context: Context, filesLimit: Int = FILES_LIMIT) : LinearLayout(context),
    FileSelectListener, FeedbackDetailAdapter.FeedbackClickListener {
    /**
     * The adapter reports row clicks back to this view, and filesLimit is passed through to it.
     */
    private var adapter: FeedbackDetailAdapter = FeedbackDetailAdapter(listener = this, filesLimit = filesLimit)
    /**
     * attachToRoot is true, so the inflated recycler layout becomes a child of this LinearLayout.
     */
    private val binding: ViewRecyclerBinding = ViewRecyclerBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    /**
     * Stays null until renderUI runs; while it is null, isEmpty is true and validateAndSendRequest
     * calls no listener but still returns true.
     */
    private var feedback: Feedback? = null
    private var alertDate: SingleDateAndTimePickerDialog? = null

    private var listener: FeedbackViewListener?= null

    init {
        (context as? BaseActivity)?.let {
            // Registers this view so that a file picked after openFolder reaches onFileSelected.
            it.setFileSelectListener(this)
            // Refresh the element that was edited in a picker fragment
            it.supportFragmentManager.setFragmentResultListener("FeedbackItemsView", it) { _, _ ->
                TransferManager.feedbackElement?.let { feedbackElement ->
                    adapter.notifyItemChanged(feedbackElement.position)
                }
            }
        }
        binding.recyclerView.adapter = adapter
    }

    /**
     * True when feedback, its element list or that list's contents are missing; an appended BUTTON
     * element counts as content.
     */
    val isEmpty: Boolean get() = feedback?.elements.isNullOrEmpty()

    /**
     * Both the prefill and the trailing BUTTON element depend on showConfirmBtn; when it is false,
     * elements are shown with the values they arrive with.
     */
    fun renderUI(item: Feedback, listener: FeedbackViewListener?, showConfirmBtn: Boolean) {
        this.listener = listener
        feedback = item
        if (showConfirmBtn) {
            item.elements?.forEach { feedbackElement ->
                when(feedbackElement.type){
                    ElementType.NAME -> {
                        // Only a non-blank user value overwrites, so an existing inputValue is
                        // kept when the profile field is null or blank.
                        if (!DataManager.user?.fullName.isNullOrBlank()) {
                            feedbackElement.inputValue = DataManager.user?.fullName
                        }
                    }

                    ElementType.PHONE -> {
                        if (!DataManager.user?.phone.isNullOrBlank()) {
                            // The stored phone is the user's phone run through formatPhone on a
                            // StringBuilder.
                            feedbackElement.inputValue = StringBuilder(DataManager.user?.phone ?: "").formatPhone()
                        }
                    }

                    ElementType.EMAIL -> {
                        if (!DataManager.user?.email.isNullOrBlank()) {
                            feedbackElement.inputValue = DataManager.user?.email
                        }
                    }

                    ElementType.CITIES -> {
                        if (DataManager.city != null) {
                            feedbackElement.selectedCity = DataManager.city
                        }
                    }

                    ElementType.WAREHOUSES -> {
                        if (DataManager.warehouse != null) {
                            // The selection is the matching instance from DataManager.warehouses
                            // by id, or null when that list has no such id.
                            feedbackElement.selectedWarehouse = DataManager.warehouses.find {
                                it.id == DataManager.warehouse?.id
                            }
                        }
                    }

                    else -> Unit
                }
            }
        }
        if (showConfirmBtn) {
            // The BUTTON is added to item.elements itself, so it also appears in elements and in
            // the list given to onClickFeedbackDone.
            item.elements?.add(FeedbackElement(type = ElementType.BUTTON))
        }
        // Hidden elements never reach the adapter, so adapter positions index this visible sublist
        // and not item.elements.
        item.elements?.filter { !it.isHidden }?.let { adapter.addAll(it) }
    }

    /**
     * The position is saved on the element and the element is kept in TransferManager, so picker
     * results and chosen files can refresh the right row. Types not listed here do nothing beyond
     * that.
     */
    override fun onElementClicked(feedbackElement: FeedbackElement, position: Int) {
        feedbackElement.position = position
        TransferManager.feedbackElement = feedbackElement
        (context as? BaseActivity)?.let { baseActivity ->
            baseActivity.hideSoftKeyboard()
            when (feedbackElement.type) {
                ElementType.CITIES -> {
                    baseActivity.addFragment(
                        CitySearchFragment.getInstance(CITIES_ON_FEEDBACK, null, isReply = true),
                        false
                    )
                }

                ElementType.WAREHOUSES -> {
                    baseActivity.addFragment(
                        CitySearchFragment.getInstance(
                            WAREHOUSES_ON_FEEDBACK,
                            null,
                            isReply = true
                        ),
                        false
                    )
                }

                ElementType.SELECT, ElementType.RADIO -> {
                    baseActivity.addFragment(
                        FeedbackSelectionFragment.getInstance(feedbackElement),
                        false
                    )
                }

                ElementType.BRANCHES -> {
                    // A null label is passed as an empty string.
                    baseActivity.addFragment(
                        BranchesFragment.getInstance(
                            feedbackElement.label ?: "", true, isReply = true
                        ), false
                    )
                }

                ElementType.PRODUCTS -> {
                    baseActivity.addFragment(
                        MenuSectionFragment.getInstance(
                            0,
                            feedbackElement.label,
                            PRODUCTS_SEARCH,
                            true,
                            returnCallback = true
                        ),
                        false
                    )
                }

                ElementType.DATE -> {
                    showDatePicker(feedbackElement, position)
                }

                ElementType.FILES -> {
                    // The chosen file arrives later in onFileSelected.
                    baseActivity.openFolder()
                }

                ElementType.BUTTON -> {
                    // The Boolean result is ignored here; a failure is already shown through
                    // showError.
                    validateAndSendRequest()
                }

                else -> Unit
            }
        }
    }

    /**
     * The field label follows the string resource, which ends with its own separator.
     */
    private fun showError(item: FeedbackElement, position: Int) {
        (context as? BaseActivity)?.let { baseActivity ->
            baseActivity.showErrorAlert(baseActivity.getString(R.string.enter_field) + item.label)
            // The row is rebound with isError set, and the next validation pass clears the flag
            // again.
            item.isError = true
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Walks the visible elements in order and stops at the first required one that fails its
     * check, which shows an alert and returns false. When all pass, it hands the full list to the
     * listener and returns true, even when no listener is set.
     */
    fun validateAndSendRequest(): Boolean {
        feedback?.elements?.filter { !it.isHidden }?.forEachIndexed { index, item ->
            if (item.isRequired) {
                // Only required elements up to the first failure are reset, so a later element
                // keeps any old error until the walk reaches it.
                item.isError = false
                // Indexes come from the visible elements only, matching the adapter positions.
                adapter.notifyItemChanged(index)
                when (item.type) {
                    ElementType.NAME, ElementType.PHONE, ElementType.EMAIL, ElementType.INPUT,
                    ElementType.TEXT, ElementType.NUMBER -> {
                        // Only null or empty text fails; whitespace-only input passes.
                        if (item.inputValue.isNullOrEmpty()) {
                            showError(item, index)
                            return false
                        }
                    }

                    ElementType.CITIES -> {
                        if (item.selectedCity == null) {
                            showError(item, index)
                            return false
                        }
                    }

                    ElementType.WAREHOUSES -> {
                        if (item.selectedWarehouse == null) {
                            showError(item, index)
                            return false
                        }
                    }

                    ElementType.SCALE -> {
                        // The range is inclusive: with min 1 and max 5, a rate of 0 fails and 5
                        // passes.
                        if (item.selectedRate !in item.min..item.max) {
                            showError(item, index)
                            return false
                        }
                    }

                    ElementType.SELECT -> {
                        // At least one option must be checked, and null options fail. RADIO
                        // elements fall to the else branch and are not checked.
                        if (item.options?.any { it.isChecked } != true) {
                            showError(item, index)
                            return false
                        }
                    }

                    ElementType.BRANCHES -> {
                        if (item.selectedBranch == null) {
                            showError(item, index)
                            return false
                        }
                    }

                    ElementType.PRODUCTS -> {
                        if (item.selectedProduct == null) {
                            showError(item, index)
                            return false
                        }
                    }

                    ElementType.DATE -> {
                        // A selectedTime of zero or less counts as no date picked.
                        if (item.selectedTime <= 0L) {
                            showError(item, index)
                            return false
                        }
                    }

                    ElementType.FILES -> {
                        if (item.selectedFiles.isNullOrEmpty()) {
                            showError(item, index)
                            return false
                        }
                    }

                    else -> Unit
                }
            }
        }
        // The list passed includes hidden elements and any appended BUTTON; the id may be null.
        feedback?.elements?.let { listener?.onClickFeedbackDone(feedback?.id, it) }
        return true
    }

    /**
     * Returns the same list the form edits, not a copy made here.
     */
    val elements: ArrayList<FeedbackElement>? get() = feedback?.elements

    interface FeedbackViewListener {
        fun onClickFeedbackDone(id: Long?, feedbackElements: ArrayList<FeedbackElement>?)
    }

    /**
     * The file goes to whichever element was clicked last, as held in TransferManager; when none
     * is stored, the file is dropped.
     */
    override fun onFileSelected(file: File) {
        val feedbackElement = TransferManager.feedbackElement
        if (feedbackElement != null) {
            feedbackElement.addFiles(file)
            adapter.notifyItemChanged(feedbackElement.position)
        }
    }

    /**
     * Builds a date-only picker (day of month, month, year) that starts at the element's getTime()
     * and uses the theme accent color.
     */
    private fun showDatePicker(
        feedbackElement: FeedbackElement, position: Int
    ) {
        alertDate = SingleDateAndTimePickerDialog.Builder(context)
            .curved().title(feedbackElement.label)
            .mainColor(context.fetchAccentColor(R.attr.colorAccent))
            .defaultDate(feedbackElement.getTime()).displayMinutes(false).displayHours(false)
            .displayDays(false).displayMonth(true).displayYears(true)
            .displayDaysOfMonth(true).listener { date ->
                val tz = TimeZone.getTimeZone("UTC")
                // Calendar.timeInMillis equals date.time whatever zone is set, so the stored value
                // is the picked instant in epoch milliseconds.
                val cal = Calendar.getInstance(tz)
                cal.time = date
                cal.timeZone = tz
                feedbackElement.selectedTime = cal.timeInMillis
                // Refreshes the row by the position captured at click time.
                adapter.notifyItemChanged(position)
            }.build()
        alertDate?.display()
    }
}
