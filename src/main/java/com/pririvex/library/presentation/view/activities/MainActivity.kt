/*
 * Hosts the app's single main screen. onCreate builds the bottom bar from the settings' tab items,
 * shows the root screen and routes the launching intent. Every later navigation request (tab taps,
 * banners, pushes, links, other screens calling in) goes through openScreen, which selects a
 * matching tab, stacks a fragment built by screenFor, or runs an outside action and stacks
 * nothing. The tabs list pairs each TabBarItem with its inflated view and is the state that
 * selectTab, setBadge and onClick share. Cart changes come in through manageProductInCart and
 * renderCart, which refresh the cart badge, the registered adapter and any open cart screen. The
 * presenters are created here and released in onDestroy.
 */
package com.pririvex.library.presentation.view.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.DbHelper
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.database.SOURCE_DEEPLINK
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.Banner
import com.pririvex.library.data.model.Cart
import com.pririvex.library.data.model.Category
import com.pririvex.library.data.model.FormSourceType
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.News
import com.pririvex.library.data.model.Notification
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.TabBarItem
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.databinding.ActivityMainBinding
import com.pririvex.library.databinding.ViewAddToCartBinding
import com.pririvex.library.domain.notification.ReminderNotification
import com.pririvex.library.presentation.presenter.NewsPresenter
import com.pririvex.library.presentation.presenter.NotificationsPresenter
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.view.fragments.AboutFragment
import com.pririvex.library.presentation.view.fragments.AddressesFragment
import com.pririvex.library.presentation.view.fragments.BonusDetailFragment
import com.pririvex.library.presentation.view.fragments.BonusQRFragment
import com.pririvex.library.presentation.view.fragments.BranchesFragment
import com.pririvex.library.presentation.view.fragments.CabinetFragment
import com.pririvex.library.presentation.view.fragments.CardsFragment
import com.pririvex.library.presentation.view.adapters.ProductAdapter
import com.pririvex.library.presentation.view.fragments.CartFragment
import com.pririvex.library.presentation.view.fragments.ContactsFragment
import com.pririvex.library.presentation.view.fragments.FavoritesFragment
import com.pririvex.library.presentation.view.fragments.FeedbackDetailFragment
import com.pririvex.library.presentation.view.fragments.FeedbacksFragment
import com.pririvex.library.presentation.view.fragments.MainFragment
import com.pririvex.library.presentation.view.fragments.MenuFragment
import com.pririvex.library.presentation.view.fragments.MenuSectionFragment
import com.pririvex.library.presentation.view.fragments.NavigationItemsFragment
import com.pririvex.library.presentation.view.fragments.NewsFragment
import com.pririvex.library.presentation.view.fragments.NotificationsFragment
import com.pririvex.library.presentation.view.fragments.OrderFragment
import com.pririvex.library.presentation.view.fragments.OrdersFragment
import com.pririvex.library.presentation.view.fragments.PRODUCTS_CUSTOM
import com.pririvex.library.presentation.view.fragments.PRODUCTS_GROUP
import com.pririvex.library.presentation.view.fragments.PRODUCTS_PURCHASED
import com.pririvex.library.presentation.view.fragments.ProductDetailFragment
import com.pririvex.library.presentation.view.fragments.ProfileFragment
import com.pririvex.library.presentation.view.fragments.PromoCodeDetailFragment
import com.pririvex.library.presentation.view.fragments.PromoCodesFragment
import com.pririvex.library.presentation.view.fragments.QuestionnairesFragment
import com.pririvex.library.presentation.view.fragments.ReferralFragment
import com.pririvex.library.presentation.view.fragments.UserCompaniesFragment
import com.pririvex.library.presentation.view.fragments.WebViewFragment
import com.pririvex.library.presentation.view.fragments.checkout.CheckoutFragment
import com.pririvex.library.presentation.view.fragments.checkout.sdek.CitySearchFragment
import com.pririvex.library.presentation.view.fragments.checkout.sdek.GROUPS_PLACES
import com.pririvex.library.presentation.view.loaddata.NewsDataView
import com.pririvex.library.presentation.view.loaddata.NotificationsDataView
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import com.pririvex.library.utils.loadImage
import com.pririvex.library.utils.openPhone
import com.pririvex.library.utils.openWebExternal
import com.pririvex.library.utils.sendEmail
import com.pririvex.library.utils.showErrorAlert

