/*
 * Runs the login screen. On view setup it picks phone or e-mail input from
 * AppSettings.authorization and attaches one shared listener to the fields, the policy checkbox
 * and the keyboard Done action. The enter and get-code clicks go to sendRequest, which checks the
 * input and then asks UserPresenter for a code or a login, opens the code screen, or opens a web
 * confirmation whose result triggers loginCustom. When renderUser delivers the user, it is stored
 * in DataManager and ProductsPresenter loads the server cart. renderCart then compares that cart
 * with the local one and either offers a merge, merges it, or finishes the activity with
 * RESULT_OK.
 */
package com.pririvex.library.presentation.view.fragments.auth

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.Cart
import com.pririvex.library.data.model.Category
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.PromoCode
import com.pririvex.library.data.model.SearchHint
import com.pririvex.library.data.model.SubPage
import com.pririvex.library.data.model.User
import com.pririvex.library.databinding.FragmentLoginBinding
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.presenter.UserPresenter
import com.pririvex.library.presentation.view.activities.LoginActivity
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.presentation.view.fragments.CartMergeFragment
import com.pririvex.library.presentation.view.fragments.WebViewAuthFragment
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import com.pririvex.library.presentation.view.loaddata.UserDataView
import com.pririvex.library.utils.MIN_PASSWORD_LOGIN
import com.pririvex.library.utils.getDigits
import com.pririvex.library.utils.hideSoftKeyboard
import com.pririvex.library.utils.isEmailValid
import com.pririvex.library.utils.isPhoneValid
import com.pririvex.library.utils.showErrorAlert
import java.lang.ref.WeakReference

/**
 * Implements both data views, so login results from UserPresenter and cart results from
 * ProductsPresenter come back to this one fragment. The product and promo callbacks either do
 * nothing or only defer to the base behaviour.
 */
class LoginFragment : BaseFragment(), UserDataView, ProductsDataView {

	companion object {
		fun getInstance() = LoginFragment()
	}

	/**
	 * Both presenters are created in setData and destroyed, though not set to null, in
	 * onDestroyView.
	 */
	private var presenter: UserPresenter? = null
	private var cartPresenter: ProductsPresenter? = null
	/**
	 * Casts the base class's viewBinding and throws if viewBinding is null, so it must only be
	 * read while the view exists.
	 */
	private val binding get() = viewBinding!! as FragmentLoginBinding

