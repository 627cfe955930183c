/*
 * Collects the buyer's contact details for one checkout step and turns them into a
 * CheckoutUserInfo. setData wires the form: it listens for a company picked in the tax-code
 * search, shows or hides the fixed fields from the system field settings, and fills them from the
 * signed-in user or from saved checkout data. When legal entities are enabled, it also shows the
 * person/company switch and asks the presenter for the user. The presenter answers through
 * renderUser, which picks a company and sets the switch, and each switch change rebuilds the extra
 * order fields. The host calls isValid to check the form and get the data, and getElements for the
 * extra fields; selectedInn is shared by the search result, renderUser and isValid.
 */
package com.pririvex.library.presentation.view.fragments.checkout

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.CheckoutUserInfo
import com.pririvex.library.data.model.Company
import com.pririvex.library.data.model.Feedback
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.data.model.User
import com.pririvex.library.databinding.FragmentCheckoutInfoBinding
import com.pririvex.library.presentation.presenter.UserPresenter
import com.pririvex.library.presentation.view.dialogs.CustomDialogWithResult
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.presentation.view.fragments.TaxCodeSearchFragment
import com.pririvex.library.presentation.view.loaddata.UserDataView
import com.pririvex.library.utils.formatPhone
import com.pririvex.library.utils.getDigits
import com.pririvex.library.utils.hideSoftKeyboard
import com.pririvex.library.utils.isEmailValid
import com.pririvex.library.utils.isPhoneValid
import com.pririvex.library.utils.showErrorAlert
import com.pririvex.library.utils.ui.InputLayoutView
import com.pririvex.library.utils.ui.feedback_view.FeedbackItemsView
import java.lang.ref.WeakReference

class CheckoutStepInfoFragment : BaseFragment(), UserDataView {

    /**
     * Created in setData and destroyed in onDestroyView, so presenter calls between those points
     * reach a live presenter.
     */
    private var presenter: UserPresenter? = null

    /**
     * Tax number of the chosen company; while it is null, renderUser falls back to the user's
     * first company.
     */
    private var selectedInn: String? = null
    /**
     * Replaced each time setCustomFields runs; stays null when there are no order additional
     * fields, and then isValid skips the extra-field check.
     */
    private var feedbackItemsView: FeedbackItemsView? = null

    private val binding: FragmentCheckoutInfoBinding
        get() = viewBinding as FragmentCheckoutInfoBinding

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding = FragmentCheckoutInfoBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun setData(savedInstanceState: Bundle?) {
        presenter = UserPresenter(this)
        // The search result comes back on the activity's fragment manager, tied to this fragment's
        // lifecycle, with the Company as JSON under EXTRA_TITLE. A company the user already has
        // only updates the shown name; any other company goes through the VAT dialog.
        baseActivity.supportFragmentManager.setFragmentResultListener("TaxCodeSearchFragment", this) { _, bundle ->
            bundle.getString(Intent.EXTRA_TITLE)?.let { data ->
                val company = Gson().fromJson<Company>(data, Company::class.java)
                selectedInn = company?.inn
                if (DataManager.user?.companies?.firstOrNull { it.inn == selectedInn } != null) {
                    binding.taxNumber.text = company?.nameShort
                } else {
                    // Company is not linked to the user yet: ask about VAT before adding it
                    childFragmentManager.setFragmentResultListener("CustomDialogWithResult", this) { _, bundle ->
                        presenter?.addCompany(
                            company.inn,
                            !bundle.getString(Intent.EXTRA_TITLE).isNullOrBlank()
                        )
                    }
                    // The listener set just above reads the dialog's answer: a non-blank
                    // EXTRA_TITLE counts as with VAT, and a blank or missing one as without.
                    // addCompany then receives the inn and that flag.
                    CustomDialogWithResult.getInstance(
                        company.nameShort ?: "--",
                        baseActivity.getString(R.string.jur_with_nds),
                        R.string.with_nds,
                        R.string.no_nds
                    ).show(childFragmentManager, "CustomDialogWithResult")
                }
            }
        }
        // Visibility is set before any data is filled, so hidden fields still receive values but
        // are not shown.
        checkSystemFields()

        // A single watcher holds the fragment only weakly, and any text change re-marks all six
        // fields, not just the edited one.
        with(TextChangedListener(WeakReference(this))) {
            binding.infoName.addTextChangedListener(this)
            binding.infoName.addTextChangedListener(this)
            binding.infoSurname.addTextChangedListener(this)
            binding.infoMiddleName.addTextChangedListener(this)
            binding.infoPhone.addTextChangedListener(this)
            binding.infoEmail.addTextChangedListener(this)
            binding.taxNumber.addTextChangedListener(this)
        }

        // With no user at all, nothing is filled and no switch is shown; only setCustomFields
        // still runs.
        DataManager.user?.let {
            if (!it.unAuth) {
                setUser(it)
            } else {
                // A guest user gets back the details saved earlier in the checkout, with the phone
                // reformatted and the email left editable.
                DataManager.checkoutData?.let {
                    binding.infoName.text = it.infoName
                    binding.infoSurname.text = it.infoSurname
                    binding.infoMiddleName.text = it.infoMiddleName
                    binding.infoPhone.text = StringBuilder(it.infoPhone).formatPhone()
                    binding.infoEmail.text = it.infoEmail
                    binding.infoEmail.setEditTextEnable(true)
                }
            }
            // The listener is attached before check(fiz), so that call can hide the tax number and
            // rebuild the fields. selectedInn is then cleared so that renderUser, reached through
            // getUser, may pick the first company.
            if (AppSettings.legalEntities) {
                binding.switchUserType.setOnCheckedChangeListener { _, state ->
                    binding.taxNumber.visibility =
                        if (state == binding.jur.id) View.VISIBLE else View.GONE
                    setCustomFields()
                }
                binding.switchUserType.visibility = View.VISIBLE
                binding.switchUserType.check(binding.fiz.id)
                selectedInn = null
                presenter?.getUser()
            }
        }
        // This call covers the cases with no switch; when the switch exists, the fields may be
        // built more than once.
        setCustomFields()
    }