/**
 * The main screen: a bottom tab bar built from AppSettings.tabBarItems over the fragment stack,
 * with cart and notification badges, the add-to-cart pop-up, and [openScreen], which opens the
 * screen that a TabBarType names (tabs, cabinet and navigation items, banners, pushes, shortcuts).
 */
class MainActivity : BaseActivity(), ProductsDataView, NotificationsDataView, NewsDataView {

    private lateinit var binding: ActivityMainBinding
    /**
     * Inflated on the first addToCartView and reused afterwards, so the pop-up exists only once
     * inside addToCartContainer.
     */
    private var addToCartBinding: ViewAddToCartBinding? = null
    private var productsPresenter: ProductsPresenter? = null
    private var notificationsPresenter: NotificationsPresenter? = null
    private var newsPresenter: NewsPresenter? = null
    /**
     * Set by a screen through setProductUpdateAdapter and kept until it is replaced; the guest
     * cart path and renderCart redraw it.
     */
    private var productUpdateAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Kept in tab-bar order, so an index here is both the position of the view in binding.tabBar
     * and the argument selectTab expects; buildTabBar clears and refills it.
     */
    private val tabs = ArrayList<Pair<TabBarItem, View>>()
    /**
     * The news request answers asynchronously, so getArticle stores the choice here and renderNews
     * reads it when the article arrives.
     */
    private var articleExternal = false

    /**
     * Held as one instance so removeCallbacks can cancel a pending hide; a new lambda on each post
     * could never be removed.
     */
    private val hideRunnable = Runnable { hideAnimation() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        productsPresenter = ProductsPresenter(this)
        notificationsPresenter = NotificationsPresenter(this)
        buildTabBar()
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // stack itself, and showing the root again would stack a second copy and replay an old
        // push or link.
        if (savedInstanceState == null) {
            showFirstScreen()
            handleIntent(intent)
        }
        // Badges are set on every create because the tab views are rebuilt each time and start
        // without counts.
        updateCart()
        getNotificationsCount()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /** The "come back to cart" reminder runs only while the app is left with a non-empty cart. */
    override fun onStart() {
        super.onStart()
        // Cancels any reminder left from the last onStop, so it never shows while the app is in
        // front.
        ReminderNotification.removeNotification(this)
    }

    override fun onStop() {
        // Example: a cart count of 2 schedules the reminder on leaving the app; a count of 0
        // leaves none, since onStart has already removed the earlier one.
        if (DataManager.cartCount > 0) ReminderNotification.addNotification(this)
        super.onStop()
    }

    override fun onDestroy() {
        productsPresenter?.destroy()
        notificationsPresenter?.destroy()
        newsPresenter?.destroy()
        super.onDestroy()
    }

    override fun setClickListeners(listener: View.OnClickListener?) {}

    override fun onClick(v: View?) {
        // Tabs are matched by view identity; a click from any view that is not a tab gives -1 and
        // is ignored.
        val index = tabs.indexOfFirst { it.second == v }
        if (index >= 0) selectTab(index)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The order is placed: shopping goes on from the first screen, not from its finished checkout.
            CONFIRM_ORDER_CODE -> showFirstScreen()
            // Signed in: the screen that asked for the log-in is drawn again for the user. The checkout's
            // steps are pages beside it in this manager, which it can't restore while it is attached again:
            // it takes the user and their cart as from getUser and getCart, and its payment step redraws as
            // after a profile change.
            CABINET_CODE, CART_CODE -> if (resultCode == RESULT_OK) supportFragmentManager.findFragmentById(R.id.container)?.let {
                if (it is CheckoutFragment) {
                    DataManager.user?.let(it::renderUser)
                    DataManager.cart?.let(it::renderCart)
                    // An empty result under this key is what makes the payment step redraw as it
                    // does after a profile change.
                    supportFragmentManager.setFragmentResult("ProfileFragment", Bundle())
                    return
                }
                // Detaching and then attaching rebuilds the fragment's view, so it draws again
                // with the signed-in user. commitNow finishes the detach before the attach starts,
                // and AllowingStateLoss avoids the exception a commit throws once the state is
                // saved.
                supportFragmentManager.beginTransaction().detach(it).commitNowAllowingStateLoss()
                supportFragmentManager.beginTransaction().attach(it).commitNowAllowingStateLoss()
            }
        }
    }

