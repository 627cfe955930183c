/*
 * Base class for this app's screen fragments. It keeps or re-inflates a view binding and sets up
 * the shared header, app bar title, insets and swipe-to-refresh. It also turns clicks on products,
 * banners, videos and stories into navigation. onCreateView calls onFragmentCreated, which binds
 * baseActivity, resets paging for a new binding and calls setData(null). onStart and onStop attach
 * and detach click listeners and the connectivity receiver as a pair. Paging state (isScroll,
 * page, pageNew) is shared with subclasses and with OnScrollStateChanged, and onRefresh resets it
 * before calling getData.
 */
package com.pririvex.library.presentation.view.fragments

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.zxing.WriterException
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.database.HEADER_TYPE1
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.Banner
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.SortItem
import com.pririvex.library.data.model.SubPage
import com.pririvex.library.data.model.TypeDelivery
import com.pririvex.library.presentation.view.activities.BaseActivity
import com.pririvex.library.presentation.view.activities.LoginActivity
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.activities.OrderMapActivity
import com.pririvex.library.presentation.view.activities.SELECT_TITLE_ADDRESS_CODE
import com.pririvex.library.presentation.view.activities.STORY_CODE
import com.pririvex.library.presentation.view.activities.SplashActivity
import com.pririvex.library.presentation.view.activities.StoriesActivity
import com.pririvex.library.presentation.view.adapters.BaseAdapter.BaseItemClicked
import com.pririvex.library.presentation.view.loaddata.LoadDataView
import com.pririvex.library.utils.NetworkUtil
import com.pririvex.library.utils.loadCornersImage
import com.pririvex.library.utils.makeLinks
import com.pririvex.library.utils.openVideo
import com.pririvex.library.utils.ui.InputLayoutView
import com.pririvex.library.utils.ui.PaginationScrollListener
import java.lang.ref.WeakReference
import kotlin.math.abs

