/*
 * Lets the user edit their profile. It fills the system fields (name, last name, middle name,
 * phone, email, birthday) from DataManager.user, shows or hides each one according to
 * AppSettings.systemAdditionalFields, and draws the configured custom fields inside a
 * FeedbackItemsView. Pressing activate checks the required system fields in order and then runs
 * the custom-field validation, which ends in onClickFeedbackDone sending everything to
 * UserPresenter.updateUser. When renderUser answers, the user is stored, a fragment result is
 * posted and the screen closes. One UTC calendar carries the birthday from prefill, through the
 * picker, to submission.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.ElementType
import com.pririvex.library.data.model.Feedback
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.data.model.User
import com.pririvex.library.databinding.FragmentProfileFieldsBinding
import com.pririvex.library.presentation.presenter.UserPresenter
import com.pririvex.library.presentation.view.activities.helper.BackPressedListener
import com.pririvex.library.presentation.view.loaddata.UserDataView
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.formatPhone
import com.pririvex.library.utils.getFormattedDate
import com.pririvex.library.utils.hideSoftKeyboard
import com.pririvex.library.utils.showErrorAlert
import com.pririvex.library.utils.getDigits
import com.pririvex.library.utils.isEmailValid
import com.pririvex.library.utils.isPhoneValid
import com.pririvex.library.utils.ui.feedback_view.FeedbackItemsView
import java.io.File
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.TimeZone

class ProfileFieldsFragment : BaseFragment(), UserDataView, BackPressedListener, FeedbackItemsView.FeedbackViewListener {

    /**
     * Created in setData and destroyed in onDestroyView; the ?. calls make a missing presenter a
     * no-op.
     */
    private var presenter: UserPresenter? = null
    /**
     * Kept so onBackPressed can close an open picker instead of leaving the screen.
     */
    private var alertDate: SingleDateAndTimePickerDialog? = null
    /**
     * Casts the base viewBinding and throws if it is null, so it may only be read while the view
     * exists.
     */
    private val binding: FragmentProfileFieldsBinding
        get() = viewBinding!! as FragmentProfileFieldsBinding
    /**
     * Used both to hold the birthday and to format it, so the shown date and the sent timestamp
     * follow the same zone whatever the device zone is.
     */
    private val timeZone: TimeZone = TimeZone.getTimeZone("UTC")
    // Default date for the birthday picker: noon UTC, twelve years back
    private var calendar: Calendar = Calendar.getInstance(timeZone).also {
        it.set(Calendar.HOUR_OF_DAY, 12)
        it.set(Calendar.MINUTE, 0)
        it.set(Calendar.MILLISECOND, 0)
        it.add(Calendar.YEAR, -12)
    }
    /**
     * Stays null when AppSettings.userAdditionalFields is null; sendRequest then submits with an
     * empty element list.
     */
    private var feedbackItemsView: FeedbackItemsView? = null

    companion object {
        /**
         * "data" holds system field labels that must be shown because they are in error, and a
         * non-empty "values" marks custom fields in error and triggers automatic validation; both
         * are read once in updateView and then cleared.
         */
        fun getInstance(
            returnResult: Boolean = false,
            errorSystemFields: Array<String> = arrayOf(),
            errorCustomFields: Array<String> = arrayOf(),
        ): ProfileFieldsFragment {
            val fragment = ProfileFieldsFragment()
            fragment.arguments = bundleOf("code" to returnResult, "data" to errorSystemFields, "values" to errorCustomFields)
            return fragment
        }
    }

    /**
     * Returning null means this screen has no pull-to-refresh.
     */
    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    /**
     * The back listener is cleared before the presenter is destroyed, so later back presses no
     * longer reach this fragment once its views are gone.
     */
    override fun onDestroyView() {
        (baseActivity).setBackPressedListener(null)
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentProfileFieldsBinding.inflate(inflater, container, false)
    }

    /**
     * Click listeners are attached before updateView fills the fields.
     */
    override fun setData(saved: Bundle?) {
        setBottomPadding = true
        (baseActivity).setBackPressedListener(this)
        setOnClickListener()
        presenter = UserPresenter(this)
        updateView()
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
    }

    override fun onClick(v: View) {}

    private fun updateView() {
        fun updateUserField() {
            // The return leaves only updateUserField when there is no user, so the listeners and
            // custom fields below are still set up with empty inputs.
            with(DataManager.user ?: return) {
                binding.name.setText(firstName)
                binding.surname.setText(lastName)
                binding.middleName.setText(surname)
                // A null or blank phone leaves the field untouched rather than formatting an empty
                // string.
                phone?.let {
                    if (it.isNotBlank()) {
                        binding.phone.setText(StringBuilder(it).formatPhone())
                    }
                }
                binding.email.setText(email)
                birthday?.let { birthday ->
                    if (birthday > 0L) {
                        // The stored birthday is in seconds; for example 946684800 becomes
                        // 946684800000 ms. The time is then set to noon UTC, so the dd.MM.yyyy
                        // text always names the stored calendar day.
                        calendar.timeInMillis = (birthday * 1000)
                        calendar.set(Calendar.HOUR_OF_DAY, 12)
                        calendar.set(Calendar.MINUTE, 0)
                        calendar.set(Calendar.MILLISECOND, 0)
                        calendar.timeZone = timeZone
                        binding.birthday.setText(calendar.timeInMillis.getFormattedDate("dd.MM.yyyy", timeZone))
                    }
                }
                // The birthday is editable only when none is stored (null or 0 or less), which
                // matches the check in the birthday click listener.
                binding.birthday.setTextViewEnable(!((birthday ?: 0L) > 0L))
            }
        }
        updateUserField()
        // One listener serves all five text fields and the policy checkbox, and it reaches the
        // fragment only through a weak reference.
        val textChangedListener = with(WeakReference(this)) { TextChangedListener(this) }
        binding.name.addTextChangedListener(textChangedListener)
        binding.surname.addTextChangedListener(textChangedListener)
        binding.middleName.addTextChangedListener(textChangedListener)
        binding.phone.addTextChangedListener(textChangedListener)
        binding.email.addTextChangedListener(textChangedListener)
        // Exactly one of phone and email is editable, chosen by whether AppSettings.authorization
        // equals 0.
        binding.phone.setEditTextEnable(AppSettings.authorization == 0)
        binding.email.setEditTextEnable(AppSettings.authorization != 0)
        binding.policyView.policyCheckbox.setOnCheckedChangeListener(textChangedListener)
        // This is set after the listener is attached, so a change from unchecked runs
        // onCheckedChanged and enables activate.
        binding.policyView.policyCheckbox.isChecked = true
        setupPolicy(binding.policyView.policyText)
        val userAdditionalFields = AppSettings.userAdditionalFields
        if (userAdditionalFields != null) {
            binding.fieldsContainer.isVisible = userAdditionalFields.isNotEmpty()
            // When the screen was opened with custom field errors, each element is told to show
            // its required state.
            val hasCustomFieldErrors = arguments?.getStringArray("values")?.isNotEmpty() ?: false
            userAdditionalFields.forEach {
                it.updateRequiredProfile(hasCustomFieldErrors)
                // A stored value is matched to its configured element by fieldId; elements with no
                // stored value keep their defaults.
                DataManager.user?.additionalFields?.firstOrNull { fl -> fl.fieldId == it.id }?.let { field ->
                    when (field.field?.type) {
                        ElementType.SELECT, ElementType.RADIO -> {
                            // Stored choices are comma-separated and trimmed before comparing; for
                            // example, "red, blue" checks the options whose value is "red" or
                            // "blue".
                            val values = field.value?.split(",") ?: emptyList()
                            it.options?.forEach { fo ->
                                fo.isChecked = values.firstOrNull { str -> str.trim() == fo.value } != null
                            }
                        }
                        ElementType.FILES -> {
                            field.file?.let { file ->
                                file.filename?.let { name ->
                                    it.selectedFiles = arrayListOf()
                                    it.selectedFiles?.add(File(name))
                                }
                            }
                        }
                        else -> {
                            it.inputValue = field.value
                        }
                    }
                }
            }
            // Old views are cleared so that a repeated updateView does not stack a second
            // custom-field form.
            binding.fieldsContainer.removeAllViews()
            feedbackItemsView = FeedbackItemsView(requireContext(), 1)
            feedbackItemsView?.renderUI(Feedback(elements = userAdditionalFields), this, false)
            binding.fieldsContainer.addView(feedbackItemsView)
        }
        // Visibility from settings is applied first, so showErrorFields can then force error
        // fields visible even if settings hide them.
        checkSystemFields()
        showErrorFields()
    }

    private class TextChangedListener constructor(private val weakReference: WeakReference<ProfileFieldsFragment>) :
        TextWatcher, CompoundButton.OnCheckedChangeListener {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        /**
         * Any change revalidates all five fields, not only the one that was edited.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val fragment = weakReference.get()
            if (fragment != null) {
                with(fragment) {
                    binding.name.setValid(!binding.name.text.isBlank())
                    binding.surname.setValid(!binding.surname.text.isBlank())
                    binding.middleName.setValid(!binding.middleName.text.isBlank())
                    binding.phone.setValid(binding.phone.text.isPhoneValid())
                    binding.email.setValid(binding.email.text.isEmailValid())
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // The policy checkbox alone controls whether the activate button can be pressed.
            weakReference.get()?.binding?.activate?.isEnabled = isChecked
        }
    }

    /**
     * A back press closes an open date picker first and leaves the screen only when no picker was
     * showing.
     */
    override fun onBackPressed() {
        if (!closeAlertDate()) {
            baseActivity.popBackStack()
        }
    }

    private fun closeAlertDate(): Boolean {
        // No picker yet counts as not displaying.
        val isDisplaying = alertDate?.isDisplaying ?: false
        if (isDisplaying) {
            alertDate?.close()
        }
        return isDisplaying
    }

    private fun checkSystemFields() {
        // A field is hidden when the settings list is null, has no entry with that label, or has
        // one that is not enabled.
        binding.name.isVisible = AppSettings.systemAdditionalFields?.firstOrNull { it.label == "firstname" }?.isEnabled ?: false
        binding.surname.isVisible = AppSettings.systemAdditionalFields?.firstOrNull { it.label == "lastname" }?.isEnabled ?: false
        binding.middleName.isVisible = AppSettings.systemAdditionalFields?.firstOrNull { it.label == "surname" }?.isEnabled ?: false
        binding.email.isVisible = AppSettings.systemAdditionalFields?.firstOrNull { it.label == "email" }?.isEnabled ?: false
        binding.phone.isVisible = AppSettings.systemAdditionalFields?.firstOrNull { it.label == "phone" }?.isEnabled ?: false
        binding.birthday.isVisible = AppSettings.systemAdditionalFields?.firstOrNull { it.label == "birthday" }?.isEnabled ?: false
    }

    private fun setOnClickListener() {
        binding.activate.setOnClickListener {
            sendRequest()
        }
        binding.birthday.setOnClickListener {
            // Same rule as the editable state set in updateView: the picker opens only while no
            // birthday is stored.
            if ((DataManager.user?.birthday ?: 0L) <= 0L) {
                showDatePicker()
            }
        }
        binding.cancel.setOnClickListener {
            baseActivity.popBackStack()
        }
        // Tapping the root view closes the screen, just like cancel.
        binding.root.setOnClickListener {
            baseActivity.popBackStack()
        }
    }

    private fun showDatePicker() {
        // The picker starts at the calendar's date: the stored birthday if there was one, or
        // otherwise noon UTC twelve years back.
        alertDate = SingleDateAndTimePickerDialog.Builder(requireContext())
            .curved()
            .title(getString(R.string.bday))
            .mainColor(requireContext().fetchAccentColor(R.attr.colorAccent))
            .defaultDate(calendar.time)
            .displayMinutes(false)
            .displayHours(false)
            .displayDays(false)
            .displayMonth(true)
            .displayYears(true)
            .displayDaysOfMonth(true)
            .listener { date ->
                calendar.time = date
                // The picked date is kept in the shared calendar, which onClickFeedbackDone later
                // converts to seconds.
                calendar.timeZone = timeZone
                binding.birthday.setText(calendar.timeInMillis.getFormattedDate("dd.MM.yyyy", timeZone))
            }
            .build()
        alertDate?.display()
    }

    private fun showErrorFields() {
        arguments?.run {
            // Labels not listed below are ignored.
            getStringArray("data")?.forEach {
                when (it) {
                    "firstname" -> {
                        binding.name.visibility = View.VISIBLE
                    }
                    "lastname" -> {
                        binding.surname.visibility = View.VISIBLE
                    }
                    "surname" -> {
                        binding.middleName.visibility = View.VISIBLE
                    }
                    "email" -> {
                        binding.email.visibility = View.VISIBLE
                    }
                    "phone" -> {
                        binding.phone.visibility = View.VISIBLE
                    }
                    "birthday" -> {
                        binding.birthday.visibility = View.VISIBLE
                    }
                }
            }
            getStringArray("values")?.let { data ->
                if (data.isNotEmpty()) {
                    // Validation of the custom fields runs after 1000 ms, so their errors are
                    // highlighted without a button press.
                    feedbackItemsView?.postDelayed({
                        feedbackItemsView?.validateAndSendRequest()
                    }, 1000)
                }
            }
        }
        // Clearing the arguments makes the forced visibility and the auto-validation run only once
        // for this fragment.
        arguments = null
    }

    private fun showNameError() {
        showErrorAlert(baseActivity, baseActivity.getString(R.string.enter_your_name))
        binding.name.showError()
    }

    private fun showLastnameError() {
        showErrorAlert(baseActivity, baseActivity.getString(R.string.enter_field) + binding.surname.hint)
        binding.surname.showError()
    }

    private fun showSurnameError() {
        showErrorAlert(baseActivity, baseActivity.getString(R.string.enter_field) + binding.middleName.hint)
        binding.middleName.showError()
    }

    private fun showPhoneError() {
        showErrorAlert(baseActivity, baseActivity.getString(R.string.your_phone))
        binding.phone.showError()
    }

    private fun showEmailError() {
        showErrorAlert(baseActivity, baseActivity.getString(R.string.wrong_email))
        binding.email.showError()
    }

    private fun showBDayError() {
        showErrorAlert(baseActivity, baseActivity.getString(R.string.enter_field) + binding.birthday.hint)
        binding.birthday.showError()
    }

    /**
     * Only fields whose entry has isRequiredBonusProgram true are checked. The checks run in a
     * fixed order, and the first failure shows its alert and stops.
     */
    private fun sendRequest() {
        hideSoftKeyboard(activity)
        if (binding.name.text.isBlank() && (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "firstname" }?.isRequiredBonusProgram == true)) {
            showNameError()
            return
        }
        if (binding.surname.text.isBlank() && (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "lastname" }?.isRequiredBonusProgram == true)) {
            showLastnameError()
            return
        }
        if (binding.middleName.text.isBlank() && (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "surname" }?.isRequiredBonusProgram == true)) {
            showSurnameError()
            return
        }
        if (!binding.phone.text.isPhoneValid() && (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "phone" }?.isRequiredBonusProgram == true)) {
            showPhoneError()
            return
        }
        if (!binding.email.text.isEmailValid() && (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "email" }?.isRequiredBonusProgram == true)) {
            showEmailError()
            return
        }
        if (binding.birthday.text.isBlank() && (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "birthday" }?.isRequiredBonusProgram == true)) {
            showBDayError()
            return
        }
        // When there is no custom-field view, the elvis branch submits right away with an empty
        // element list.
        feedbackItemsView?.validateAndSendRequest() ?: onClickFeedbackDone(null, arrayListOf())
    }

    override fun onClickFeedbackDone(id: Long?, feedbackElements: ArrayList<FeedbackElement>?) {
        // The phone is sent as digits only, and a digit value of 0 or less becomes "". The
        // birthday is sent in seconds, or as null when the field is blank; for example,
        // 946728000000 ms becomes "946728000".
        presenter?.updateUser(
            binding.email.text,
            binding.name.text,
            binding.surname.text,
            binding.phone.text?.getDigits()?.let { if (it <= 0L) "" else it.toString() },
            secondName = binding.middleName.text,
            birthday = if (binding.birthday.text.isNullOrBlank()) null else (calendar.timeInMillis / 1000).toString(),
            elements = feedbackElements,
        )
    }

    override fun getData() {

    }

    /**
     * The result is keyed by the simple class name "ProfileFieldsFragment" and has an empty
     * bundle, so a listener only learns that the profile was saved.
     */
    override fun renderUser(user: User) {
        DataManager.user = user
        setFragmentResult(javaClass.simpleName,  bundleOf())
        baseActivity.popBackStack()
    }

    override fun userDeleted() {

    }

    override val destroyView = true

    override val setupUI = true

    override fun renderLoginCode(needSignUp: Boolean, message: String?, code: String?) {

    }
}
