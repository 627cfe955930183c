/*
 * Runs the app's start-up chain. After an optional immediate Play update, it either plays a
 * bundled splash video or sets up the bonus button, then requests the config and walks a fixed
 * sequence of presenter calls, each callback starting the next step. The order is config, user
 * check, warehouses, onboarding or slides, login, cart, city or warehouse choice, checkout info,
 * delivery restore or map choice, payment statuses, pickup places, categories and branch groups,
 * ending in runMainActivity. Several steps run only when their settings call for them. Every step
 * reads and rewrites the shared state in DataManager and AppSettings.
 */
package com.pririvex.library.presentation.view.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.Cart
import com.pririvex.library.data.model.Category
import com.pririvex.library.data.model.City
import com.pririvex.library.data.model.GroupPlace
import com.pririvex.library.data.model.Interval
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.PaymentStatus
import com.pririvex.library.data.model.Place
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.SdekDelivery
import com.pririvex.library.data.model.SubPage
import com.pririvex.library.data.model.User
import com.pririvex.library.data.model.Warehouse
import com.pririvex.library.data.model.ZoneResult
import com.pririvex.library.databinding.ActivitySplashBinding
import com.pririvex.library.presentation.presenter.CategoriesPresenter
import com.pririvex.library.presentation.presenter.CheckoutPresenter
import com.pririvex.library.presentation.presenter.MainPagePresenter
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.presenter.SimplePresenter
import com.pririvex.library.presentation.presenter.StatusesPresenter
import com.pririvex.library.presentation.presenter.UserPresenter
import com.pririvex.library.presentation.view.activities.AUTH_REQUIRED_CODE
import com.pririvex.library.presentation.view.activities.ON_BOARDING_CODE
import com.pririvex.library.presentation.view.activities.UPDATE_APP_CODE
import com.pririvex.library.presentation.view.fragments.BonusQRFragment
import com.pririvex.library.presentation.view.fragments.RequestFragment
import com.pririvex.library.presentation.view.fragments.checkout.sdek.CITIES_ON_SPLASH
import com.pririvex.library.presentation.view.fragments.checkout.sdek.CitySearchFragment
import com.pririvex.library.presentation.view.fragments.checkout.sdek.WAREHOUSES_ON_SPLASH
import com.pririvex.library.presentation.view.loaddata.CategoriesDataView
import com.pririvex.library.presentation.view.loaddata.CheckoutDataView
import com.pririvex.library.presentation.view.loaddata.MainPageDataView
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import com.pririvex.library.presentation.view.loaddata.SimpleDataView
import com.pririvex.library.presentation.view.loaddata.StatusesDataView
import com.pririvex.library.presentation.view.loaddata.UserDataView
import com.pririvex.library.utils.openMarketApp
import com.pririvex.library.utils.openWebExternal
import com.pririvex.library.utils.showErrorAlert

/**
 * The class implements seven data-view interfaces so that each presenter can report back to it. A
 * failed request reaches showError, which shows the repeat button; clicking it starts again from
 * startApp.
 */