abstract class BaseFragment: Fragment(), View.OnClickListener, LoadDataView,
	SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Assigned only in onFragmentCreated, which runs only when the host is a BaseActivity.
	 * onStart, the listeners and the LoadDataView methods all read it, so it must be set before
	 * the fragment starts.
	 */
	lateinit var baseActivity: BaseActivity
	/**
	 * Kept across onDestroyView unless destroyView is true, so a returning fragment can hand back
	 * the same root view instead of inflating a new one.
	 */
	protected var viewBinding: ViewBinding? = null
	protected var mainView: View? = null
	private var swipeContainer: SwipeRefreshLayout? = null
	/**
	 * Set to true whenever a new binding is inflated; it is not cleared anywhere in this class.
	 */
	protected var isNew: Boolean = false
	/**
	 * Written only by connectionReceiver and reset to false each time the receiver is registered.
	 */
	protected var isNoConnection = false
	/**
	 * page starts at 0 and pageNew at 1; onRefresh resets both, and onFragmentCreated resets both
	 * for a new binding.
	 */
	protected var page = 0
	protected var pageNew = 1
	/**
	 * Gate read by OnScrollStateChanged.canLoadMore; reset to false by every reset of the paging
	 * state.
	 */
	protected var isScroll = false
	protected var sortSelected: SortItem? = null
	protected var setBottomPadding = false
	internal var frId: Long = 0

	/**
	 * Recomputes connectivity on every connectivity or Wi-Fi state broadcast, rather than trusting
	 * the broadcast's payload.
	 */
	private val connectionReceiver: BroadcastReceiver = object: BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			isNoConnection = !NetworkUtil.isConnected(context)
		}
	}

	/**
	 * Does nothing unless openDetailScreen is set. A productId of 0 or less is passed as null. The
	 * source tag comes from the subclass type: for example, a CartFragment gives "CART", and any
	 * fragment not listed gives "".
	 */
	protected val productsListener: BaseItemClicked<Product> = object:
		BaseItemClicked<Product> {
		override fun onBaseItemClicked(item: Product, position: Int) {
			if (item.openDetailScreen) baseActivity.replaceFragment(
				ProductDetailFragment.getInstance(
					item.id,
					if (item.productId > 0) item.productId else null,
					if (this@BaseFragment is CartFragment) "CART"
					else if (this@BaseFragment is MainFragment) "HOME"
					else if (this@BaseFragment is MenuFragment) "CATALOG"
					else ""
				)
			)
		}
	}

	protected val bannersListener: BaseItemClicked<Banner> =
		object: BaseItemClicked<Banner> {
			override fun onBaseItemClicked(item: Banner, position: Int) {
				// Only acts when the host is a MainActivity; other hosts ignore banner clicks.
				if (baseActivity is MainActivity) (baseActivity as MainActivity).onBlockClicked(item,
					if (this@BaseFragment is MainFragment) "HOME" else if (this@BaseFragment is MenuFragment) "CATALOG" else "", true)
			}
		}

	protected val videoListener: BaseItemClicked<Banner> =
		object: BaseItemClicked<Banner> {
			override fun onBaseItemClicked(item: Banner, position: Int) {
				// The event source is always "HOME", whatever fragment hosts the video. The event
				// is logged before the video opens.
				var jsonObject = EventsManager.getSourceLangJson("HOME")
				jsonObject.put("ID", item.id)
				jsonObject.put("NAME", item.name)
				EventsManager.logEvent("ACTION_VIDEO", jsonObject)
				openVideo(baseActivity, item.video)
			}
		}

	protected val storiesListener: BaseItemClicked<SubPage> =
		object: BaseItemClicked<SubPage> {
			// The single-item callback is intentionally empty; stories open only through the
			// overload that receives the whole list, so the viewer can page between items.
			override fun onBaseItemClicked(item: SubPage, position: Int) {}
			override fun onBaseItemClicked(item: SubPage, allItems: List<SubPage>, position: Int) {
				// STORY_CODE is passed both into the stories intent and as the request code.
				baseActivity.startActivityForResult(StoriesActivity.newIntent(
					baseActivity, allItems, position,
					STORY_CODE), STORY_CODE
				)
			}
		}

	private fun registerBroadcast() {
		// Starts from "connected" so the flag reflects only broadcasts received since this start.
		isNoConnection = false
		val intentFilter = IntentFilter()
		@Suppress("DEPRECATION")
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
		@Suppress("DEPRECATION")
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
		// From TIRAMISU on, the receiver is registered with RECEIVER_NOT_EXPORTED so that only
		// broadcasts allowed to reach non-exported receivers arrive. It is registered on the
		// activity, so unregisterBroadcast must use that same activity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			baseActivity.registerReceiver(connectionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
		} else {
			@Suppress("UnspecifiedRegisterReceiverFlag")
			baseActivity.registerReceiver(connectionReceiver, intentFilter)
		}
	}

	private fun unregisterBroadcast() {
		// Called from onStop, matching the registration in onStart; unregistering a receiver that
		// is not registered throws IllegalArgumentException.
		baseActivity.unregisterReceiver(connectionReceiver)
	}

	override fun onDestroyView() {
		// Only when the subclass opts into destroying its view: the text of direct InputLayoutView
		// children is cleared (nested ones are not), and mainView is dropped. Otherwise the view
		// is kept for reuse.
		if (destroyView) {
			(mainView as? ViewGroup)?.apply {
				for (i in 0 until childCount) {
					val element = getChildAt(i)
					if (element is InputLayoutView) {
						element.text = ""
					}
				}
			}
			mainView = null
		}
		super.onDestroyView()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// A binding is inflated when none exists yet or when the subclass destroys views.
		// Otherwise the existing root is returned again, and isNew is left unchanged.
		if (viewBinding?.root == null || destroyView) {
			isNew = true
			viewBinding = setViewBinding(inflater, container)
		}
		mainView = viewBinding?.root
		// Skipped when the host is not a BaseActivity, so baseActivity stays uninitialized in that
		// case.
		if ((activity as? BaseActivity) != null) {
			onFragmentCreated()
		}
		return mainView
	}

	private fun onFragmentCreated() {
		if (activity != null) baseActivity = activity as BaseActivity
		swipeContainer = setSwipeRefreshLayout()
		if (isNew) {
			isScroll = false
			page = 0
			pageNew = 1
		}

		// Title size is 32sp for HEADER_TYPE1 headers and 24sp otherwise.
		mainView?.findViewById<TextView>(R.id.mainTitle)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (AppSettings.headerType == HEADER_TYPE1) 32F else 24F)

		mainView?.findViewById<ImageView>(R.id.iconApp)?.apply {
			loadCornersImage(AppSettings.logo, this@apply,
				ImageView.ScaleType.CENTER_CROP, this@BaseFragment.resources.getDimensionPixelOffset(
					R.dimen.logo_corners_size))
		}

		// Always passes null, never the saved state received by onCreateView.
		setData(null)
		swipeContainer?.setOnRefreshListener(this)
		if (setupUI) baseActivity.setupUI(mainView)

		(mainView?.findViewById<AppBarLayout>(R.id.appBar) ?: mainView?.findViewById<AppBarLayout>(R.id.top_navigation))?.apply {
			// The centered title is visible only while the bar is fully collapsed, and it changes
			// only on state transitions. With totalScrollRange 200, an offset of -200 gives
			// COLLAPSED (shown), -100 gives IDLE (hidden) and 0 gives EXPANDED (hidden).
			addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
				when {
					verticalOffset == 0 -> {
						if (mCurrentState != State.EXPANDED) {
							mainView?.findViewById<View>(R.id.titleCenter)?.visibility = View.GONE
						}
						mCurrentState = State.EXPANDED
					}
					abs(verticalOffset) >= appBarLayout.totalScrollRange -> {
						if (mCurrentState != State.COLLAPSED) {
							mainView?.findViewById<View>(R.id.titleCenter)?.visibility = View.VISIBLE
						}
						mCurrentState = State.COLLAPSED
					}
					else -> {
						if (mCurrentState != State.IDLE) {
							mainView?.findViewById<View>(R.id.titleCenter)?.visibility = View.GONE
						}
						mCurrentState = State.IDLE
					}
				}
			})
		}
		// Pads left, right and bottom by the system bars but leaves the top at 0. The insets are
		// returned unconsumed, so children still receive them.
		if (setBottomPadding) {
			mainView?.apply {
				ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
					val systemBars = insets.getInsets(
						WindowInsetsCompat.Type.systemBars())
					v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
					insets
				}
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// SELECT_TITLE_ADDRESS_CODE is the request code used by openSelectAddress for OrderMapActivity, so a return from
		// that screen refreshes the address header.
		when(requestCode) {
			SELECT_TITLE_ADDRESS_CODE -> {
				updateAddressTitle()
			}
		}
	}

	protected fun updateAddressTitle() {
		// Three modes: city mode shows the city and the chosen warehouse; warehouse-list mode
		// shows the chosen warehouse name; otherwise the checkout address is shown, labeled as
		// delivery or pick-up.
		if (AppSettings.project?.citiesEnabled == true) {
			val warehouse = DataManager.warehouses.find { it.id == DataManager.warehouse?.id }
			if (warehouse != null) {
				mainView?.findViewById<TextView>(R.id.selectAddressType)?.text = DataManager.city?.name
				mainView?.findViewById<TextView>(R.id.selectAddressName)?.text = warehouse.name
			} else {
				// No warehouse chosen yet: show the city as the selection
				mainView?.findViewById<TextView>(R.id.selectAddressType)?.setText(R.string.selected)
				mainView?.findViewById<TextView>(R.id.selectAddressName)?.text = DataManager.city?.name
			}
		} else if (AppSettings.isWarehousesFromList) {
			mainView?.findViewById<TextView>(R.id.selectAddressType)?.setText(R.string.selected)
			mainView?.findViewById<TextView>(R.id.selectAddressName)?.text = DataManager.warehouses.find { it.id == DataManager.warehouse?.id }?.name
		} else {
			// An address with no place counts as delivery; one with a place counts as pick-up.
			val isDelivery = AppSettings.checkout?.selected?.address?.place == null
			mainView?.findViewById<TextView>(R.id.selectAddressType)?.setText(if (isDelivery) R.string.delivery else R.string.pick_up)
			mainView?.findViewById<TextView>(R.id.selectAddressName)?.text = AppSettings.checkout?.address
		}
	}

	protected fun openSelectAddress() {
		// In city or warehouse mode, choosing again clears the stored city, warehouse and main
		// page, closes the task's activities and restarts from the splash screen.
		if (AppSettings.project?.citiesEnabled == true || AppSettings.isWarehouses) {
			DataManager.clearCityAndWarehouse()
			DataManager.mainPage = null
			baseActivity.finishAffinity()
			startActivity(SplashActivity.newIntent(baseActivity))
		} else {
			// Otherwise the map opens only for the default delivery type when a default delivery
			// exists; in every other case the call does nothing.
			if (AppSettings.checkout?.selected?.type == TypeDelivery.default_) {
				val item = AppSettings.checkout?.defaultDelivery
				if (item != null) {
					item.isChecked = true
					// The delivery flag uses the same rule as updateAddressTitle, where no place
					// means delivery.
					startActivityForResult(OrderMapActivity.newIntent(baseActivity,
						item.address?.place == null, true),
						SELECT_TITLE_ADDRESS_CODE)
				}
			}
		}
	}

	/**
	 * Stores the sort and reloads from the first page through onRefresh.
	 */
	internal fun refreshSort(item: SortItem?) {
		sortSelected = item
		onRefresh()
	}

	@SuppressLint("ClickableViewAccessibility")
	protected fun setupPolicy(textView: TextView?) {
		val term = getString(R.string.personal_information)
		val link = getString(R.string.privacy_policy)
		val term2 = getString(R.string.user_agreement_and)
		val link2 = getString(R.string.user_agreement)
		// The full sentence is built by concatenation, and makeLinks is given the two link
		// substrings to turn into colored links. The clicks act only when the host is a
		// LoginActivity.
		val span = makeLinks(term + link + term2 + link2, link, link2, Color.parseColor(
			"#3d73df"
		), {
			(baseActivity as? LoginActivity)?.getArticle("privacy_policy")
		}, {
			(baseActivity as? LoginActivity)?.getArticle("user_agreement")
		})
		// Without LinkMovementMethod the spans would render but not respond to taps.
		textView?.movementMethod = LinkMovementMethod.getInstance()
		textView?.setText(span, TextView.BufferType.SPANNABLE)
	}

	override fun onRefresh() {
		isScroll = false
		page = 0
		pageNew = 1
		getData()
		// The spinner is hidden as soon as getData returns; progress during the load is shown
		// through showLoading instead.
		swipeContainer?.isRefreshing = false
	}

	override fun onStart() {
		super.onStart()
		// Click listeners are attached only while the fragment is started; onStop removes them.
		setOnClickListener(this)
		registerBroadcast()
	}

	override fun onStop() {
		super.onStop()
		setOnClickListener(null)
		unregisterBroadcast()
	}

	@Throws(WriterException::class)
	override fun showError(message: ApiError) {
		baseActivity.showError(message)
	}

	override fun showLoading() {
		baseActivity.showProgressDialog()
	}

	override fun hideLoading() {
		baseActivity.dismissProgressDialog()
	}

	/**
	 * The LoadDataView context is the host activity, so it is valid only after onFragmentCreated.
	 */
	override fun context(): Context {
		return baseActivity
	}

	/**
	 * Starts as IDLE, so an offset of 0 on the first callback moves the state to EXPANDED and
	 * hides the centered title.
	 */
	private var mCurrentState: State = State.IDLE
	protected abstract fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding?
	protected abstract fun setData(savedInstanceState: Bundle?)
	protected abstract fun setOnClickListener(listener: View.OnClickListener?)
	protected abstract fun getData()
	protected abstract fun setSwipeRefreshLayout(): SwipeRefreshLayout?
	protected abstract val destroyView: Boolean
	/**
	 * When true, the host activity's setupUI is applied to the root view on every view creation.
	 */
	protected abstract val setupUI: Boolean

	private enum class State {
		EXPANDED,
		COLLAPSED,
		IDLE
	}

	/**
	 * A weak reference lets the scroll listener outlive the fragment without keeping it in memory;
	 * once the fragment is gone it reports no more pages and loads nothing.
	 */
	class OnScrollStateChanged(private val weakRef: WeakReference<BaseFragment>, layoutManager: LinearLayoutManager): PaginationScrollListener(layoutManager) {
		override fun canLoadMore(): Boolean {
			// isScroll says whether more pages may follow; loadMoreItems clears it before getData, and
			// isLastPage is always false, so paging never ends by itself.
			return weakRef.get()?.isScroll == true
		}
		override fun loadMoreItems() {
			weakRef.get()?.apply {
				isScroll = false
				getData()
			}
		}
		override fun isLastPage(): Boolean {
			return false
		}
	}
}