    /**
     * A push (action = type, extra under the action = id), a shortcut (action = type, NAME) or a
     * link that AppSettings builds (getShareLink, getShareOrderLink, getReferralLink).
     */
    private fun handleIntent(intent: Intent?) {
        // A link always ends handling here, even for an unknown path, so an intent with data is
        // never also read as a push or shortcut action.
        intent?.data?.let { link ->
            when (link.path) {
                "/product" -> openScreen(TabBarType.product, null, link.getQueryParameter("productId"), SOURCE_DEEPLINK)
                "/order" -> openScreen(TabBarType.order, null, link.getQueryParameter("orderId"), SOURCE_DEEPLINK)
                "/referral" -> DataManager.saveReferral(link.getQueryParameter("code"))
            }
            return
        }
        // The action must equal a TabBarType constant's name exactly. For example, "cart" opens
        // the cart, while the launcher's MAIN action matches no constant and opens nothing.
        val action = intent?.action ?: return
        val type = TabBarType.values().firstOrNull { it.name == action } ?: return
        @Suppress("DEPRECATION")
        val id = intent.extras?.get(action)?.toString()
        // An id marks a push: it is logged as "PUSH" and passed again as the form source id.
        // Without an id the intent counts as a shortcut with no form source.
        openScreen(type, intent.getStringExtra("NAME"), id, if (id != null) "PUSH" else "SHORTCUT",
            if (id != null) FormSourceType.push else null, id)
    }

    // ---- tab bar ----

    private fun buildTabBar() {
        // Clearing both the views and the list keeps a rebuild from doubling the tabs or leaving
        // stale pairs for onClick to match.
        binding.tabBar.removeAllViews()
        tabs.clear()
        AppSettings.tabBarItems.forEach { item ->
            val view = layoutInflater.inflate(R.layout.item_tab_bar, binding.tabBar, false)
            view.findViewById<TextView>(R.id.tabName)?.text = item.name
            view.findViewById<ImageView>(R.id.tabIcon)?.let { icon ->
                if (item.icon.startsWith("http")) loadImage(item.icon, icon)
                else resources.getIdentifier(item.icon, "drawable", packageName).takeIf { it != 0 }
                    ?.let { icon.setImageResource(it) } ?: icon.setImageResource(R.drawable.ic_menu_catalog_2)
            }
            view.setOnClickListener(this)
            binding.tabBar.addView(view)
            tabs.add(item to view)
        }
        // An empty tab list hides the bar; showBottomNavigation keeps it hidden in that case as
        // well.
        binding.tabBar.visibility = if (tabs.isEmpty()) View.GONE else View.VISIBLE
    }

    /** The root screen: the first tab, or the home page when there is no tab bar. */
    private fun showFirstScreen() {
        // Without tabs, the home page is the root screen and is shown without a back button
        // (showBack false).
        if (tabs.isEmpty()) replaceMainFragment(MainFragment.getInstance(getString(R.string.app_name), false, "HOME"))
        else selectTab(0)
    }

    private fun selectTab(index: Int) {
        val item = tabs.getOrNull(index)?.first ?: return
        // An item with sub-items always opens their list, whatever its own type says.
        val fragment = if (!item.items.isNullOrEmpty())
            NavigationItemsFragment.getInstance(item.name, item.items, "TAB_BAR", false)
        else screenFor(item.type, item.name, item.value, "TAB_BAR", FormSourceType.navigation, "tab_bar", false)
        // Types that only start an action (a call, a link) leave the current tab selected.
        fragment ?: return
        // The selected tab is drawn fully opaque and the others at half alpha; this happens only
        // after a screen was built, so action-only tabs leave the highlight as it was.
        tabs.forEachIndexed { i, tab -> tab.second.alpha = if (i == index) 1f else 0.5f }
        replaceMainFragment(fragment)
    }

