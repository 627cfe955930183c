/*
 * Runs the final step of sign-up or profile completion. setData wires the form. It shows fields
 * according to AppSettings and prefills from DataManager.user. sendRequest checks the required
 * fields in a fixed order and then hands off to onClickFeedbackDone, which calls
 * UserPresenter.signUp or updateUser. The user-type switch, the tax-search and VAT dialog results
 * (organization, withNDS) and the birthday calendar are shared state read when the request is
 * built. renderUser stores the returned user and finishes the activity with RESULT_OK. If a local
 * cart exists, finishing waits until renderCart reports the merged cart.
 */
package com.pririvex.library.presentation.view.fragments.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
import com.google.gson.Gson
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.Cart
import com.pririvex.library.data.model.Company
import com.pririvex.library.data.model.Feedback
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.User
import com.pririvex.library.databinding.FragmentSignUpCompleteBinding
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.presenter.UserPresenter
import com.pririvex.library.presentation.view.activities.LoginActivity
import com.pririvex.library.presentation.view.activities.helper.BackPressedListener
import com.pririvex.library.presentation.view.dialogs.CustomDialogWithResult
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.presentation.view.fragments.TaxCodeSearchFragment
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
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

internal class SignUpCompleteFragment : BaseFragment(), UserDataView, BackPressedListener,
    ProductsDataView,
    FeedbackItemsView.FeedbackViewListener {

    /**
     * Force-unwraps viewBinding, so it may only be read while the view exists, between
     * setViewBinding and onDestroyView; elsewhere it throws.
     */
    private val binding: FragmentSignUpCompleteBinding
        get() = viewBinding!! as FragmentSignUpCompleteBinding

    private var presenter: UserPresenter? = null
    private var feedbackItemsView: FeedbackItemsView? = null
    private var cartPresenter: ProductsPresenter? = null
    /**
     * Company picked in the tax-code search. Its inn is sent only when the legal-entity option is
     * checked.
     */
    private var organization: Company? = null
    /**
     * True when the VAT dialog returned a non-blank variant. It is passed to signUp only for legal
     * entities and is never sent by updateUser.
     */
    private var withNDS = false

    private val timeZone = TimeZone.getTimeZone("UTC")
    /**
     * Holds the birthday. It starts twelve years before the current UTC date at 12:00, and that is
     * also the date the picker opens on when the user has no birthday. It is converted to seconds
     * (timeInMillis / 1000) when the request is sent.
     */
    private var calendar = Calendar.getInstance(timeZone).apply {
        set(Calendar.HOUR_OF_DAY, 12)
        set(Calendar.MINUTE, 0)
        set(Calendar.MILLISECOND, 0)
        add(Calendar.YEAR, -12)
    }
    private var alertDate: SingleDateAndTimePickerDialog? = null

    override fun getData() = Unit

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentSignUpCompleteBinding.inflate(inflater, container, false)
    }

    override val setupUI = true

    override val destroyView = true

    /**
     * Clears the back-press hook and destroys both presenters before the base class tears the view
     * down, so their callbacks no longer reach this fragment.
     */
    override fun onDestroyView() {
        baseActivity.setBackPressedListener(null)
        presenter?.destroy()
        cartPresenter?.destroy()
        super.onDestroyView()
    }

    override fun setData(savedInstanceState: Bundle?) {
        // Registers this fragment as the back-press listener. onDestroyView removes it again.
        baseActivity.setBackPressedListener(this)
        presenter = UserPresenter(this)
        cartPresenter = ProductsPresenter(this)
        // The individual/legal-entity switch exists only when legal entities are enabled. Checking
        // fiz fires the listener once, so custom fields are built for the individual type first.
        if (AppSettings.legalEntities) {
            binding.switchUserType.setOnCheckedChangeListener { _, checkedId ->
                binding.taxNumber.isVisible = checkedId == binding.jur.id
                // The description line shows only for legal entities once an organization has been
                // chosen.
                binding.taxNumberDesc.isVisible = checkedId == binding.jur.id && organization != null
                // The custom field set depends on the user type, so it is rebuilt on every switch
                // change.
                setCustomFields()
            }
            binding.switchUserType.isVisible = true
            binding.switchUserType.check(binding.fiz.id)
        }

        // Uses a WeakReference so the listeners held by the edit fields do not keep the fragment
        // alive.
        val textChangedListener = TextChangedListener(WeakReference(this))
        binding.name.addTextChangedListener(textChangedListener)
        binding.surname.addTextChangedListener(textChangedListener)

        // authorization 0 means sign-up by phone, anything else by e-mail
        if (AppSettings.authorization != 0) {
            binding.email.addTextChangedListener(textChangedListener)
            binding.email.isVisible = true
        } else {
            binding.phone.addTextChangedListener(textChangedListener)
            binding.phone.isVisible = true
        }
        // Runs after the email/phone fields were made visible above. Its config-driven visibility
        // therefore wins, and a field with no showRegister entry ends up hidden.
        checkSystemFields()
        setCustomFields()
        updateView()

        // The tax-code search fragment posts its result on the activity's fragment manager. The
        // bundle carries the selected company as JSON under Intent.EXTRA_TITLE, and a missing
        // string leaves the selection unchanged.
        baseActivity.supportFragmentManager.setFragmentResultListener(
            "TaxCodeSearchFragment",
            this
        ) { _, bundle ->

            val selectedOrganisationJson = bundle.getString(Intent.EXTRA_TITLE)
            selectedOrganisationJson?.let {
                organization = Gson().fromJson(selectedOrganisationJson, Company::class.java)
                // The VAT choice dialog reports back on childFragmentManager. The tax field and
                // description are filled only once that dialog answers, not when the company is
                // picked.
                childFragmentManager.setFragmentResultListener(
                    "CustomDialogWithResult", this
                ) { _, result ->
                    val variant = result.getString(Intent.EXTRA_TITLE)
                    withNDS = !variant.isNullOrBlank()
                    binding.taxNumber.setText(organization?.nameShort)
                    binding.taxNumberDesc.text =
                        "${baseActivity.getString(R.string.tax_number)} ${organization?.inn}"
                    binding.taxNumberDesc.isVisible = true
                }

                // The dialog title falls back to "--" when the company has no short name.
                CustomDialogWithResult.getInstance(
                    organization?.nameShort ?: "--",
                    baseActivity.getString(R.string.jur_with_nds),
                    R.string.with_nds, R.string.no_nds
                ).show(childFragmentManager, "CustomDialogWithResult")
            }
        }
    }

    /**
     * Prefills the form from the stored user. Does nothing when DataManager.user is null.
     */
    private fun updateView() {
        DataManager.user?.let { user ->
            binding.name.setText(user.firstName)
            binding.surname.setText(user.lastName)
            binding.middleName.setText(user.surname)
            if (!user.phone.isNullOrBlank()) {
                binding.phone.setText(
                    formatPhone(StringBuilder(user.phone)),
                )
            }
            binding.email.setText(user.email)
            (user.birthday?.takeIf { it > 0 })?.let {
                calendar.apply {
                    // The stored birthday is in seconds. It is converted to milliseconds and
                    // pinned to 12:00 like the initial calendar value.
                    timeInMillis = it * 1000
                    set(Calendar.HOUR_OF_DAY, 12)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.MILLISECOND, 0)
                    timeZone = this.timeZone
                }
                binding.birthday.setText(
                    getFormattedDate(calendar.timeInMillis, "dd.MM.yyyy", timeZone))
            }
            // Birthday stays editable only when the user has no birthday greater than zero, so a
            // birthday that is already known cannot be changed here.
            binding.birthday.setTextViewEnable((user.birthday ?: 0L) <= 0L)
        }
    }

    /**
     * Builds the additional registration fields into fieldsContainer. Nothing happens when
     * AppSettings has no field list.
     */
    private fun setCustomFields() {
        val isJur = binding.switchUserType.checkedRadioButtonId == binding.jur.id
        AppSettings.userRegisterAdditionalFields?.let { elements ->
            // legal-entity-only fields are shown only for the legal entity type
            val fields = ArrayList(if (isJur) elements else elements.filter { !it.onlyJur })
            // Visibility follows the unfiltered list, so the container shows even when every
            // element was filtered out for an individual.
            binding.fieldsContainer.isVisible = elements.isNotEmpty()
            fields.forEach {
                it.updateRequiredRegister()
            }
            // Clears the previous FeedbackItemsView, because this method runs again on each
            // user-type change and would otherwise stack copies.
            binding.fieldsContainer.removeAllViews()

            feedbackItemsView = FeedbackItemsView(baseActivity, 1)
            // Passes this fragment as listener, so the view's completion is reported through
            // onClickFeedbackDone.
            feedbackItemsView!!.renderUI(
                Feedback(elements = fields),
                this, false
            )
            binding.fieldsContainer.addView(feedbackItemsView)
        }

    }

    /**
     * Each system field is shown only if systemAdditionalFields has an entry with the matching
     * label and showRegister true. A missing list or entry hides it. Email can only appear when
     * authorization is not 0, phone only when it is 0.
     */
    private fun checkSystemFields() {
        binding.name.isVisible =
            AppSettings.systemAdditionalFields?.firstOrNull { it.label == "firstname" }?.showRegister
                ?: false
        binding.surname.isVisible =
            AppSettings.systemAdditionalFields?.firstOrNull { it.label == "lastname" }?.showRegister
                ?: false
        binding.middleName.isVisible =
            AppSettings.systemAdditionalFields?.firstOrNull { it.label == "surname" }?.showRegister
                ?: false
        binding.email.isVisible =
            if (AppSettings.authorization == 0) false else {
                AppSettings.systemAdditionalFields?.firstOrNull { it.label == "email" }?.showRegister
                    ?: false
            }
        binding.phone.isVisible =
            if (AppSettings.authorization != 0) false else {
                AppSettings.systemAdditionalFields?.firstOrNull { it.label == "phone" }?.showRegister
                    ?: false
            }
        binding.birthday.isVisible =
            AppSettings.systemAdditionalFields?.firstOrNull { it.label == "birthday" }?.showRegister
                ?: false
    }

    /**
     * Builds the request once validation has passed. Nothing is sent when arguments is null.
     * Birthday is sent as a string of seconds, or null when the field is blank.
     */
    override fun onClickFeedbackDone(
        id: Long?,
        feedbackElements: ArrayList<FeedbackElement>?
    ) {
        val isJur = binding.switchUserType.checkedRadioButtonId == binding.jur.id
        arguments?.let { bundle ->
            if (AppSettings.authorization != 0) {
                // Non-zero authorization branch: updates the user with the typed email and the
                // phone from the arguments. It passes the INN for legal entities.
                presenter?.updateUser(binding.email.text, binding.name.text,
                    binding.surname.text, bundle.getString("phone") ?: "",
                    null, if (binding.birthday.text.isNullOrBlank()) null else (calendar.timeInMillis / 1000).toString(),
                    binding.middleName.text, if (isJur) organization?.inn else null, feedbackElements
                )
            } else {
                // Authorization 0 branch: signs up with email and password from the arguments. The
                // typed phone is reduced to digits, and a result of zero or less is sent as an
                // empty string.
                presenter?.signUp(bundle.getString("email") ?: "",
                    binding.name.text, binding.surname.text, binding.phone.text.getDigits()
                        .let { if (it <= 0L) "" else it.toString() },
                    bundle.getString("password") ?: "",
                    if (binding.birthday.text.isNullOrBlank()) null else (calendar.timeInMillis / 1000).toString(),
                    binding.middleName.text, if (isJur) organization?.inn else null,
                    if (isJur) withNDS else null, feedbackElements
                )
            }
        }

    }

    /**
     * All five clickable views share one listener, and onClick dispatches on the view id.
     */
    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        binding.close.setOnClickListener(clickListener)
        binding.back.setOnClickListener(clickListener)
        binding.save.setOnClickListener(clickListener)
        binding.birthday.setOnClickListener(clickListener)
        binding.taxNumber.setOnClickListener(clickListener)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            binding.save.id -> {
                sendRequest()
            }

            binding.back.id -> {
                baseActivity.onBackPressed()
            }

            binding.close.id -> {
                baseActivity.finish()
            }

            binding.birthday.id -> {
                showDatePicker()
            }

            // Opens the tax-code search. Its selection comes back through the fragment result
            // listener registered in setData.
            binding.taxNumber.id -> {
                baseActivity.addFragment(TaxCodeSearchFragment.getInstance(false), false)
            }
        }
    }

    /**
     * Back first dismisses an open birthday picker; only when none is showing does it pop the back
     * stack.
     */
    override fun onBackPressed() {
        if (!closeAlertDate()) {
            baseActivity.popBackStack()
        }
    }

    private fun closeAlertDate(): Boolean {
        // False when the picker was never created or is not currently displayed.
        val hasUpdate = alertDate?.isDisplaying ?: false
        if (hasUpdate) {
            alertDate?.close()
        }
        return hasUpdate
    }

    /**
     * Opens a day/month/year wheel picker preset to the current calendar value. A picked date
     * overwrites calendar and is shown as dd.MM.yyyy in UTC.
     */
    private fun showDatePicker() {
        alertDate = SingleDateAndTimePickerDialog.Builder(context)
            .curved()
            .title(baseActivity.getString(R.string.bday))
            .mainColor(fetchAccentColor(baseActivity, R.attr.colorAccent))
            .defaultDate(calendar.time)
            .displayMinutes(false)
            .displayHours(false)
            .displayDays(false)
            .displayMonth(true)
            .displayYears(true)
            .displayDaysOfMonth(true)
            .listener { date ->
                calendar.time = date
                calendar.timeZone = timeZone
                binding.birthday.setText(
                    getFormattedDate(calendar.timeInMillis, "dd.MM.yyyy", timeZone))
            }
            .build()
        alertDate?.display()
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which gets an alert and an error
     * mark. A field counts as required only when its config entry has isRequiredRegister true; a
     * missing entry makes it optional. The tax number is required for legal entities regardless of
     * config.
     */
    private fun sendRequest() {
        hideSoftKeyboard(baseActivity)
        when {
            (binding.switchUserType.checkedRadioButtonId == binding.jur.id && binding.taxNumber.text.isNullOrBlank()) -> {
                showErrorAlert(
                    baseActivity,
                    baseActivity.getString(R.string.enter_tax_number)
                )
                binding.taxNumber.showError()
            }

            (binding.name.text.isNullOrBlank() && AppSettings.systemAdditionalFields?.firstOrNull {
                it.label == "firstname"
            }?.isRequiredRegister == true) -> {
                showErrorAlert(
                    baseActivity,
                    baseActivity.getString(R.string.enter_your_name)
                )
                binding.name.showError()
            }

            (binding.surname.text.isNullOrBlank() && AppSettings.systemAdditionalFields?.firstOrNull {
                it.label == "lastname"
            }?.isRequiredRegister == true) -> {
                showErrorAlert(
                    baseActivity,
                    baseActivity.getString(R.string.enter_field) + binding.surname.hint
                )
                binding.surname.showError()
            }

            (binding.middleName.text.isNullOrBlank() && AppSettings.systemAdditionalFields?.firstOrNull {
                it.label == "surname"
            }?.isRequiredRegister == true) -> {
                showErrorAlert(
                    baseActivity,
                    baseActivity.getString(R.string.enter_field) + binding.middleName.hint
                )
                binding.middleName.showError()
            }

            (AppSettings.authorization == 0
                    && !isPhoneValid(binding.phone.text)
                    && AppSettings.systemAdditionalFields?.firstOrNull { it.label == "phone" }?.isRequiredRegister == true) -> {
                showErrorAlert(
                    baseActivity,
                    baseActivity.getString(R.string.your_phone)
                )
                binding.phone.showError()
            }

            (AppSettings.authorization != 0 && !isEmailValid(
                binding.email.text
            ) && AppSettings.systemAdditionalFields?.firstOrNull {
                it.label == "email"
            }?.isRequiredRegister == true) -> {
                showErrorAlert(
                    baseActivity,
                    baseActivity.getString(R.string.wrong_email)
                )
                binding.email.showError(true)
            }

            binding.birthday.text.isNullOrBlank() && AppSettings.systemAdditionalFields?.firstOrNull {
                it.label == "birthday"
            }?.isRequiredRegister == true -> {
                showErrorAlert(
                    baseActivity,
                    baseActivity.getString(R.string.enter_field) + binding.birthday.hint
                )
                binding.birthday.showError()
            }

            else -> {
                // When custom fields exist, their view validates them and sends. Without that
                // view, the request goes straight to onClickFeedbackDone with an empty field list.
                feedbackItemsView?.validateAndSendRequest() ?: onClickFeedbackDone(
                    null,
                    arrayListOf()
                )
            }
        }
    }


    override fun userDeleted() {
    }

    /**
     * If the server asks to merge carts, the local cart is prepared first. When a local cart then
     * exists, it is merged under "no_auth" and cleared locally, and renderCart finishes the
     * activity. Otherwise the activity finishes here with RESULT_OK.
     */
    override fun renderUser(user: User) {
        if (user.mergeCarts) {
            DataManager.setLocalCart()
        }
        DataManager.user = user
        // Logs the sign-up success event with the LoginActivity event source. The source is null
        // when the host is another activity.
        EventsManager.logEvent(
            "ACTION_SIGN_UP_OK", EventsManager.getSourceLangJson(
                (baseActivity as? LoginActivity)?.eventSource
            )
        )
        if (!DataManager.getLocalCart().isNullOrEmpty()) {
            cartPresenter?.mergeCart("no_auth")
            DataManager.clearCartAndPromoCode(false)
        } else {
            baseActivity.setResult(Activity.RESULT_OK)
            baseActivity.finish()
        }
    }

    override fun renderLoginCode(
        needSignUp: Boolean,
        message: String?,
        code: String?
    ) {
    }

    /**
     * Completes the flow started in renderUser after the cart merge returns.
     */
    override fun renderCart(cart: Cart) {
        super.renderCart(cart)
        baseActivity.setResult(Activity.RESULT_OK)
        baseActivity.finish()
    }

    /**
     * The remaining ProductsDataView callbacks are unused here; only renderCart matters for the
     * cart merge.
     */
    override fun renderProductsFiltered(item: ProductsResponse) {
    }

    override fun renderProducts(list: ArrayList<Product>) {
    }

    override fun renderProduct(item: Product) {
    }

    override fun renderSections(items: ArrayList<MainPage>) {
    }

    override fun renderRecentlyWatched(list: ArrayList<Product>) {
    }

    override fun renderCartFull() {
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    private class TextChangedListener(private val weakReference: WeakReference<SignUpCompleteFragment>) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        /**
         * Any text change in a watched field re-evaluates the valid marks of all five fields, not
         * only the edited one. Email is not marked here. Does nothing if the fragment has been
         * collected.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            weakReference.get()?.let {
                it.binding.taxNumber.setValid(!it.binding.taxNumber.text.isNullOrBlank())
                it.binding.middleName.setValid(!it.binding.middleName.text.isNullOrBlank())
                it.binding.name.setValid(!it.binding.name.text.isNullOrBlank())
                it.binding.surname.setValid(!it.binding.surname.text.isNullOrBlank())
                it.binding.phone.setValid(isPhoneValid(it.binding.phone.text))
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    companion object {
        fun getInstance(
            email: String? = null,
            password: String? = null,
            phone: String? = null,
        ) = SignUpCompleteFragment().apply {
            // Missing values are stored as null. onClickFeedbackDone turns them into empty strings
            // when it reads them.
            arguments = bundleOf("email" to email, "password" to password, "phone" to phone)
        }
    }
}
