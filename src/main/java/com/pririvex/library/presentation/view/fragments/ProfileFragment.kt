/*
 * Shows and edits the user's profile. Which built-in fields appear comes from
 * AppSettings.systemAdditionalFields, the starting values come from DataManager.user, and extra
 * custom fields are drawn by a FeedbackItemsView. setData hooks up back-press handling, hides
 * disabled fields and asks a UserPresenter for the user. Results arrive through the UserDataView
 * callbacks renderUser and userDeleted. Saving runs sendRequest's field checks, then the
 * custom-field view, and ends in onClickFeedbackDone, which passes every value to the presenter.
 * One UTC Calendar carries the birthday between the stored value, the date picker and the update
 * request.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.Feedback
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.data.model.User
import com.pririvex.library.databinding.FragmentProfileBinding
import com.pririvex.library.presentation.presenter.UserPresenter
import com.pririvex.library.presentation.view.activities.helper.BackPressedListener
import com.pririvex.library.presentation.view.dialogs.CustomDialog
import com.pririvex.library.presentation.view.dialogs.LogoutDialog
import com.pririvex.library.presentation.view.loaddata.UserDataView
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.formatPhone
import com.pririvex.library.utils.getDigits
import com.pririvex.library.utils.getFormattedDate
import com.pririvex.library.utils.hideSoftKeyboard
import com.pririvex.library.utils.isEmailValid
import com.pririvex.library.utils.isPhoneValid
import com.pririvex.library.utils.showErrorAlert
import com.pririvex.library.utils.ui.feedback_view.FeedbackItemsView
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

internal class ProfileFragment : BaseFragment(), UserDataView, BackPressedListener,
    FeedbackItemsView.FeedbackViewListener {
    /**
     * Kept so a back press can close an open picker instead of leaving the screen.
     */
    private var alertDate: SingleDateAndTimePickerDialog? = null
    private val timeZone: TimeZone = TimeZone.getTimeZone("UTC")
    /**
     * Default birthday for the picker: today twelve years back, pinned to 12:00 UTC. Every later
     * read and format also uses UTC, so the shown day matches the stored instant.
     */
    private var calendar: Calendar = Calendar.getInstance(timeZone).apply {
        set(Calendar.HOUR_OF_DAY, 12)
        set(Calendar.MINUTE, 0)
        set(Calendar.MILLISECOND, 0)
        add(Calendar.YEAR, -12)
    }
    private var presenter: UserPresenter? = null
    /**
     * When true, a successful save posts a fragment result and pops this screen instead of showing
     * a saved message.
     */
    private var returnResult = false
    /**
     * Set just before an update is sent, so the next renderUser is read as a save confirmation and
     * not as a fresh load.
     */
    private var updateRequest = false
    /**
     * Chooses which required flag sendRequest checks: isRequiredBonusProgram when true,
     * isRequiredRegister otherwise.
     */
    private var validateBonus = false
    private var feedbackItemsView: FeedbackItemsView? = null
    /**
     * The non-null assertion throws if this is read while viewBinding is null, for example after
     * the view is destroyed.
     */
    private val binding: FragmentProfileBinding
        get() = viewBinding!! as FragmentProfileBinding

    companion object {
        fun getInstance(): ProfileFragment = ProfileFragment()
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentProfileBinding.inflate(inflater, container, false)
    }

    /**
     * The back-press listener is cleared first so the activity stops sending back presses to a
     * fragment whose view is going away. The presenter is then shut down before the base class
     * tears the view down.
     */
    override fun onDestroyView() {
        baseActivity.setBackPressedListener(null)
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    /**
     * Hidden fields are settled before the presenter is created and asked for the user, so the
     * later updateView only fills fields whose visibility is already decided.
     */
    override fun setData(saved: Bundle?) {
        baseActivity.setBackPressedListener(this)
        binding?.topNavigation?.mainTitle?.setText(R.string.your_data)
        binding?.topNavigation?.titleCenter?.setText(R.string.your_data)
        binding?.topNavigation?.titleSearchIcon?.run {
            setImageResource(R.drawable.ic_exit)
            visibility = View.VISIBLE
        }
        checkSystemFields()
        presenter = UserPresenter(this)
        presenter?.getUser()
    }

    override val destroyView = true

    override val setupUI = true

    override fun getData() {}

    /**
     * Fills the form from the cached DataManager.user. If that user is null, the fields are left
     * untouched, but the watchers, editability and custom fields are still set up.
     */
    private fun updateView() {
        DataManager.user?.let {
            binding?.name?.setText(it.firstName)
            binding?.surname?.setText(it.lastName)
            binding?.middleName?.setText(it.surname)
            if (!it.phone.isNullOrBlank()) binding?.phone?.setText(formatPhone(StringBuilder(it.phone)))
            binding?.email?.setText(it.email)
            // The stored birthday is in seconds and the Calendar works in milliseconds. For
            // example, b = 1000 becomes 1,000,000 ms. The time is then reset to noon UTC, the same
            // as the default.
            it.birthday.takeIf { b -> b != null && b > 0 }?.let { b ->
                calendar.timeInMillis = b * 1000
                calendar.set(Calendar.HOUR_OF_DAY, 12)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                calendar.timeZone = timeZone
                binding?.birthday?.setText(calendar.timeInMillis.getFormattedDate("dd.MM.yyyy", timeZone))
            }
            // A birthday can be entered only while none is stored. A null or non-positive value
            // leaves the field enabled, and onClick checks the same condition before opening the
            // picker.
            binding?.birthday?.setTextViewEnable((it.birthday ?: 0) <= 0)
        }
        // Each watcher holds the fragment only weakly, so the EditText's listener list does not
        // keep the fragment alive.
        binding?.name?.addTextChangedListener(TextChangedListener(WeakReference(this)))
        binding?.surname?.addTextChangedListener(TextChangedListener(WeakReference(this)))
        binding?.middleName?.addTextChangedListener(TextChangedListener(WeakReference(this)))
        binding?.phone?.addTextChangedListener(TextChangedListener(WeakReference(this)))
        binding?.email?.addTextChangedListener(TextChangedListener(WeakReference(this)))
        // Exactly one of phone and email is editable: phone when AppSettings.authorization is 0,
        // email for any other value.
        binding?.phone?.setEditTextEnable(AppSettings.authorization == 0)
        binding?.email?.setEditTextEnable(AppSettings.authorization != 0)
        // When the custom-field list is null, the container is left alone and feedbackItemsView
        // stays null. sendRequest then skips custom validation.
        AppSettings.userAdditionalFields?.let {
            binding?.fieldsContainer?.visibility =
                if (it.isNotEmpty()) View.VISIBLE else View.GONE
            // Clearing the container first keeps a repeated updateView from stacking a second
            // FeedbackItemsView.
            binding?.fieldsContainer?.removeAllViews()
            feedbackItemsView = FeedbackItemsView(baseActivity, 1)
            feedbackItemsView?.renderUI(Feedback(elements = it), this, false)
            binding?.fieldsContainer?.addView(feedbackItemsView)
        }
    }

    /**
     * Each built-in field is shown only if the config holds an entry with its label and isEnabled
     * is true. A missing entry or a null list hides the field. Note that the middleName view is
     * tied to the "surname" label, while the surname view uses "lastname".
     */
    private fun checkSystemFields() {
        binding?.name?.visibility =
            if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "firstname" }?.isEnabled == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding?.surname?.visibility =
            if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "lastname" }?.isEnabled == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding?.middleName?.visibility =
            if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "surname" }?.isEnabled == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding?.email?.visibility =
            if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "email" }?.isEnabled == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding?.phone?.visibility =
            if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "phone" }?.isEnabled == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding?.birthday?.visibility =
            if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "birthday" }?.isEnabled == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding?.topNavigation?.back?.setOnClickListener(listener)
        binding?.save?.setOnClickListener(listener)
        binding?.changePassword?.setOnClickListener(listener)
        binding?.birthday?.setOnClickListener(listener)
        binding?.topNavigation?.titleSearchIcon?.setOnClickListener(listener)
        binding?.delete?.setOnClickListener(listener)
    }

    /**
     * Dispatches on the clicked view's id. Anything that matches none of the listed ids, including
     * the top bar's back button, pops the back stack.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding?.topNavigation?.titleSearchIcon?.id -> {
                LogoutDialog().show(childFragmentManager, "LogoutDialog")
            }
            binding?.birthday?.id -> {
                if ((DataManager.user?.birthday ?: 0L) <= 0L) {
                    showDatePicker()
                }
            }
            binding?.save?.id -> {
                sendRequest()
            }
            binding?.changePassword?.id -> {
                baseActivity.replaceFragment(ChangePasswordFragment.getInstance())
            }
            binding?.delete?.id -> {
                // The result listener is registered before the dialog is shown, keyed by the same
                // name used as the dialog tag. Any result delivered under that key deletes the
                // account, and the bundle is not inspected.
                childFragmentManager.setFragmentResultListener(
                    CustomDialog::class.java.simpleName,
                    this
                ) { _, _ -> presenter?.deleteAccount() }
                CustomDialog.getInstance(
                    getString(R.string.delete_account_title),
                    getString(R.string.delete_account_message),
                    R.string.delete
                ).show(childFragmentManager, CustomDialog::class.java.simpleName)
            }
            else -> baseActivity.popBackStack()
        }
    }

    /**
     * A back press first closes an open birthday picker. Only when none is showing does it leave
     * the screen.
     */
    override fun onBackPressed() {
        if (!closeAlertDate()) baseActivity.popBackStack()
    }

    /**
     * Returns true only when a picker exists and is displaying, after closing it. A null dialog
     * gives a null from apply, which the elvis turns into false.
     */
    private fun closeAlertDate(): Boolean {
        return alertDate?.isDisplaying.apply {
            if (this == true) {
                alertDate?.close()
            }
        } ?: false
    }

    private class TextChangedListener(private val weakReference: WeakReference<ProfileFragment>) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        /**
         * Any edit in any of the five fields re-checks all of them. Names are valid when not
         * blank; phone and email use their format checks.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val instance = weakReference.get()
            instance?.binding?.name?.setValid(!instance?.binding?.name?.text.isNullOrBlank())
            instance?.binding?.surname?.setValid(!instance?.binding?.surname?.text.isNullOrBlank())
            instance?.binding?.middleName?.setValid(!instance?.binding?.middleName?.text.isNullOrBlank())
            instance?.binding?.phone?.setValid(instance?.binding?.phone?.text.toString().isPhoneValid())
            instance?.binding?.email?.setValid(instance?.binding?.email?.text.toString().isEmailValid())
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * The picker opens on the Calendar's current value, which is either the stored birthday or the
     * twelve-years-back default. The chosen date is written back into the same Calendar, and that
     * is what onClickFeedbackDone later sends. The chosen date's time of day is not reset to noon.
     */
    private fun showDatePicker() {
        alertDate = SingleDateAndTimePickerDialog.Builder(context).curved()
            .title(baseActivity.getString(R.string.bday))
            .mainColor(baseActivity.fetchAccentColor(R.attr.colorAccent))
            .defaultDate(calendar.time)
            .displayMinutes(false).displayHours(false)
            .displayDays(false)
            .displayMonth(true).displayYears(true)
            .displayDaysOfMonth(true)
            .listener { date ->
                calendar.time = date
                calendar.timeZone = timeZone
                binding?.birthday?.setText(
                    calendar.timeInMillis.getFormattedDate("dd.MM.yyyy", timeZone)
                )
            }.build()
        alertDate?.display()
    }

    private fun showNameError() {
        baseActivity.showErrorAlert(
            baseActivity.getString(R.string.enter_your_name)
        )
        binding?.name?.showError()
    }

    private fun showLastnameError() {
        baseActivity.showErrorAlert(
            baseActivity.getString(R.string.enter_field) + binding?.surname?.hint
        )
        binding?.surname?.showError()
    }

    private fun showSurnameError() {
        baseActivity.showErrorAlert(
            baseActivity.getString(R.string.enter_field) + binding?.middleName?.hint
        )
        binding?.middleName?.showError()
    }

    private fun showPhoneError() {
        baseActivity.showErrorAlert(baseActivity.getString(R.string.your_phone))
        binding?.phone?.showError()
    }

    private fun showEmailError() {
        baseActivity.showErrorAlert(baseActivity.getString(R.string.wrong_email))
        binding?.email?.showError()
    }

    private fun showBDayError() {
        baseActivity.showErrorAlert(
            baseActivity.getString(R.string.enter_field) + binding?.birthday?.hint
        )
        binding?.birthday?.showError()
    }

    /**
     * Checks run in a fixed order: name, last name, middle name, phone, email, birthday. The first
     * failing field shows its alert and stops the save. A failing field blocks the save only when
     * its config entry marks it required for the mode chosen by validateBonus.
     */
    private fun sendRequest() {
        baseActivity.hideSoftKeyboard()
        if (binding?.name?.text.isNullOrBlank()) {
            if (validateBonus) {
                if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "firstname" }?.isRequiredBonusProgram == true) {
                    showNameError()
                    return
                }
            } else {
                if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "firstname" }?.isRequiredRegister == true) {
                    showNameError()
                    return
                }
            }
        }
        if (binding?.surname?.text.isNullOrBlank()) {
            if (validateBonus) {
                if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "lastname" }?.isRequiredBonusProgram == true) {
                    showLastnameError()
                    return
                }
            } else {
                if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "lastname" }?.isRequiredRegister == true) {
                    showLastnameError()
                    return
                }
            }
        }
        if (binding?.middleName?.text.isNullOrBlank()) {
            if (validateBonus) {
                if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "surname" }?.isRequiredBonusProgram == true) {
                    showSurnameError()
                    return
                }
            } else {
                if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "surname" }?.isRequiredRegister == true) {
                    showSurnameError()
                    return
                }
            }
        }
        // Phone and email are checked for validity, not just for content. A badly formed value
        // fails only if the field is required; otherwise it is sent as typed.
        if (binding?.phone?.text.isPhoneValid().not()) {
            if (validateBonus) {
                if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "phone" }?.isRequiredBonusProgram == true) {
                    showPhoneError()
                    return
                }
            } else {
                if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "phone" }?.isRequiredRegister == true) {
                    showPhoneError()
                    return
                }
            }
        }
        if (binding?.email?.text.isEmailValid().not()) {
            if (validateBonus) {
                if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "email" }?.isRequiredBonusProgram == true) {
                    showEmailError()
                    return
                }
            } else {
                if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "email" }?.isRequiredRegister == true) {
                    showEmailError()
                    return
                }
            }
        }
        if (binding?.birthday?.text.isNullOrBlank()) {
            if (validateBonus) {
                if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "birthday" }?.isRequiredBonusProgram == true) {
                    showBDayError()
                    return
                }
            } else {
                if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "birthday" }?.isRequiredRegister == true) {
                    showBDayError()
                    return
                }
            }
        }
        // Custom fields are validated by their own view, which has this fragment as its listener.
        // Without that view, the update is sent at once with an empty element list.
        feedbackItemsView?.validateAndSendRequest()
            ?: onClickFeedbackDone(null, arrayListOf())
    }

    /**
     * The id argument is ignored. Only the validated custom elements are forwarded with the
     * built-in field values.
     */
    override fun onClickFeedbackDone(
        id: Long?,
        feedbackElements: ArrayList<FeedbackElement>?
    ) {
        // Must be set before the call so the reply reaching renderUser is treated as a save
        // result.
        updateRequest = true
        presenter?.updateUser(
            binding?.email?.text,
            binding?.name?.text,
            binding?.surname?.text,
            getDigits(binding?.phone?.text)
                .takeIf { it > 0 }?.toString()
                .orEmpty(),
            birthday = if (binding?.birthday?.text.isNullOrBlank()) null else (calendar.timeInMillis / 1000).toString(),
            secondName = binding?.middleName?.text,
            elements = feedbackElements
        )
    }

    /**
     * The received user always replaces the cached DataManager.user, whether this reply is a load
     * or a save confirmation.
     */
    override fun renderUser(user: User) {
        DataManager.user = user
        if (updateRequest) {
            // The next load (back from change password) redraws the fields again.
            updateRequest = false
            if (returnResult) {
                // The result is posted on the activity's fragment manager under this class's name,
                // with an empty bundle, before the screen is popped.
                requireActivity().supportFragmentManager.setFragmentResult(
                    ProfileFragment::class.java.simpleName, bundleOf()
                )
                baseActivity.popBackStack()
            } else {
                baseActivity.showErrorAlert(
                    baseActivity.getString(R.string.data_saved), false
                )
            }
        } else {
            updateView()
        }
    }

    override fun renderLoginCode(needSignUp: Boolean, message: String?, code: String?) {}

    /**
     * After a confirmed deletion, the activity's logout flow takes over.
     */
    override fun userDeleted() {
        baseActivity.logout()
    }
}