    private fun selectTab(vararg types: TabBarType): Boolean {
        // Takes the first tab whose type is any of the given types. False tells the caller no tab
        // matched, so it stacks the screen instead.
        val index = tabs.indexOfFirst { it.first.type in types }
        if (index < 0) return false
        selectTab(index)
        return true
    }

    private fun setBadge(type: TabBarType, count: Int) {
        // Every tab of that type is updated, and the count is also stored on the item. A count of
        // 0 hides the badge; any positive count shows it.
        tabs.filter { it.first.type == type }.forEach { (item, view) ->
            item.count = count
            view.findViewById<TextView>(R.id.tabBadge)?.apply {
                text = count.toString()
                visibility = if (count > 0) View.VISIBLE else View.GONE
            }
        }
    }

    fun showBottomNavigation(show: Boolean = true) {
        // The bar is shown only when there are tabs, so show = true cannot reveal an empty bar.
        binding.tabBar.visibility = if (show && tabs.isNotEmpty()) View.VISIBLE else View.GONE
    }

    // ---- screens ----

    /** Group items open their own list; the others open the screen their type names. */
    fun openTabBarItems(item: TabBarItem, source: String) {
        // Unlike a tab, an item opened from a screen stacks its list with a back button (showBack
        // true); the lowercased source becomes the navigation name for feedback forms.
        if (!item.items.isNullOrEmpty()) replaceFragment(NavigationItemsFragment.getInstance(item.name, item.items, source, true))
        else openScreen(item.type, item.name, item.value, source, FormSourceType.navigation, source.lowercase())
    }

    /**
     * Opens what [type] names: a screen on top of the stack, or an outside action (call, mail,
     * link). [link] is the id or address the type needs; [source] and [navigationName] are the
     * form source for feedback forms; [logEvent] false skips the OPEN_SCREEN event.
     */
    fun openScreen(
        type: TabBarType?, name: String?, link: String?, event: String?,
        source: FormSourceType? = null, navigationName: String? = null, logEvent: Boolean = true
    ) {
        // A null type does nothing and logs nothing.
        type ?: return
        // The event carries the type and display name on top of the source JSON that
        // getSourceLangJson builds from event.
        if (logEvent) EventsManager.logEvent("OPEN_SCREEN", EventsManager.getSourceLangJson(event).apply {
            put("TYPE", type.name)
            put("NAME", name)
        })
        when (type) {
            TabBarType.cart -> openCart()
            // A link that is not a number opens the catalog. For example, null or "abc" goes to
            // openCatalog, while "12" stacks MenuFragment for category 12.
            TabBarType.productcategory -> if (link?.toLongOrNull() == null) openCatalog()
            else replaceFragment(MenuFragment.getInstance(link.toLong(), name, event ?: "", true))
            // Home and cabinet switch to their own tab when one exists, so the tab's screen is not
            // stacked a second time.
            TabBarType.home -> if (!selectTab(TabBarType.home)) replaceFragment(MainFragment.getInstance(name ?: "", true, event ?: ""))
            TabBarType.cabinet -> if (!selectTab(TabBarType.cabinet)) replaceFragment(CabinetFragment.getInstance(name ?: ""))
            else -> screenFor(type, name, link, event, source, navigationName, true)?.let { replaceFragment(it) }
        }
    }

    /** Auth-only screens send a guest to the login screen instead. */
    private val authTypes = setOf(
        TabBarType.orders, TabBarType.order, TabBarType.unpaid_orders, TabBarType.bonus_card,
        TabBarType.expire_bonus_points, TabBarType.referral, TabBarType.cards, TabBarType.legal_entities,
        TabBarType.birthday, TabBarType.purchased_product, TabBarType.coupon, TabBarType.promo
    )

