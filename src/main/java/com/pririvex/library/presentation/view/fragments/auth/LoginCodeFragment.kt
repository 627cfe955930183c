/*
 * Runs the screen where the user types a one-time code sent by SMS, call or e-mail, then sends
 * them on once the server accepts it. setData reads the arguments, where a phone of -1 selects the
 * e-mail flow, and fills in the texts. It may request a code at once, and it hooks a listener on
 * the code field that submits as soon as the text reaches the expected length. UserPresenter
 * answers through renderUser, which stores the user and either opens another fragment or asks
 * ProductsPresenter for the cart. renderCart then settles the local cart and the server cart. A
 * 30-second CountDownTimer hides the repeat button between requests.
 */
package com.pririvex.library.presentation.view.fragments.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.Cart
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.User
import com.pririvex.library.databinding.FragmentLoginCodeBinding
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.presenter.UserPresenter
import com.pririvex.library.presentation.view.activities.LoginActivity
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.presentation.view.fragments.CartMergeFragment
import com.pririvex.library.presentation.view.fragments.ChangePasswordFragment
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import com.pririvex.library.presentation.view.loaddata.UserDataView
import com.pririvex.library.utils.CODE_EMAIL_LENGTH
import com.pririvex.library.utils.CODE_PHONE_LENGTH
import com.pririvex.library.utils.hideSoftKeyboard
import com.pririvex.library.utils.loadImage
import com.pririvex.library.utils.openKeyboard
import com.pririvex.library.utils.showErrorAlert
import java.lang.ref.WeakReference

class LoginCodeFragment: BaseFragment(), UserDataView, ProductsDataView {

    companion object {
        /**
         * In the e-mail flow phone is -1, and the EXTRA_TITLE string is both shown on screen and
         * passed to getEmailCode and checkEmailCode.
         */
        fun getInstance(phone: Long, phoneUi: String): LoginCodeFragment {
            val fragment = LoginCodeFragment()
            val bundle = Bundle()
            bundle.putLong("phone", phone)
            bundle.putString(Intent.EXTRA_TITLE, phoneUi)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val binding
        get() = viewBinding as FragmentLoginCodeBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentLoginCodeBinding.inflate(inflater, container, false)
    }

    private var presenter: UserPresenter? = null
    private var cartPresenter: ProductsPresenter? = null

    // -1 marks the e-mail (password restore) flow instead of a phone number
    private var phoneNumber = 0L

    override fun setData(savedInstanceState: Bundle?) {
        presenter = UserPresenter(this)

        cartPresenter = ProductsPresenter(this)

        arguments?.let {
            phoneNumber = it.getLong("phone")
            // authorization 1 is checked first, so it picks the SMS text even when phone is -1.
            // For example, with authorization 2 and a real phone number, the line is call_to
            // followed by phoneUi.
            binding.codeText.text = "${baseActivity.getString(if (AppSettings.authorization == 1) R.string.sent_sms_to else if (phoneNumber == -1L) R.string.sent_email_to else R.string.call_to)}${it.getString(Intent.EXTRA_TITLE, "")}"
            binding.repeatSMS.setText(if (AppSettings.authorization == 2) R.string.call_again else R.string.sent_sms_again)
            // A null project makes the comparison false, so then, as with any non-zero value, no
            // code is requested and only the timer starts.
            if (AppSettings.project?.prohibitRegistration == 0) {
                sendCode()
            } else {
                startCountDown()
            }
        }
        if (phoneNumber == -1L) {
            binding.iconApp.visibility = View.GONE
            binding.iconEmail.visibility = View.VISIBLE
            AppSettings.getPlaceholderImage(DefaultPictureType.RESTORE_PASSWORD_EMAIL)?.let {
                it.loadImage(binding.iconEmail)
            }
        }

        binding.otherPhone.setText(if (phoneNumber == -1L) R.string.change_email else R.string.change_phone)

        // The listener holds the fragment only through a WeakReference, so the field's listeners
        // do not keep the fragment reachable.
        val listener = TextChangedListener(WeakReference(this))
        binding.code.setHint(baseActivity.getString(if (phoneNumber == -1L) R.string.code_email_hint else R.string.code_hint))
        // The max length matches the length that sendRequest and onTextChanged test, so typing the
        // last allowed character submits the code.
        binding.code.setMaxLength(if (phoneNumber == -1L) CODE_EMAIL_LENGTH else CODE_PHONE_LENGTH)
        binding.code.addTextChangedListener(listener)
        binding.code.setOnEditorActionListener(listener)
        binding.code.requestFocus()
        openKeyboard(binding.code.editTextView)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override fun getData() {
    }

    /**
     * Cancelling the timer stops onTick and onFinish from writing to the binding after the view is
     * gone.
     */
    override fun onDestroyView() {
        presenter?.destroy()
        cartPresenter?.destroy()
        timer?.cancel()
        super.onDestroyView()
    }

    override val destroyView: Boolean
        get() = true
    override val setupUI: Boolean
        get() = true

    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        binding.close.setOnClickListener(clickListener)
        binding.otherPhone.setOnClickListener(clickListener)
        binding.repeatSMS.setOnClickListener(clickListener)
    }

    override fun onClick(v: View?) {
        // Both close and change-number just pop back. Repeat asks for a new code and restarts the
        // countdown.
        when (v?.id) {
            binding.close.id,
            binding.otherPhone.id -> baseActivity.popBackStack()
            binding.repeatSMS.id -> sendCode()
        }
    }

    private var timer: CountDownTimer? = null
    /**
     * The repeat button and the timer layout are never shown together.
     */
    private fun showRepeatBtn(visible: Boolean = true) {
        binding.repeatSMS.visibility = if (visible) View.VISIBLE else View.GONE
        binding.timerLayout.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun startCountDown() {
        showRepeatBtn(false)
        // The running timer is cancelled first, so a repeat tap never leaves two timers writing to
        // timerCount.
        timer?.cancel()
        timer = object: CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // This shows whole seconds left, zero-padded, e.g. 9400 ms becomes "09".
                binding.timerCount.text = String.format("%02d", millisUntilFinished / 1000)
            }

            override fun onFinish() {
                showRepeatBtn()
            }
        }
        timer?.start()
    }