    /** The form takes the user's own data: as the checkout opens for a user, or after a log-in from a later step. */
    fun setUser(user: User) = user.let {
        binding.let { v ->
            v.infoName.text = it.firstName
            v.infoSurname.text = it.lastName
            v.infoMiddleName.text = it.surname
            // A blank phone leaves whatever the phone field already held.
            if (!it.phone.isNullOrBlank())
                v.infoPhone.text = StringBuilder(it.phone!!).formatPhone()
            v.infoEmail.text = it.email

            // Authorization mode 0 locks the email and lets the phone be edited; any other value
            // does the reverse.
            v.infoPhone.setEditTextEnable(AppSettings.authorization == 0)
            v.infoEmail.setEditTextEnable(AppSettings.authorization != 0)
        }
    }

    /**
     * Example: with fields A (onlyJur false) and B (onlyJur true), a person sees only A and a
     * company sees A and B. The container is cleared first so the old field view does not stay
     * stacked under the new one.
     */
    private fun setCustomFields() {
        val isJur = binding.switchUserType.checkedRadioButtonId == binding.jur.id
        AppSettings.orderAdditionalFields
            ?.let { fields ->
                val fieldsList = ArrayList<FeedbackElement>(fields.filter {
                    if (isJur) true else !it.onlyJur
                })
                // Visibility follows the unfiltered list, not fieldsList.
                binding.fieldsContainer.visibility = if (fields.isNotEmpty()) View.VISIBLE else View.GONE

                fieldsList.forEach {
                    it.updateRequiredOrder()
                }
                binding.fieldsContainer.removeAllViews()
                feedbackItemsView = FeedbackItemsView(baseActivity, 1)
                feedbackItemsView?.also {
                    it.renderUI(Feedback(elements = fieldsList), null, false)
                    binding.fieldsContainer.addView(it)
                }
            }
    }