    /** The fragment [type] names, or null after running an action that has no screen. */
    private fun screenFor(
        type: TabBarType?, name: String?, link: String?, event: String?,
        source: FormSourceType?, sourceId: String?, showBack: Boolean
    ): Fragment? {
        // A non-numeric link gives a null id. Each case below picks its own fallback (-1, 0) or
        // opens nothing.
        val id = link?.toLongOrNull()
        val title = name ?: ""
        val ev = event ?: ""
        // The check is true when there is no user, or when unAuth is true or null; only a user
        // with unAuth == false passes. A guest gets the login screen instead, and nothing is
        // stacked. After login, onActivityResult (CABINET_CODE) redraws the current screen.
        if (type in authTypes && DataManager.user?.unAuth != false) {
            @Suppress("DEPRECATION")
            startActivityForResult(LoginActivity.newIntent(this, CABINET_CODE), CABINET_CODE)
            return null
        }
        // The when is an expression over every TabBarType constant, so a new constant needs a case
        // here before this compiles.
        return when (type) {
            null -> null
            TabBarType.home -> MainFragment.getInstance(title, showBack, ev)
            // -1 is passed when the link holds no category id; a non-null numeric link is already
            // handled by openScreen before this is reached.
            TabBarType.productcategory -> MenuFragment.getInstance(id ?: -1, name, ev, showBack)
            TabBarType.category -> MenuSectionFragment.getInstance(id ?: -1L, name, showBack = showBack, event = event)
            TabBarType.product_group -> MenuSectionFragment.getInstance(-1L, name, screenType = PRODUCTS_GROUP, showBack = showBack, event = event, ids = link)
            TabBarType.custom_product_list -> MenuSectionFragment.getInstance(0, name, PRODUCTS_CUSTOM, showBack, event, link)
            TabBarType.purchased_product -> MenuSectionFragment.getInstance(title = name, screenType = PRODUCTS_PURCHASED, showBack = showBack, event = event)
            // A product or order without a numeric id yields null, so nothing opens.
            TabBarType.product -> id?.let { ProductDetailFragment.getInstance(it, null, ev) }
            TabBarType.cart -> CartFragment.getInstance(title)
            TabBarType.cabinet -> CabinetFragment.getInstance(title)
            TabBarType.favorite -> FavoritesFragment.getInstance(name, showBack)
            TabBarType.contacts -> ContactsFragment.getInstance(title, showBack)
            TabBarType.questioning -> QuestionnairesFragment.getInstance(title, showBack)
            TabBarType.orders -> OrdersFragment.getInstance(name, showBack)
            TabBarType.unpaid_orders -> OrdersFragment.getInstance(name, showBack, true)
            TabBarType.order -> id?.let { OrderFragment.getInstance(it, ev) }
            TabBarType.notifications, TabBarType.push -> NotificationsFragment.getInstance(name, showBack)
            TabBarType.faq -> AboutFragment.getInstance(name, showBack)
            TabBarType.promo -> PromoCodesFragment.getInstance(name, showBack)
            // A numeric coupon link opens that promo code; anything else opens the whole list.
            TabBarType.coupon -> if (id != null) PromoCodeDetailFragment.getInstance(id, showBack = showBack) else PromoCodesFragment.getInstance(name, showBack)
            TabBarType.birthday -> ProfileFragment.getInstance()
            TabBarType.expire_bonus_points -> BonusDetailFragment.getInstance(name, showBack, true)
            TabBarType.bonus_system -> BonusDetailFragment.getInstance(name, showBack)
            TabBarType.bonus_card -> BonusQRFragment.getInstance(name, showBack)
            TabBarType.referral -> ReferralFragment.getInstance(showBack)
            TabBarType.cards -> CardsFragment.getInstance(name, showBack)
            TabBarType.legal_entities -> UserCompaniesFragment.getInstance(name, showBack)
            TabBarType.forms -> FeedbacksFragment.getInstance(title, showBack)
            TabBarType.form, TabBarType.feedback ->
                if (id != null) FeedbackDetailFragment.getInstance(id, ev, source, sourceId) else FeedbacksFragment.getInstance(title, showBack)
            TabBarType.article_categories -> NewsFragment.getInstance(id ?: 0L, name, showBack, false)
            TabBarType.calendar -> NewsFragment.getInstance(id ?: 0L, name, showBack, true)
            TabBarType.article -> MainFragment.getInstance(title, showBack, ev, id ?: -1L)
            // Which list opens depends on DataManager.isBranchGroup: with it, places are chosen
            // through the grouped city search; without it, the plain branch list opens.
            TabBarType.depart, TabBarType.places_group ->
                if (DataManager.isBranchGroup) CitySearchFragment.getInstance(GROUPS_PLACES, null, name, showBack)
                else BranchesFragment.getInstance(title, showBack)
            TabBarType.place -> BranchesFragment.getInstance(title, showBack, placeId = id ?: 0L)
            TabBarType.url -> link?.let { WebViewFragment.getInstance(title, it) }
            TabBarType.addresses -> AddressesFragment.getInstance(name, showBack)
            TabBarType.phone -> {
                link?.let { openPhone(this, it) }
                null
            }
            TabBarType.email -> {
                link?.let { sendEmail(this, it) }
                null
            }
            TabBarType.address -> {
                // The address goes into a geo: query with 0,0 as its coordinates; Uri.encode
                // escapes its spaces and commas.
                link?.let { openWebExternal(this, "geo:0,0?q=" + Uri.encode(it), event) }
                null
            }
            TabBarType.chat, TabBarType.url_blank, TabBarType.website, TabBarType.vk, TabBarType.instagram,
            TabBarType.facebook, TabBarType.twitter, TabBarType.telegram, TabBarType.whatsapp, TabBarType.viber -> {
                // These types only hand their link to openWebExternal; a null link does nothing,
                // and in either case no fragment is returned.
                link?.let { openWebExternal(this, it, event) }
                null
            }
            // Shown as text where they appear (contacts); nothing to open.
            TabBarType.schedule, TabBarType.text -> null
        }
    }