    private fun sendCode() {
        if (phoneNumber == -1L) {
            presenter?.getEmailCode(arguments?.getString(Intent.EXTRA_TITLE))
        } else {
            // The phone number is sent as its decimal string.
            presenter?.getCode("$phoneNumber")
        }
        startCountDown()
    }

    /**
     * The keyboard is always hidden. The presenter is called only when the length matches exactly,
     * so pressing Done with a short code does nothing else. A null text counts as length 0.
     */
    private fun sendRequest() {
        hideSoftKeyboard(baseActivity)
        if (binding.code.text?.length ?: 0 == if (phoneNumber == -1L) CODE_EMAIL_LENGTH else CODE_PHONE_LENGTH) {
            if (phoneNumber == -1L) {
                presenter?.checkEmailCode(arguments?.getString(Intent.EXTRA_TITLE), binding.code.text)
            } else {
                presenter?.checkCode("$phoneNumber", binding.code.text)
            }
        }
    }

    override fun renderUser(user: User) {
        // The event name tells a password restore apart from a login, and the source comes from
        // LoginActivity when that is the host.
        EventsManager.logEvent(if (phoneNumber == -1L) "ACTION_RESTORE_PASS_OK" else "ACTION_LOGIN_OK", EventsManager.getSourceLangJson((baseActivity as? LoginActivity)?.eventSource))
        DataManager.user = user
        // In the e-mail flow a verified code leads to setting a new password, not to login
        // routing.
        if (phoneNumber == -1L) {
            baseActivity.replaceFragment(ChangePasswordFragment.getInstance(true))
            return
        }
        if (user.unAuth) {
            // A user the server marks unAuth must finish sign-up with this phone number before
            // anything is done with the cart.
            baseActivity.replaceFragment(SignUpCompleteFragment.getInstance(phone = "$phoneNumber"))
        } else {
            if (user.mergeCarts) {
                // When mergeCarts is set, the local cart is set up before the server cart is
                // fetched, so renderCart can compare the two.
                DataManager.setLocalCart()
            }
            cartPresenter?.getCart()
        }
    }

    override fun renderLoginCode(needSignUp: Boolean, message: String?, code: String?) {
        // needSignUp and code are ignored here; only a non-blank message is shown as an error.
        if (!message.isNullOrBlank()) {
            baseActivity.showErrorAlert(message, false)
        }
    }

    override fun renderCart(cart: Cart) {
        // A null local cart fails the isEmpty() == false test, so it counts as empty. Both carts
        // non-empty: the user chooses in CartMergeFragment. Only the local cart non-empty: it is
        // uploaded with "no_auth" and then cleared. Otherwise the login activity ends with
        // RESULT_OK.
        super.renderCart(cart)
        if (DataManager.getLocalCart()?.isEmpty() == false && !cart.products.isEmpty()) {
            baseActivity.replaceFragment(CartMergeFragment.getInstance())
        } else if (DataManager.getLocalCart()?.isEmpty() == false) {
            cartPresenter?.mergeCart("no_auth")
            DataManager.clearCartAndPromoCode(false)
        } else {
            baseActivity.run {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * The callbacks below are left empty; of the ProductsDataView results, this screen acts only
     * on renderCart.
     */
    override fun renderCartFull() {
    }

    override fun renderProduct(item: Product) {
    }

    override fun renderProducts(list: ArrayList<Product>) {
    }

    override fun renderProductsFiltered(item: ProductsResponse) {
    }

    override fun renderRecentlyWatched(list: ArrayList<Product>) {
    }

    override fun renderSections(items: ArrayList<MainPage>) {
    }

    override fun userDeleted() {
    }

    /**
     * Serves both as a TextWatcher and as an editor action listener for the code field. Every call
     * first checks that the fragment is still reachable.
     */
    private class TextChangedListener(private val weakReference: WeakReference<LoginCodeFragment>): TextWatcher, TextView.OnEditorActionListener{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            weakReference.get()?.let {
                // Each edit that brings the text to exactly the expected length sends a request,
                // so deleting and retyping the last character submits again.
                val isValid = s?.length ?: 0 == if (it.phoneNumber == -1L) CODE_EMAIL_LENGTH else CODE_PHONE_LENGTH
                if (isValid) {
                    it.sendRequest()
                }
                // setValid runs after sendRequest on every change, so the field shows whether the
                // current length is the expected one.
                it.binding.code.setValid(isValid)
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }

        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                weakReference.get()?.sendRequest()
            }
            // Returning false leaves the default handling of the action to the system, even for
            // Done.
            return false
        }

    }

}