	override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
		return FragmentLoginBinding.inflate(inflater, container, false)
	}

	override val setupUI = true

	override val destroyView = true

	/**
	 * Releases both presenters when the view goes away; setData builds new ones on the next view
	 * creation.
	 */
	override fun onDestroyView() {
		presenter?.destroy()
		cartPresenter?.destroy()
		super.onDestroyView()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Puts the address returned under the "SignUpFragment" result key into the e-mail field.
		setFragmentResultListener("SignUpFragment") { _, bundle ->
			binding.email.setText(bundle.getString("email"))
		}
	}

	override fun setData(saved: Bundle?) {
		presenter = UserPresenter(this)
		cartPresenter = ProductsPresenter(this)

		// A prohibitRegistration of 1 hides both sign-up entry points; a null project leaves them
		// visible.
		binding.createNewAccount.visibility = if (AppSettings.project?.prohibitRegistration == 1) View.GONE else View.VISIBLE
		binding.signUp.visibility = if (AppSettings.project?.prohibitRegistration == 1) View.GONE else View.VISIBLE

		// A single instance handles text changes, keyboard actions and the checkbox. It reaches
		// the fragment only through a WeakReference, so each callback checks that the fragment is
		// still there.
		val textChangedListener = TextChangedListener(WeakReference(this))
		// 1, 2 and 3 are the phone-based authorization modes, anything else logs in by e-mail
		when (AppSettings.authorization) {
			// Mode 1 shows the SMS text, mode 3 the code-id text, and mode 2 falls to else and
			// gets the call text. Only the phone field is wired here.
			1, 2, 3 -> {
				binding.authTitle.setText(
					when (AppSettings.authorization) {
						1 -> R.string.will_receive_sms
						3 -> R.string.will_receive_code_id
						else -> R.string.will_receive_call
					}
				)
				binding.smsLoginLayout.visibility = View.VISIBLE
				binding.emailLoginLayout.visibility = View.GONE
				binding.phone.addTextChangedListener(textChangedListener)
				binding.phone.setOnEditorActionListener(textChangedListener)
			}
			else -> {
				binding.smsLoginLayout.visibility = View.GONE
				binding.emailLoginLayout.visibility = View.VISIBLE
				// Both fields feed validation, but only the password field's Done action submits.
				binding.email.addTextChangedListener(textChangedListener)
				binding.password.addTextChangedListener(textChangedListener)
				binding.password.setOnEditorActionListener(textChangedListener)
			}
		}

		EventsManager.logEvent(
			"OPEN_LOGIN",
			EventsManager.getSourceLangJson((baseActivity as? LoginActivity)?.eventSource)
		)

		with(binding) {
			// The listener is attached before isChecked is set. If the checkbox starts unchecked,
			// setting it fires onCheckedChanged, which enables the enter and get-code buttons.
			policyView.policyCheckbox.setOnCheckedChangeListener(textChangedListener)
			policyView.policyCheckbox.isChecked = true
			setupPolicy(policyView.policyText)
		}
	}

	override fun getData() {

	}

	override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
		return null
	}

	/**
	 * All buttons share the listener passed in, and onClick tells them apart by view id.
	 */
	override fun setOnClickListener(listener: View.OnClickListener?) {
		binding.close.setOnClickListener(listener)
		binding.enter.setOnClickListener(listener)
		binding.forgotPassword.setOnClickListener(listener)
		binding.signUp.setOnClickListener(listener)
		binding.getCode.setOnClickListener(listener)
	}

	override fun onClick(v: View?) {
		val id = v?.id
		when {
			id == binding.close.id -> baseActivity.onBackPressed()
			// Both buttons submit. Which one the user sees depends on the layout that setData made
			// visible.
			id == binding.enter.id || id == binding.getCode.id -> sendRequest()
			id == binding.forgotPassword.id -> baseActivity.replaceFragment(ForgotPasswordFragment.getInstance())
			id == binding.signUp.id -> baseActivity.replaceFragment(SignUpFragment.getInstance())
		}
	}

	/**
	 * Checks the input for the current authorization mode. Invalid input shows an alert and marks
	 * the field instead of sending anything.
	 */
	private fun sendRequest() {
		hideSoftKeyboard(baseActivity)
		when (AppSettings.authorization) {
			1, 2 -> {
				when {
					!binding.phone.text.isPhoneValid() -> {
						showErrorAlert(baseActivity, baseActivity.getString(R.string.your_phone))
						binding.phone.showError()
					}
					// With registration prohibited, the server is asked for a code first and
					// renderLoginCode opens the code screen on reply. Otherwise the code screen
					// opens at once.
					AppSettings.project?.prohibitRegistration == 1 -> presenter?.getCode(binding.phone.text.getDigits().toString())
					else -> openCodeFragment()
				}
			}
			3 -> {
				when {
					!binding.phone.text.isPhoneValid() -> {
						showErrorAlert(baseActivity, baseActivity.getString(R.string.your_phone))
						binding.phone.showError()
					}
					// this number logs in directly, without the web confirmation step
					binding.phone.text.getDigits() == 79655384595 -> presenter?.loginCustom(AppSettings.authorizationState, binding.phone.text.getDigits().toString())
					else -> {
						// The result listener is registered on the activity's fragment manager,
						// tied to this view's lifecycle, before the web fragment is added. The
						// phone digits are read again when the result arrives.
						baseActivity.supportFragmentManager.setFragmentResultListener("WebViewAuthFragment", viewLifecycleOwner) { _, _ ->
							presenter?.loginCustom(AppSettings.authorizationState, binding.phone.text.getDigits().toString())
						}
						// The phone digits are appended to the authorization link as login_hint.
						baseActivity.addFragment(WebViewAuthFragment.getInstance(
							baseActivity.getString(R.string.auth),
							"${AppSettings.authorizationLink}&login_hint=${binding.phone.text.getDigits()}")
						)
					}
				}
			}
			else -> {
				when {
					!binding.email.text.isEmailValid() -> {
						showErrorAlert(baseActivity, baseActivity.getString(R.string.wrong_email))
						binding.email.showError(true)
					}
					// Only the length is checked here. Because the e-mail check runs first, an
					// invalid address hides the short-password alert.
					binding.password.text.length < MIN_PASSWORD_LOGIN -> {
						showErrorAlert(baseActivity, baseActivity.getString(R.string.min_password))
						binding.password.showError()
					}
					else -> presenter?.login(binding.email.text, binding.password.text)
				}
			}
		}
	}

	private fun openCodeFragment() {
		// Passes the phone both as digits and as the text as typed.
		baseActivity.replaceFragment(LoginCodeFragment.getInstance(binding.phone.text.getDigits(), binding.phone.text))
	}

	override fun renderSearchHint(hints: ArrayList<SearchHint>) {
		super.renderSearchHint(hints)
	}

	override fun renderCartDelivery(cartDelivery: Cart, codeCurrency: Int) {
		super.renderCartDelivery(cartDelivery, codeCurrency)
	}

	/**
	 * Opens the code screen whatever values success, phone and code hold.
	 */
	override fun renderLoginCode(success: Boolean, phone: String?, code: String?) = openCodeFragment()

	override fun renderUser(user: User) {
		EventsManager.logEvent(
			"ACTION_LOGIN_OK",
			EventsManager.getSourceLangJson((baseActivity as? LoginActivity)?.eventSource)
		)

		// In mode 3 an unAuth user is stored and sent on to finish sign-up with the phone digits,
		// and no cart is loaded.
		if (AppSettings.authorization == 3 && user.unAuth) {
			DataManager.user = user
			baseActivity.replaceFragment(SignUpCompleteFragment.getInstance(phone = binding.phone.text.getDigits().toString()))
		} else {
			// setLocalCart runs before the user is replaced, and only when the server sets
			// mergeCarts. The getCart reply arrives in renderCart.
			if (user.mergeCarts) DataManager.setLocalCart()
			DataManager.user = user
			cartPresenter?.getCart()
		}
	}

	override fun renderProducts(products: ArrayList<Product>) {

	}

	override fun renderProductsFiltered(products: ProductsResponse) {

	}

	override fun renderProduct(product: Product) {

	}

	override fun renderSections(mainPage: ArrayList<MainPage>) {

	}

	override fun renderRecentlyWatched(products: ArrayList<Product>) {

	}

	override fun renderCart(cart: Cart) {
		super.renderCart(cart)

		// If both the local and the server cart hold items, the user chooses in CartMergeFragment.
		// If only the local cart has items, it is merged under "no_auth" and cleared locally. If
		// neither applies, the login is complete.
		when {
			!DataManager.getLocalCart().isNullOrEmpty() && cart.products.isNotEmpty() -> baseActivity.replaceFragment(CartMergeFragment.getInstance())
			!DataManager.getLocalCart().isNullOrEmpty() -> {
				cartPresenter?.mergeCart("no_auth")
				DataManager.clearCartAndPromoCode(false)
			}
			else -> {
				// Returns RESULT_OK to whoever started the activity before closing it.
				baseActivity.setResult(Activity.RESULT_OK)
				baseActivity.finish()
			}
		}
	}

	override fun renderCartFull() {
		
	}

	override fun renderInfinityCategories(categories: ArrayList<Category>, categoryPath: ArrayList<SubPage>) {
		super.renderInfinityCategories(categories, categoryPath)
	}

	override fun renderPromoCodeError(code: String, promoCode: PromoCode?) {
		super.renderPromoCodeError(code, promoCode)
	}

	override fun renderPromoCodeSuccess() {
		super.renderPromoCodeSuccess()
	}

	override fun renderScanCodeError(error: ApiError) {
		super.renderScanCodeError(error)
	}

	override fun userDeleted() {

	}


	/**
	 * Combines three listener interfaces so that one object can be shared by every input on the
	 * screen.
	 */
	private class TextChangedListener(
		private val weakReference: WeakReference<LoginFragment>
	) : TextWatcher, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener {
		override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
			val activity = weakReference.get()
			// The policy checkbox gates both submit buttons.
			activity?.binding?.enter?.isEnabled = isChecked
			activity?.binding?.getCode?.isEnabled = isChecked
		}

		override fun afterTextChanged(p0: Editable?) = Unit

		override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

		override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
			val activity = weakReference.get()
			if (activity != null) {
				with(activity.binding) {
					// Every field is revalidated on any change, including the fields in the hidden
					// layout.
					email.setValid(email.text.toString().isEmailValid())
					password.setValid((password.text?.length ?: 0) >= MIN_PASSWORD_LOGIN)
					phone.setValid(phone.text.toString().isPhoneValid())
				}
			}
		}

		override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				weakReference.get()?.sendRequest()
			}
			// Only Done submits, and returning false leaves the action unconsumed, so the system
			// still runs its default handling.
			return false
		}

	}
}