    /** A banner or text block opens what its link names; [changedBlock] logs the banner tap. */
    fun onBlockClicked(item: Banner, source: String, changedBlock: Boolean) {
        // Only taps flagged as changedBlock are logged as ACTION_BANNER; the navigation itself is
        // never logged as OPEN_SCREEN (logEvent false below).
        if (changedBlock) EventsManager.logEvent("ACTION_BANNER", EventsManager.getSourceLangJson(source).apply {
            put("ID", item.id)
            put("NAME", item.name)
        })
        // referTitle is preferred over the banner name as the screen title, and the banner id is
        // the form source id.
        openScreen(item.typeLink, item.referTitle ?: item.name, item.value, source, FormSourceType.page, item.id.toString(), false)
    }

    fun openCatalog() {
        // Either a catalog or a category tab counts as the catalog; without one, the root category
        // list (-1) is stacked.
        if (!selectTab(TabBarType.productcategory, TabBarType.category))
            replaceFragment(MenuFragment.getInstance(-1, null, "CATALOG", true))
    }

    fun openCart() {
        // Without a cart tab, the cart is stacked under the cart_title string.
        if (!selectTab(TabBarType.cart)) replaceFragment(CartFragment.getInstance(getString(R.string.cart_title)))
    }

    /** Policy and agreement pages; [external] opens an article's own link outside the app. */
    fun getArticle(type: String, external: Boolean) {
        // The presenter is created on first use and then reused; onDestroy releases it if it
        // exists.
        articleExternal = external
        if (newsPresenter == null) newsPresenter = NewsPresenter(this)
        newsPresenter?.getNews(type)
    }

    override fun renderNews(list: ArrayList<News>) {
        // Only the first article is used, and an empty list opens nothing. An article with an
        // internal URL is shown as a web page, inside the app or outside it as articleExternal
        // says; one without a URL opens as an article page by its id.
        list.firstOrNull()?.let {
            val url = it.internalUrl
            if (!url.isNullOrBlank()) {
                if (articleExternal) openWebExternal(this, url, "ABOUT")
                else replaceFragment(WebViewFragment.getInstance(it.name ?: "", url))
            } else replaceFragment(MainFragment.getInstance(it.name ?: "", true, "ABOUT", it.id))
        }
    }

    override fun renderNewsCategories(list: ArrayList<Category>) {}

