/*
 * Shows either the main page or, when a news id is passed, a news page as a RecyclerView of
 * blocks, and sends taps on those blocks to other screens, dialogs or presenters. setData reads
 * the arguments, sets up the top bar from AppSettings and creates both presenters. It then shows
 * the page cached in DataManager or asks MainPagePresenter for it through getData. The presenter
 * answers through renderMainPage, which stores the list back in DataManager and fills or updates
 * the adapter. Because the presenters exist only after setData runs, getData does nothing before
 * that.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.Banner
import com.pririvex.library.data.model.Cart
import com.pririvex.library.data.model.Category
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.Order
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.SubPage
import com.pririvex.library.databinding.FragmentRecyclerBinding
import com.pririvex.library.presentation.presenter.MainPagePresenter
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.activities.SELECT_TITLE_ADDRESS_CODE
import com.pririvex.library.presentation.view.adapters.MainPageAdapter
import com.pririvex.library.presentation.view.dialogs.AuthDialog
import com.pririvex.library.presentation.view.dialogs.CustomDialog
import com.pririvex.library.presentation.view.fragments.PRODUCTS_PURCHASED
import com.pririvex.library.presentation.view.fragments.PRODUCTS_SEARCH
import com.pririvex.library.presentation.view.loaddata.MainPageDataView
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import com.pririvex.library.presentation.view.viewmodels.ProductDetailViewModel
import com.pririvex.library.utils.getScreenWidth

class MainFragment : BaseNearestFragment(), MainPageDataView, ProductsDataView,
    MainPageAdapter.MainPageClickListener {

    /**
     * Defaults to "HOME". It is passed to the adapter, to event logging and to the screens opened
     * from here.
     */
    private var source: String = "HOME"
    /**
     * -1L means main page mode. Any other value makes setData take the news branch and makes
     * renderMainPage cache the list in DataManager.news instead of DataManager.mainPage.
     */
    private var newsId: Long = -1L
    private var mainPagePresenter: MainPagePresenter? = null
    private var cartPresenter: ProductsPresenter? = null
    /**
     * The ownerProducer scopes the ViewModel to the activity, so fragments that request it the
     * same way get the same instance.
     */
    private val productDetailViewModel: ProductDetailViewModel by viewModels(ownerProducer = {requireActivity()})

    /**
     * The cast holds because setViewBinding inflates exactly this binding type.
     */
    private val binding get() = viewBinding as FragmentRecyclerBinding

    companion object {
        /**
         * These argument keys must match the ones setData reads. Leaving newsId at -1 opens the
         * main page rather than a news page.
         */
        fun getInstance(title: String, showBack: Boolean, source: String, newsId: Long =-1): MainFragment {
            val fragment = MainFragment()
            val args = Bundle()
            args.putString("name", title)
            args.putBoolean("code", showBack)
            args.putString("SOURCE", source)
            args.putLong("PRIV", newsId)
            fragment.arguments = args
            return fragment
        }
    }


    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentRecyclerBinding.inflate(inflater, container, false)
    }

    /**
     * The presenters are released here and built again by setData for the next view.
     */
    override fun onDestroyView() {
        mainPagePresenter?.destroy()
        cartPresenter?.destroy()
        super.onDestroyView()
    }

    override val destroyView = false

    override val setupUI = true

    /**
     * The safe call makes this a no-op until setData has created the presenter.
     */
    override fun getData() {
        mainPagePresenter?.getMain(newsId)
    }

    override fun setData(saved: Bundle?) {
        source = arguments?.getString("SOURCE", "HOME") ?: "HOME"
        newsId = arguments?.getLong("PRIV", -1L) ?: -1L
        // Bundle.getBoolean returns false for a missing key. So the back button shows only when
        // "code" was put as true or there are no arguments at all.
        binding.topNavigation.back.visibility = if (arguments?.getBoolean("code") != false) View.VISIBLE else View.GONE
        // Only the first matching branch runs, in this priority: news title, then address
        // selector, then the bare nearest-delivery bar. If none match, the bar keeps its layout
        // defaults.
        when {
            newsId != -1L -> {
                binding.topNavigation.appBar.visibility = View.VISIBLE
                arguments?.getString("name")?.let {
                    binding.topNavigation.mainTitle.text = it
                    binding.topNavigation.titleCenter.text = it
                }
            }
            // The app bar starts expanded only when nearest delivery is enabled. The plain title
            // is hidden and replaced by the tappable address title.
            AppSettings.choiceDelivery || AppSettings.project?.citiesEnabled == true || AppSettings.isWarehouses -> {
                binding.topNavigation.appBar.setExpanded(AppSettings.project?.isNearestDelivery == true)
                binding.topNavigation.appBar.visibility = View.VISIBLE
                binding.topNavigation.mainTitle.visibility = View.GONE
                binding.topNavigation.titleCenter.text = ""
                binding.topNavigation.titleSelectAddress.visibility = View.VISIBLE
                updateAddressTitle()
            }
            AppSettings.project?.isNearestDelivery == true -> {
                binding.topNavigation.appBar.visibility = View.VISIBLE
                binding.topNavigation.mainTitle.visibility = View.GONE
                binding.topNavigation.toolbar.visibility = View.GONE
            }
        }
        // The nearest-delivery panel is shown only on the main page, never on a news page.
        if (newsId == -1L && AppSettings.project?.isNearestDelivery == true) {
            setNearestView(binding.topNavigation.nearestLayout.root)
            getNearestInterval()
        }
        mainPagePresenter = MainPagePresenter(this)
        cartPresenter = ProductsPresenter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(baseActivity)
        // Loading happens only on the first setData call. Clearing isNew makes later calls skip
        // it, while the presenters are still recreated every time.
        if (isNew) {
            isNew = false
            if(source == "NEWS"){
                val data = DataManager.news
                // The cache counts only if it belongs to the same news id and holds a list. For
                // example, a cached Pair(5, list) opened with newsId 7 triggers a fetch.
                if(data == null || data.first != newsId || data.second == null){
                    getData()
                } else {
                    renderMainPage(data.second ?: arrayListOf())
                }
            } else {
                // A news id with a source other than "NEWS" always fetches and never reads the
                // cache.
                if (newsId != -1L) {
                    getData()
                } else {
                    val data = DataManager.mainPage
                    if (data == null) getData() else renderMainPage(data)
                }
            }
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(listener)
        binding.topNavigation.titleSelectAddress.setOnClickListener(listener)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.swipeRefreshLayout
    }


    /**
     * Any view other than the address title, in practice the back button, triggers back
     * navigation.
     */
    override fun onClick(v: View?) {
        if (v?.id == binding.topNavigation.titleSelectAddress.id){
            openSelectAddress()
        } else {
            baseActivity.onBackPressed()
        }
    }

    /**
     * The list is cached by mode so setData can reuse it next time. The adapter is built once, and
     * later results only replace its items through setAll.
     */
    override fun renderMainPage(list: ArrayList<MainPage>) {
        if(newsId != -1L){
            DataManager.news = Pair(newsId, list)
        } else {
            DataManager.mainPage = list
        }
        val adapter = binding.recyclerView.adapter
        if(adapter == null){
            binding.recyclerView.adapter = MainPageAdapter(list, this, productsListener, bannersListener, videoListener, storiesListener, baseActivity.getScreenWidth(), source, productDetailViewModel)
        } else {
            (adapter as? MainPageAdapter)?.setAll(list)
        }
    }

    override fun renderProducts(list: ArrayList<Product>) {
        //empty
    }

    override fun renderRecentlyWatched(list: ArrayList<Product>) {
        //empty
    }

    override fun renderCategory(
        category: Category,
        event: String,
        isMain: Boolean,
        isNews: Boolean
    ) {
        //empty
    }

    override fun renderSections(items: ArrayList<MainPage>) {
        //empty
    }

    override fun renderProduct(item: Product) {
        //empty
    }

    override fun renderProductsFiltered(item: ProductsResponse) {
        //empty
    }

    override fun renderOnBoarding(onBoarding: ArrayList<SubPage>) {
        //empty
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // SELECT_TITLE_ADDRESS_CODE is the only result that triggers a refresh. Other results are passed to
        // super and otherwise ignored.
        if(requestCode == SELECT_TITLE_ADDRESS_CODE) onRefresh()
    }

    override fun renderCartFull() {
        //empty
    }

    /**
     * After the default handling, the cart opens only when the host is a MainActivity; with any
     * other host nothing more happens.
     */
    override fun renderCart(cart: Cart) {
        super<ProductsDataView>.renderCart(cart)
        (baseActivity as? MainActivity)?.openCart()
    }

    /**
     * Only delegates to the ProductsDataView default. The override is required because several
     * inherited interfaces may declare this method.
     */
    override fun renderCartDelivery(cart: Cart, position: Int) {
        super<ProductsDataView>.renderCartDelivery(cart, position)
    }

    override fun onTextBlockClicked(banner: Banner) {
        (baseActivity as? MainActivity)?.onBlockClicked(banner,source, false)
    }

    override fun onSearchBlockClicked() {
        EventsManager.logEvent("OPEN_SEARCH", EventsManager.getSourceLangJson(source))
        baseActivity.replaceFragment(MenuSectionFragment.getInstance(screenType = PRODUCTS_SEARCH, showBack = true))
    }

    override fun onBarcodeBlockClicked() {
        EventsManager.logEvent("OPEN_SEARCH_QRCODE", EventsManager.getSourceLangJson(source))
        baseActivity.requestCamera()
    }

    override fun onHistoryBlockClicked() {
        // An unauthenticated user gets the auth dialog with code 21. A null user leads to no
        // action. Only a signed-in user has the event logged and the orders list opened.
        if(DataManager.user?.unAuth == true) {
            AuthDialog.getInstance(21).show(childFragmentManager, "AuthDialog")
        } else if(DataManager.user != null){
            EventsManager.logEvent("OPEN_MY_ORDERS", EventsManager.getSourceLangJson(source))
            baseActivity.replaceFragment(OrdersFragment.getInstance())
        }
    }

    override fun onPurchasedBlockClicked() {
        // Follows the same checks as the history block, but with code 22 and no event logged.
        if(DataManager.user?.unAuth == true) {
            AuthDialog.getInstance(22).show(childFragmentManager, "AuthDialog")
        } else if(DataManager.user != null){
            baseActivity.replaceFragment(MenuSectionFragment.getInstance(title = baseActivity.getString(R.string.purchased_items), screenType = PRODUCTS_PURCHASED, showBack = true))
        }
    }

    override fun onFavoritesBlockClicked() {
        EventsManager.logEvent("OPEN_FAVORITE", EventsManager.getSourceLangJson(source))
        baseActivity.replaceFragment(FavoritesFragment.getInstance(baseActivity.getString(R.string.favorite_items), showBack = true))
    }

    override fun onOrderDetailBlockClicked(order: Order) {
        baseActivity.replaceFragment(OrderFragment.getInstance(order.id, source))
    }

    /**
     * The listener is registered before the dialog is shown so the result on key "CustomDialog" is
     * not missed. Any result repeats the order and the bundle is ignored. Registering again
     * replaces the earlier listener for that key, so only the last tapped order is repeated.
     */
    override fun onOrderRepeatBlockClicked(order: Order) {
        childFragmentManager.setFragmentResultListener("CustomDialog", this) { _, _ ->
            cartPresenter?.repeatOrder(order, source)
        }
        CustomDialog.getInstance(
            title = getString(R.string.repeat_order_title),
            text = getString(R.string.repeat_order_text),
            buttonText = R.string.ok
        ).show(childFragmentManager, "CustomDialog")
    }
}