class SplashActivity : BaseActivity(), SimpleDataView, CategoriesDataView, CheckoutDataView, ProductsDataView,
        MainPageDataView, StatusesDataView, UserDataView {

    /**
     * Runs whatever result LoginActivity returns. If the user is still unauthenticated while
     * authorization is required, the whole task closes; otherwise the chain continues at openMain.
     * It is registered as a property, so registration happens before the activity starts, as the
     * Activity Result API requires.
     */
    private val loginLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (DataManager.user?.unAuth == true && AppSettings.authorizationRequired) finishAffinity()
                else openMain()
            }

    /**
     * When the stories screen closes, login is opened only for an unauthenticated user when
     * authorization is required, and its result then lands in loginLauncher.
     */
    private val onboardingLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (DataManager.user?.unAuth == true && AppSettings.authorizationRequired)
                    loginLauncher.launch(LoginActivity.newIntent(this, AUTH_REQUIRED_CODE))
                else openMain()
            }

    /**
     * Only RESULT_OK from the delivery map moves on to payment statuses. Any other result runs the
     * branching in openMain again.
     */
    private val mapLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    getPaymentStatuses()
                } else openMain()
            }

    /**
     * These are filled by createPresenters, which runs in onCreate and again after the bonus
     * screen closes. destroyPresenters calls destroy on them but leaves the fields set.
     */
    private var presenter: SimplePresenter? = null
    private var categoriesPresenter: CategoriesPresenter? = null
    private var mainPagePresenter: MainPagePresenter? = null
    private var cartPresenter: ProductsPresenter? = null
    private var checkoutPresenter: CheckoutPresenter? = null
    private var paymentStatusPresenter: StatusesPresenter? = null
    private var userPresenter: UserPresenter? = null

    private var binding: ActivitySplashBinding? = null

    companion object {

        fun newIntent(context: Context) = Intent(context, SplashActivity::class.java)
    }

    /**
     * Each presenter gets this activity as its view, which is why the class carries one data-view
     * interface per presenter.
     */
    private fun createPresenters() {
        presenter = SimplePresenter(this)
        categoriesPresenter = CategoriesPresenter(this)
        cartPresenter = ProductsPresenter(this)
        mainPagePresenter = MainPagePresenter(this)
        checkoutPresenter = CheckoutPresenter(this)
        paymentStatusPresenter = StatusesPresenter(this)
        userPresenter = UserPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        createPresenters()
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // The splash text is hidden when the splash_image boolean resource is true and shown
        // otherwise.
        binding?.splashText?.visibility = if (resources.getBoolean(R.bool.splash_image)) View.GONE else View.VISIBLE

        // Creates instance of the manager.
        val appUpdateManager = AppUpdateManagerFactory.create(this)

        // Task that checks for an available update.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Starts an immediate update when one is available, otherwise continues to the app.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {

                // UPDATE_APP_CODE is checked in onActivityResult. On success, startApp is not
                // called here because the update flow takes over.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, this,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).setAllowAssetPackDeletion(true).build(), UPDATE_APP_CODE)
            } else {
                startApp()
            }
        }.addOnFailureListener {
            // A failed update check continues the normal start just like the no-update case, so
            // the check can't stop the launch.
            startApp()
        }
    }

    /**
     * All four buttons share one listener; onClick below tells them apart by view id.
     */
    override fun setClickListeners(listener: View.OnClickListener?) {
        binding?.repeat?.setOnClickListener(listener)
        binding?.bonusQr?.setOnClickListener(listener)
        binding?.copyright?.setOnClickListener(listener)
        binding?.site?.setOnClickListener(listener)
    }

    /**
     * Ids are compared against the bound views. Any other id, which among the registered buttons
     * is only repeat, restarts from startApp.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            binding?.copyright?.id, binding?.site?.id ->
                openWebExternal(this, AppSettings.siteDev + "?referrer=" + packageName, "SPLASH")
            binding?.bonusQr?.id -> {
                // The presenters are torn down while the bonus QR screen is up; onBackStackChanged
                // recreates them and restarts the chain once that screen is gone.
                destroyPresenters()
                openBonus = true
                replaceFragment(BonusQRFragment.getInstance())
            }
            else -> startApp()
        }
    }

    /**
     * Set only between opening the bonus QR fragment and the back stack becoming empty.
     */
    private var openBonus = false

    override fun onBackStackChanged() {
        super.onBackStackChanged()
        // The flag keeps other back-stack changes, such as the warehouse search added with
        // replaceFragment, from restarting the app.
        if (openBonus && supportFragmentManager.backStackEntryCount <= 0) {
            openBonus = false
            createPresenters()
            startApp()
        }
    }

    /**
     * When the result is true, the footer and launcher shortcuts are built from AppSettings and
     * the chain continues after a pause. When it is false, the repeat button and a generic error
     * are shown.
     */
    override fun renderPrimitive(result: Boolean) {
        if (result) {
            binding?.copyright?.text = AppSettings.copyrightDev?.let { getString(R.string.dev).replace("#0#", it) }
            AppSettings.siteDev?.let { web ->
                binding?.site?.text = (if (web.contains("www.")) "" else "www.") + web.replace("/", "").replace("https:", "")
            }
            binding?.copyright?.visibility = if (AppSettings.showCopyright) View.VISIBLE else View.GONE
            binding?.site?.visibility = if (AppSettings.showCopyright) View.VISIBLE else View.GONE

            // Clearing first makes sure that menu entries dropped from the config don't survive
            // from an earlier launch.
            ShortcutManagerCompat.removeAllDynamicShortcuts(this)

            // Items without a type are skipped. The item name is both the shortcut id and its
            // labels, so items with the same name end up as one shortcut. The icon is a drawable
            // looked up by name, with ic_menu_catalog_2 used when the name is empty or "null". A
            // shortcut reopens this activity with the type name as its action and the item name in
            // the NAME extra.
            AppSettings.quickMenu.asReversed().forEach { menu ->
                menu.type?.let { type ->
                    val shortcut: ShortcutInfoCompat = ShortcutInfoCompat.Builder(this, menu.name)
                            .setShortLabel(menu.name)
                            .setLongLabel(menu.name)
                            .setIcon(if (menu.icon.isNotEmpty() && menu.icon != "null") IconCompat.createWithResource(this, resources.getIdentifier(menu.icon, "drawable", packageName))
                            else IconCompat.createWithResource(this, R.drawable.ic_menu_catalog_2))
                            .setIntent(Intent(type.name, null, this, SplashActivity::class.java).also { intent ->
                                intent.putExtra("NAME", menu.name)
                            })
                            .build()

                    ShortcutManagerCompat.pushDynamicShortcut(this, shortcut)
                }
            }
            // Keeps the splash on screen for 2000 ms. A first run marks itself done, logs
            // OPEN_FIRST_TIME and shows RequestFragment instead of continuing; later runs go
            // straight to the user check. Any exception thrown inside the delayed block is caught
            // here.
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    if (DataManager.isFirstRun) {
                        DataManager.setFirstRun()
                        EventsManager.logEvent("OPEN_FIRST_TIME", EventsManager.getLangJson())
                        replaceMainFragment(RequestFragment.getInstance())
                    } else settingsStored(false)
                } catch (e: Exception) {
                }
            }, 2000)
        } else {
            // Repeat lets the user retry from startApp, through the else branch of onClick.
            binding?.repeat?.visibility = View.VISIBLE
            showErrorAlert(this, getString(R.string.default_error))
        }
    }

    /**
     * Public entry into the user check. The default clears the fragment stack first; the delayed
     * start above passes false because nothing was added on that path.
     */
    fun settingsStored(clearStack: Boolean = true) {
        if (clearStack) clearFragmentStack()
        userPresenter?.userCheck()
    }

    /**
     * The user argument isn't read; the next step works from DataManager and AppSettings.
     */
    override fun renderUser(user: User) {
        stepWithUserObject()
    }

    override fun userDeleted() {}

    /**
     * A stored city is dropped when the project has cities disabled, so isCitySelect and openMain
     * don't reuse it. With warehouses enabled the list is requested; otherwise any stored
     * warehouse is cleared before the chain continues.
     */
    private fun stepWithUserObject() {
        AppSettings.project?.let { p ->
            if (!p.citiesEnabled && DataManager.city != null) DataManager.city = null
        }
        if (AppSettings.isWarehouses) {
            presenter?.getWarehouses()
        } else {
            DataManager.warehouse = null
            getDataFirstStep()
        }
    }

    /**
     * Stored settings are mapped into AppSettings first, so showBonusCard reflects them. The
     * button shows only for a user whose unAuth is false, who has no fields to fill and when
     * showBonusCard is on. For example, it is shown when both needFillFields parts are empty and
     * hidden when the second part has one entry; a null user always hides it.
     */
    private fun showBonusQrBtn() {
        DataManager.settings?.let { s -> AppSettings.mapObject(s) }
        val needFill = DataManager.user?.needFillFields
        val hasFieldsToFill = if (DataManager.user != null && needFill != null && !needFill.first.isNullOrEmpty()) true
        else DataManager.user != null && needFill?.second?.isNotEmpty() == true

        binding?.bonusQr?.visibility = if (!hasFieldsToFill && AppSettings.showBonusCard && DataManager.user?.unAuth == false) View.VISIBLE else View.GONE
    }

    /**
     * Besides the base error handling, shows repeat so a failed step can be retried from startApp.
     */
    override fun showError(message: ApiError) {
        super.showError(message)
        binding?.repeat?.visibility = View.VISIBLE
    }

    /**
     * A data member that is an array is read as a warehouse list: the list is stored, and its
     * first entry becomes the selected warehouse before the chain goes on. An empty array stores
     * an empty list and starts no further step here. A missing or non-array data member goes
     * straight to getDataFirstStep.
     */
    override fun renderFullResponse(result: JsonObject) {
        val warehouses: ArrayList<Warehouse>?
        if (result.get("data")?.isJsonArray == true) {
            warehouses = Gson().fromJson(result["data"].asJsonArray.toString(),
                    object : TypeToken<ArrayList<Warehouse>>() {}.type)
            DataManager.warehouses = warehouses!!
            warehouses!!.firstOrNull()?.let {
                DataManager.warehouse = it
                getDataFirstStep()
            }
        } else getDataFirstStep()
    }

    /**
     * Onboarding and slides take priority over login; their result comes back through
     * renderOnBoarding.
     */
    private fun getDataFirstStep() {
        if (AppSettings.showOnBoarding || AppSettings.showSlides) mainPagePresenter?.getOnBoarding()
        else if (DataManager.user?.unAuth == true && AppSettings.authorizationRequired) loginLauncher.launch(LoginActivity.newIntent(this, AUTH_REQUIRED_CODE))
        else openMain()
    }

    /**
     * These are callbacks from the implemented interfaces that the splash chain doesn't use, so
     * they are left empty.
     */
    override fun renderMainPage(list: ArrayList<MainPage>) {}

    override fun renderSections(items: ArrayList<MainPage>) {}

    /**
     * Categories are kept for the rest of the app before the branch groups are requested.
     */
    override fun renderCategories(list: ArrayList<Category>) {
        DataManager.categories = list
        checkoutPresenter?.getGroupBranches()
    }

    override fun renderProducts(list: ArrayList<Product>) {}

    override fun renderCartFull() {}

    override fun renderProduct(item: Product) {}

    override fun renderCategory(category: Category, event: String, isMain: Boolean, isNews: Boolean) {}

    override fun renderRecentlyWatched(list: ArrayList<Product>) {}

    /**
     * The raw resource video_file is optional, and getIdentifier returns 0 when it is absent. With
     * a video, the system bars are hidden, the video plays and the bonus button isn't evaluated.
     * Without one, the view is hidden and the bonus button is set up. In both cases the config
     * request starts right away, flagged with whether the video view is hidden.
     */
    private fun startApp() {
        val videoId = resources.getIdentifier("video_file", "raw", packageName)
        if (videoId != 0) {
            hideSystemUI()
            binding?.videView?.visibility = View.VISIBLE
            binding?.videView?.setVideoURI(Uri.parse("android.resource://" + packageName + "/" + videoId))
            binding?.videView?.start()
        } else {
            binding?.videView?.visibility = View.GONE
            showBonusQrBtn()
        }
        presenter?.getConfig(binding?.videView?.visibility == View.GONE)
    }

    /**
     * Draws edge to edge and hides the status and navigation bars; a swipe shows them briefly.
     */
    private fun hideSystemUI() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding?.videView?.let { view ->
            WindowInsetsControllerCompat(window, view).let { controller ->
                controller.hide(WindowInsetsCompat.Type.systemBars())
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    /**
     * Result code 1 opens the store listing; every other code finishes the task.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 23 is the immediate update flow started in onCreate
        if (requestCode == UPDATE_APP_CODE) {
            if (resultCode == 1) openMarketApp(this)
            else finishAffinity()
        } // Other results reach their launcher's callback through super, which goes on once.
    }

    /**
     * A user who isn't null fetches the cart first, and renderCart then runs the remaining
     * branches. Without a user those branches run here: city search when a city is needed,
     * warehouse choice when warehouses come from a list, and checkout info otherwise.
     */
    private fun openMain() {
        if (DataManager.user != null) cartPresenter?.getCart()
        else if (isCitySelect()) replaceMainFragment(CitySearchFragment.getInstance(CITIES_ON_SPLASH, null))
        else if (AppSettings.isWarehousesFromList) setWarehouseFromList()
        else checkoutPresenter?.getCheckoutInfo()
    }

    /**
     * && binds tighter than ||, so this reads: cities enabled and either no city, or
     * choiceDelivery with no last delivery. For example, cities enabled, a city set,
     * choiceDelivery on and no last delivery gives true.
     */
    private fun isCitySelect(): Boolean {
        return (AppSettings.project?.citiesEnabled == true) && DataManager.city == null
                || (AppSettings.project?.citiesEnabled == true) && DataManager.lastDelivery == null && AppSettings.choiceDelivery
    }

    /**
     * Repeats the branches of openMain after the cart is loaded.
     */
    override fun renderCart(cart: Cart) {
        super.renderCart(cart)
        if (isCitySelect()) replaceMainFragment(CitySearchFragment.getInstance(CITIES_ON_SPLASH, null))
        else if (AppSettings.isWarehousesFromList) setWarehouseFromList()
        else checkoutPresenter?.getCheckoutInfo()
    }

    override fun renderZipResult(zip: String?, error: String?) {}

    /**
     * A choice is still needed when no warehouse is set, or when choiceDelivery is on and no
     * delivery is stored. isMain false, used by citySelected, adds the search as an ordinary
     * fragment instead of replacing the main one.
     */
    private fun setWarehouseFromList(isMain: Boolean = true) {
        if (DataManager.warehouse == null || (AppSettings.choiceDelivery && DataManager.lastDelivery == null))
            if (isMain) replaceMainFragment(CitySearchFragment.getInstance(WAREHOUSES_ON_SPLASH, null))
            else replaceFragment(CitySearchFragment.getInstance(WAREHOUSES_ON_SPLASH, null))
        else checkoutPresenter?.getCheckoutInfo()
    }

    /**
     * With exactly one warehouse in the city, it is requested directly with the arguments "", 1
     * and false; otherwise the warehouse list is opened.
     */
    fun citySelected(city: City) {
        DataManager.city = city
        if (AppSettings.isWarehousesFromList) {
            if (city.warehousesCount == 1) presenter?.getWarehousesByCity("", 1, false)
            else setWarehouseFromList(false)
        } else checkoutPresenter?.getCheckoutInfo()
    }

    /**
     * With updateNavigationWarehouse on, the config request from startApp is repeated for the new
     * warehouse instead of going to checkout info.
     */
    fun warehousesSelected(warehouse: Warehouse) {
        DataManager.warehouse = warehouse
        if (AppSettings.updateNavigationWarehouse) presenter?.getConfig(binding?.videView?.visibility == View.GONE)
        else checkoutPresenter?.getCheckoutInfo()
    }

    /**
     * The map is needed when no delivery is stored and either choiceDelivery or
     * isWarehousesFromMap is on. The default delivery is checked and the map opened; without a
     * default, nothing further happens here. Otherwise the stored delivery is matched by type in
     * the checkout, and its address, city and sdekDelivery are copied over. The trailing also runs
     * getPaymentStatuses after that branch, even when nothing is stored or nothing matches. The
     * early returns skip it because those paths go on by themselves.
     */
    override fun renderCheckout() {
        if ((AppSettings.choiceDelivery && DataManager.lastDelivery == null) || (AppSettings.isWarehousesFromMap && DataManager.lastDelivery == null)) {
            AppSettings.checkout?.defaultDelivery?.let { delivery ->
                delivery.isChecked = true
                mapLauncher.launch(OrderMapActivity.newIntent(this, delivery.hasDelivery(), true))
            }
        } else DataManager.lastDelivery?.let { last ->
            AppSettings.checkout?.deliveries?.firstOrNull { it.type == last.type }?.let { d ->
                d.isChecked = true
                d.address = last.address
                d.city = last.city
                d.sdekDelivery = last.sdekDelivery
                // A stored zone result whose address has no pickup place is checked again by
                // coordinates, and that check takes over from here. With no address, the matched
                // delivery is kept.
                if (last.zoneResult != null) {
                    if (last.address?.place == null) last.address?.let { a ->
                        checkoutPresenter?.checkZoneDelivery(a.lat, a.lon)
                        return
                    }
                } else if (AppSettings.isWarehousesFromMap && last.address?.place != null) {
                    AppSettings.checkout?.pickupPlaces?.firstOrNull { p -> p.id == last.address?.place?.id }?.let { place ->
                        val warehouse = place.warehouses?.firstOrNull()
                        DataManager.warehouse = warehouse
                        if (warehouse == null) {
                            DataManager.lastDelivery = null
                            renderCheckout()
                            return
                        }
                        last.address?.warehouse = warehouse
                        DataManager.lastDelivery = last
                        getPaymentStatuses()
                        return
                    }
                }
                // The checkout's own delivery object replaces the stored one.
                DataManager.lastDelivery = d
            }
        }.also {
            getPaymentStatuses()
        }
    }

    override fun renderDeliveryPrice(delivery: SdekDelivery) {}

    private fun getPaymentStatuses() {
        paymentStatusPresenter?.getPaymentStatuses()
    }

    /**
     * Pickup places are only a step toward categories; the list isn't read.
     */
    override fun renderPickupPlaces(list: ArrayList<Place>) {
        categoriesPresenter?.getCategories()
    }

    /**
     * More than one group marks the branches as grouped; an empty or single list doesn't. This is
     * the last step before the main activity.
     */
    override fun renderGroups(list: ArrayList<GroupPlace>) {
        DataManager.isBranchGroup = list.size > 1
        runMainActivity()
    }

    /**
     * A message or a missing warehouse both count as a failed zone check. The warehouse and stored
     * delivery are cleared, and renderCheckout then opens the map when choiceDelivery or
     * isWarehousesFromMap is on, or goes straight to payment statuses otherwise. On success, the
     * selected checkout delivery takes the zone result and becomes the stored delivery.
     */
    override fun renderZoneResult(zoneResult: ZoneResult) {
        if (zoneResult.message != null) {
            DataManager.warehouse = null
            DataManager.lastDelivery = null
            renderCheckout()
        } else {
            DataManager.warehouse = zoneResult.warehouse
            if (zoneResult.warehouse == null) {
                DataManager.lastDelivery = null
                renderCheckout()
            } else {
                AppSettings.checkout?.selected?.let { d ->
                    d.zoneResult = zoneResult
                    DataManager.lastDelivery = d
                }
                getPaymentStatuses()
            }
        }
    }

    /**
     * The statuses themselves aren't read. With no pickup places the default pickup is requested
     * first; otherwise categories are loaded at once.
     */
    override fun renderPaymentStatus(list: ArrayList<PaymentStatus>) {
        if (AppSettings.checkout?.pickupPlaces.isNullOrEmpty()) checkoutPresenter?.getDefaultPickup() else categoriesPresenter?.getCategories()
    }

    override fun renderLoginCode(needSignUp: Boolean, message: String?, code: String?) {}

    override fun renderProductsFiltered(item: ProductsResponse) {}

    override fun renderInterval(interval: Interval, requestedDay: Int) {}

    /** Set once the promo slides were asked for, so they show once per start. */
    private var slidesAsked = false

    override fun renderOnBoarding(onBoarding: ArrayList<SubPage>) {
        // No onboarding to show: the promo slides come next, through this same callback.
        if (onBoarding.isEmpty() && AppSettings.showSlides && !slidesAsked) {
            slidesAsked = true
            mainPagePresenter?.getSlides()
            return
        }
        // An empty list after the slides leads to login or openMain. A non-empty list, onboarding
        // or slides, opens the stories screen at its first page.
        if (onBoarding.isEmpty()) {
            if (DataManager.user?.unAuth == true && AppSettings.authorizationRequired) loginLauncher.launch(LoginActivity.newIntent(this, AUTH_REQUIRED_CODE))
            else openMain()
        } else onboardingLauncher.launch(StoriesActivity.newIntent(this, onBoarding, 0, ON_BOARDING_CODE))
    }

    /**
     * Presenters are destroyed before the base class's own teardown.
     */
    override fun onDestroy() {
        destroyPresenters()
        super.onDestroy()
    }

    /**
     * The fields keep the destroyed instances; only createPresenters replaces them.
     */
    private fun destroyPresenters() {
        presenter?.destroy()
        cartPresenter?.destroy()
        categoriesPresenter?.destroy()
        mainPagePresenter?.destroy()
        checkoutPresenter?.destroy()
        paymentStatusPresenter?.destroy()
        userPresenter?.destroy()
    }
}