    fun copyToClipBoard(text: String, isPromoCode: Boolean = false) {
        (getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.setPrimaryClip(ClipData.newPlainText(text, text))
        showErrorAlert(this, getString(if (isPromoCode) R.string.promo_code_copied else R.string.copied), false)
    }

    // ---- cart ----

    fun updateCart() {
        // The badge count is read from DataManager.cartCount, which the guest path and renderCart
        // refresh before calling this.
        setBadge(TabBarType.cart, DataManager.cartCount)
    }

    /** The adapter whose row is redrawn after the next cart change (the count editor). */
    fun setProductUpdateAdapter(adapter: RecyclerView.Adapter<*>?) {
        // Passing null stops the row redraws.
        productUpdateAdapter = adapter
    }

    /** Sends the product's new count: to the server cart for a user, else to the local cart. */
    fun manageProductInCart(product: Product, skipCount: Boolean) {
        // Any stored user object sends the change to the server cart; the answer comes back
        // through renderCart. With no user, the change goes to the local database and the badge
        // and list are redrawn at once.
        if (DataManager.user != null) productsPresenter?.changeCart(product)
        else {
            DbHelper.manageProductInCart(product, skipCount)
            updateCart()
            productUpdateAdapter?.notifyDataSetChanged()
        }
    }

    override fun renderCart(cart: Cart) {
        // The base class handles the cart first, then the badge, the registered list and an open
        // cart screen are refreshed from it.
        super.renderCart(cart)
        updateCart()
        (productUpdateAdapter as? ProductAdapter)?.addCartItems()
        productUpdateAdapter?.notifyDataSetChanged()
        (supportFragmentManager.findFragmentById(R.id.container) as? CartFragment)?.reloadCart()
    }

    override fun renderCartFull() {}

    /** Pop-up over the tab bar naming the product just added; it hides itself after 3 s. */
    fun addToCartView(product: Product, event: String?) {
        EventsManager.logEvent("ACTION_ADD_TO_CART", EventsManager.getSourceLangJson(event).apply {
            put("ID", product.id)
            put("NAME", product.name)
        })
        // First call: inflate into addToCartContainer (attached) and add the swipe listener once;
        // later calls reuse the same view.
        val view = addToCartBinding ?: ViewAddToCartBinding.inflate(layoutInflater, binding.addToCartContainer, true).also {
            addToCartBinding = it
            it.root.setOnTouchListener(AddToCartSwipeListener(this, it))
        }
        view.title.setText(R.string.item_add_to_cart)
        view.name.text = product.name
        loadImage(product.singleImage?.path, view.image)
        // Cancelling the pending hide and any slide in progress, then resetting translation, makes
        // a second add restart the full 3 s with the pop-up in place.
        view.root.removeCallbacks(hideRunnable)
        view.root.animate().cancel()
        view.root.translationY = 0f
        view.root.visibility = View.VISIBLE
        view.root.postDelayed(hideRunnable, 3000)
    }

    fun hideAnimation() {
        val view = addToCartBinding ?: return
        // A manual hide (for example a swipe) also cancels the timed one, so the slide does not
        // run twice.
        view.root.removeCallbacks(hideRunnable)
        if (view.root.visibility != View.VISIBLE) return
        // Slides the pop-up down by its own height over 300 ms; HideAnimationListener handles the
        // end of the slide.
        view.root.animate().translationY(view.root.height.toFloat()).setDuration(300)
            .setListener(HideAnimationListener(view)).start()
    }

    // ---- notifications ----

    fun getNotificationsCount() {
        // Asked only for a user with unAuth == false; guests and unknown users keep whatever badge
        // they already have.
        if (DataManager.user?.unAuth == false) notificationsPresenter?.getNewNotifications()
    }

    fun updateNotification(count: Int) {
        setBadge(TabBarType.notifications, count)
    }

    /**
     * The new-notification count from the presenter goes straight to the notifications tab badge.
     */
    override fun renderNewNotifications(newCount: Int) = updateNotification(newCount)

    override fun renderNotifications(list: ArrayList<Notification>) {}

    // ---- barcode ----

    override fun onBarcodeScanned(code: String) {
        // The scanned code is looked up on the server. A hit arrives in renderProduct and opens
        // the product card; a miss arrives in renderScanCodeError and shows the error.
        productsPresenter?.getProductByBarcode(code)
    }

    override fun renderProduct(item: Product) {
        replaceFragment(ProductDetailFragment.getInstance(item.id, null, "SCAN"))
    }

    override fun renderScanCodeError(error: ApiError) = showError(error)

    override fun renderProducts(list: ArrayList<Product>) {}

    override fun renderProductsFiltered(item: ProductsResponse) {}

    override fun renderRecentlyWatched(list: ArrayList<Product>) {}

    override fun renderSections(items: ArrayList<MainPage>) {}
}