    /**
     * A field shows only when a settings entry with its label exists and is enabled; with no
     * settings, all five are hidden.
     */
    private fun checkSystemFields() {
        binding.infoName.visibility =
            if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "firstname" }?.isEnabled == true) View.VISIBLE else View.GONE
        binding.infoSurname.visibility =
            if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "lastname" }?.isEnabled == true) View.VISIBLE else View.GONE
        binding.infoMiddleName.visibility =
            if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "surname" }?.isEnabled == true) View.VISIBLE else View.GONE
        binding.infoEmail.visibility =
            if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "email" }?.isEnabled == true) View.VISIBLE else View.GONE
        binding.infoPhone.visibility =
            if (AppSettings.systemAdditionalFields?.firstOrNull { it.label == "phone" }?.isEnabled == true) View.VISIBLE else View.GONE
    }

    /**
     * The info is built first, with the phone reduced to digits, an invalid email turned into
     * null, and a company id only for the company type when the user owns selectedInn. Checks then
     * run in screen order; the first failure alerts, marks that field and returns (false, null).
     */
    fun isValid(): Pair<Boolean, CheckoutUserInfo?> {
        hideSoftKeyboard(baseActivity)

        val info = CheckoutUserInfo(
            infoName = binding.infoName.text,
            infoSurname = binding.infoSurname.text,
            infoMiddleName = binding.infoMiddleName.text,
            infoPhone = getDigits(binding.infoPhone.text).toString(),
            infoEmail = if (isEmailValid(binding.infoEmail.text)) binding.infoEmail.text else null,
            companyId = if (binding.switchUserType.checkedRadioButtonId == binding.jur.id) {
                DataManager.user?.companies?.firstOrNull { it.inn == selectedInn }?.id
            } else {
                null
            }
        )

        if (binding.switchUserType.checkedRadioButtonId == binding.jur.id && binding.taxNumber.text.isNullOrBlank()) {
            showErrorAlert(baseActivity, baseActivity.getString(R.string.enter_tax_number))
            binding.taxNumber.showError()
            return Pair(false, null)
        }

        // A blank field fails only when its settings entry says it is required for the order, so a
        // blank optional name passes.
        if (binding.infoName.text.isNullOrBlank() && AppSettings.systemAdditionalFields?.firstOrNull { it.label == "firstname" }?.isRequiredFillOrder == true) {
            showErrorAlert(baseActivity, baseActivity.getString(R.string.enter_your_name))
            binding.infoName.showError()
            return Pair(false, null)
        }
        // The message is the enter_field string followed directly by the field's hint.
        if (binding.infoSurname.text.isNullOrBlank() && AppSettings.systemAdditionalFields?.firstOrNull { it.label == "lastname" }?.isRequiredFillOrder == true) {
            showErrorAlert(
                baseActivity,
                baseActivity.getString(R.string.enter_field) + binding.infoSurname.hint
            )
            binding.infoSurname.showError()
            return Pair(false, null)
        }
        if (binding.infoMiddleName.text.isNullOrBlank() && AppSettings.systemAdditionalFields?.firstOrNull { it.label == "surname" }?.isRequiredFillOrder == true) {
            showErrorAlert(
                baseActivity,
                baseActivity.getString(R.string.enter_field) + binding.infoMiddleName.hint
            )
            binding.infoMiddleName.showError()
            return Pair(false, null)
        }
        // The phone is judged by isPhoneValid rather than by blankness, so a partly typed required
        // phone also fails.
        if (!isPhoneValid(binding.infoPhone.text) && AppSettings.systemAdditionalFields?.firstOrNull { it.label == "phone" }?.isRequiredFillOrder == true) {
            showErrorAlert(baseActivity, baseActivity.getString(R.string.your_phone))
            binding.infoPhone.showError()
            return Pair(false, null)
        }
        if (!isEmailValid(binding.infoEmail.text) && AppSettings.systemAdditionalFields?.firstOrNull { it.label == "email" }?.isRequiredFillOrder == true) {
            showErrorAlert(baseActivity, baseActivity.getString(R.string.wrong_email))
            binding.infoEmail.showError()
            return Pair(false, null)
        }
        // When extra fields exist, their own validation decides the final result.
        feedbackItemsView?.also {
            return if (it.validateAndSendRequest()) Pair(true, info)
            else Pair(false, null)
        }


        return Pair(true, info)
    }

    /**
     * Stays null until setCustomFields has built the extra-field view.
     */
    fun getElements() = feedbackItemsView?.elements

    override fun getData() {}

    /**
     * Example: a user with companies X and Y and no selectedInn gets X. X's short name is shown,
     * and the switch moves to the company type, which through its listener shows the tax number
     * and rebuilds the fields. If no company matches, the text becomes null and the switch goes to
     * the person type.
     */
    override fun renderUser(user: User) {
        DataManager.user = user
        if (selectedInn == null)
            selectedInn = user.companies?.firstOrNull()?.inn
        binding.let {
            binding.taxNumber.text =
                user.companies?.firstOrNull { it.inn == selectedInn }?.nameShort
            binding.taxNumber.setValid(!binding.taxNumber.text.isNullOrBlank())
            binding.switchUserType.check(if (!binding.taxNumber.text.isNullOrBlank()) binding.jur.id else binding.fiz.id)
        }
    }

    /**
     * Clicks arrive only from taxNumber, where setOnClickListener attaches them. The picked
     * company returns through the result listener set in setData.
     */
    override fun onClick(v: View?) {
        baseActivity.addFragment(TaxCodeSearchFragment.getInstance(true), false)
    }

    override val setupUI: Boolean get() {
        return true
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override fun userDeleted() {}

    override val destroyView: Boolean get() {
        return false
    }

    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        binding.taxNumber.setOnClickListener(clickListener)
    }

    override fun renderLoginCode(needSignUp: Boolean, message: String?, code: String?) {}

    /**
     * It also implements the checked-change callback, but that method does nothing.
     */
    private class TextChangedListener(private val weakReference: WeakReference<CheckoutStepInfoFragment>) :
        TextWatcher, CompoundButton.OnCheckedChangeListener {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        /**
         * Names and the tax number count as valid when non-blank; the phone and email use the
         * shared validators.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            weakReference.get()?.let {
                it.binding.infoName?.setValid(!it.binding.infoName.text.isNullOrBlank())
                it.binding.infoSurname?.setValid(!it.binding.infoSurname.text.isNullOrBlank())
                it.binding.infoMiddleName?.setValid(!it.binding.infoMiddleName.text.isNullOrBlank())
                it.binding.infoPhone?.setValid(isPhoneValid(it.binding.infoPhone.text.toString()))
                it.binding.infoEmail?.setValid(isEmailValid(it.binding.infoEmail.text.toString()))
                it.binding.taxNumber?.setValid(!it.binding.taxNumber.text.isNullOrBlank())
            }
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        }
    }


    companion object {
        /**
         * Each instance gets a freshly generated view id as frId. The listener must be a
         * BaseFragment, or the cast throws.
         */
        fun getInstance(listener: CheckoutListener): CheckoutStepInfoFragment {
            val fragment = CheckoutStepInfoFragment()
            fragment.frId = View.generateViewId().toLong()
            fragment.setTargetFragment(listener as BaseFragment, 726)
            return fragment
        }
    }
}
