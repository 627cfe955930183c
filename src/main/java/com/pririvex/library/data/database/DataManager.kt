/*
 * Holds the app-wide session state: the signed-in user, an in-memory cart, catalog and status
 * lists, and many saved preferences. The user is read lazily from DbHelper, while most other
 * values are turned into JSON or strings by Gson, stored in SharedPrefsHelper under fixed keys,
 * and parsed again on every read rather than cached. Setting the user, warehouse, city or checkout
 * data replaces SalesApp.app's API services with new ones from Factory. Cart counts come from the
 * in-memory cart when it has a product list and from DbHelper otherwise. Search, address and
 * viewing histories are newest-first lists with a size cap.
 */
package com.pririvex.library.data.database

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.location.Location
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pririvex.library.data.api.Factory
import com.pririvex.library.data.model.AddressUser
import com.pririvex.library.data.model.Cart
import com.pririvex.library.data.model.Category
import com.pririvex.library.data.model.CheckoutUserInfo
import com.pririvex.library.data.model.City
import com.pririvex.library.data.model.Delivery
import com.pririvex.library.data.model.FavCollection
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.PaymentStatus
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductLabel
import com.pririvex.library.data.model.SearchHint
import com.pririvex.library.data.model.Settings
import com.pririvex.library.data.model.TypePay
import com.pririvex.library.data.model.User
import com.pririvex.library.data.model.Warehouse
import com.pririvex.library.presentation.application.SalesApp
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * A class responsible for combining all user information (locale, cart, favorites, etc)
 */
object DataManager {
    /**
     * The getter asks DbHelper for the user while the field is null, so every read repeats that
     * lookup until it returns a user.
     */
    var user: User? = null
        @JvmName("user") get() {
            if (field == null) field = DbHelper.getUser()
            return field
        }
        set(value) {
            // Keeps the previous user's token and accessToken when the new value lacks them.
            // Example: the stored user has token "t1" and the new user's token is null, so the new
            // user gets "t1". A null value skips apply, clears the field and passes null to
            // DbHelper.setUser.
            val token = value?.token ?: field?.token
            val at = value?.accessToken ?: field?.accessToken
            field = value?.apply {
                this.token = token
                accessToken = at
            }
            DbHelper.setUser(field)
            // Rebuilds both API services after every user change, including a logout.
            SalesApp.app.apiService = Factory.createFactory()
            SalesApp.app.apiServiceNew = Factory.createFactory(AppSettings.baseUrlNew)
        }

    // Function form of the user getter, which callers use too.
    fun getUser(): User? = user

    /**
     * Kept only in memory; nothing in this object saves it.
     */
    var cart: Cart? = null
        @JvmName("cart") set

    // Function form of the cart setter, which callers use too.
    fun setCart(cart: Cart?) {
        this.cart = cart
    }

    /**
     * Cart products saved by [setLocalCart]
     */
    var cartTempProducts: java.util.ArrayList<Product>? = null

    /**
     * Token of the [user] the temp cart was saved for
     */
    var cartTempToken: String? = null
    var isBranchGroup = false
    var mainPage: ArrayList<MainPage>? = null
    /**
     * Replaced and read only by callers; nothing in this object uses it.
     */
    var news: Pair<Long, ArrayList<MainPage>>? = null
    /**
     * Both counters are reset by clearCartAndPromoCode; cutleryCount can be kept there.
     */
    var bonusesCount = 0
    var cutleryCount = 0

    var userPriceTypes: ArrayList<TypePay>? = null

    var categories: ArrayList<Category> = ArrayList()
    var warehouses: ArrayList<Warehouse> = ArrayList()

    var productStatuses: ArrayList<ProductLabel> = ArrayList()
    var newsStatuses: ArrayList<ProductLabel> = ArrayList()
    var paymentStatuses: ArrayList<PaymentStatus> = ArrayList()

    /**
     * The user setter already rebuilds both API services, and setting checkoutData rebuilds
     * apiServiceNew, so the services are built again at the end. The temp cart, city, warehouse
     * and location are not cleared.
     */
    fun logout() {
        user = null
        mainPage = null
        cart = null
        checkoutData = null
        DbHelper.removeTable("user")
        SalesApp.app.apiService = Factory.createFactory()
        SalesApp.app.apiServiceNew = Factory.createFactory(AppSettings.baseUrlNew)
    }

    private fun setLatitude(latitude: Double) {
        // Coordinates are stored as strings and parsed back in getLatitude and getLongitude.
        SharedPrefsHelper.put("Shared_Pref_Latitude", latitude.toString())
    }

    private fun setLongitude(longitude: Double) {
        SharedPrefsHelper.put("Shared_Pref_Longitude", longitude.toString())
    }

    fun getLatitude(): Double {
        return SharedPrefsHelper.get("Shared_Pref_Latitude", "0.0")?.toDouble() ?: 0.0
    }

    fun getLongitude(): Double {
        return SharedPrefsHelper.get("Shared_Pref_Longitude", "0.0")?.toDouble() ?: 0.0
    }

    // Property forms of the stored coordinates, which callers use too.
    val latitude: Double @JvmName("latitude") get() = getLatitude()
    val longitude: Double @JvmName("longitude") get() = getLongitude()

    fun setPushToken(token: String) =
        SharedPrefsHelper.put("Shared_Pref_Token", token)

    fun getPushToken() =
        SharedPrefsHelper.get("Shared_Pref_Token", null)

    /**
     * Reads 1 until a value is stored.
     */
    var onBoarding: Int
        get() = SharedPrefsHelper.get("Shared_Pref_On_Boarding", 1)
        set(id) = SharedPrefsHelper.put("Shared_Pref_On_Boarding", id)

    /**
     * The in-memory list wins even when it is empty, which gives 0. DbHelper is asked only when
     * the cart or its product list is null.
     */
    val cartCount: Int
        get() {
            if (cart?.products != null) return cart?.products?.size ?: 0
            return DbHelper.getCartCount()
        }

    /**
     * Works on the temp snapshot and counters only; the cart property itself is left unchanged.
     */
    fun clearCartAndPromoCode(clearCutlery: Boolean = true) {
        clearCart()
        bonusesCount = 0
        if (clearCutlery) cutleryCount = 0
    }

    /**
     * Clears only the snapshot made by setLocalCart, not the cart.
     */
    fun clearCart() {
        cartTempToken = null
        cartTempProducts = null
    }

    fun getCartProducts(): ArrayList<Product> {
        // Returns a new empty list when there is no cart, so changes to that list are lost.
        return cart?.products ?: ArrayList()
    }

    fun setLocalCart() {
        // Stores a reference to the cart's own product list, not a copy, so later changes to
        // cart.products also show in the snapshot.
        cartTempToken = user?.token
        cartTempProducts = getCartProducts()
    }

    fun getLocalCart(): ArrayList<Product>? {
        return cartTempProducts
    }

    fun getCartSum(): Float {
        return cart?.sum ?: 0f
    }

    // Property forms of getCartProducts and getCartSum, which callers use too.
    val cartProducts: ArrayList<Product> @JvmName("cartProducts") get() = getCartProducts()
    val cartSum: Float @JvmName("cartSum") get() = getCartSum()

    // The cart products under the name the delivery map screen reads them by.
    val cart_2: ArrayList<Product>
        get() = getCartProducts()

    fun getCartCount(id: Long): Float {
        // Returns 0f for a product missing from the in-memory list; DbHelper is asked only when
        // that list is null.
        if (cart?.products != null) return cart?.products?.firstOrNull { it.id == id }?.cartCount
            ?: 0f
        return DbHelper.getCartCount(id)
    }

    /**
     * Collection id 0 is the default when none is given.
     */
    fun getFavorites(collectionId: Long = 0, ids: String? = null): Collection<Long> =
        DbHelper.getCollectionFavorites(collectionId, ids)

    fun getFavoritesWithCount(
        collectionId: Long = 0,
        ids: String? = null
    ): Collection<Triple<Long, Float, String>> =
        DbHelper.getFavoritesWithCount(collectionId, ids)

    fun getCollectionCount(id: Long) =
        DbHelper.getCollectionItemsCount(id)

    fun deleteCollection(collectionId: Long) =
        DbHelper.deleteCollection(collectionId)

    fun addEditCollection(collectionId: Long, name: String) =
        DbHelper.addEditCollection(collectionId, name)

    fun getCollections(): ArrayList<FavCollection> =
        DbHelper.getCollections()

    fun manageProductInFavorite(
        collectionId: Long,
        product: Product,
        add: Boolean = true,
        skipCount: Boolean = false
    ) {
        DbHelper.manageProductInFavorite(collectionId, product, add, skipCount)
    }

    var settings: Settings?
        get() = DbHelper.getSettings()
        set(settings) {
            // A null value is ignored, so settings cannot be cleared through this setter.
            if (settings != null) DbHelper.setSettings(settings)
        }

    var version: Int
        get() = SharedPrefsHelper.get("Shared_Pref_Version", 0)
        set(version) = SharedPrefsHelper.put("Shared_Pref_Version", version)

    var theme: Int
        get() {
            // -1 marks a theme that has not been chosen yet.
            var theme = SharedPrefsHelper.get("Shared_Pref_Theme", -1)
            if (theme == -1) { // -1 is for not set
                // Dark is chosen when the device is in night mode and the app has a dark theme, or
                // when the app has only a dark theme. Example: both themes exist and night mode is
                // off, so THEME_LIGHT is chosen.
                theme =
                    if (isDarkTheme(SalesApp.app) || (AppSettings.hasDarkTheme && !AppSettings.hasLightTheme)) {
                        THEME_DARK
                    } else {
                        THEME_LIGHT
                    }

                // The result is stored only when AppSettings.themes is not empty; otherwise it is
                // worked out again on every read.
                if (AppSettings.themes.isNullOrEmpty().not()) DataManager.theme = theme
            }
            return theme
        }
        set(theme) = SharedPrefsHelper.put("Shared_Pref_Theme", theme)


    private fun isDarkTheme(context: Context): Boolean {
        // Masks uiMode to its night bits before comparing them with UI_MODE_NIGHT_YES.
        return AppSettings.hasDarkTheme &&
                context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    val isFirstRun: Boolean
        get() = SharedPrefsHelper.get("Shared_Pref_First_Open", true)

    fun setFirstRun() {
        SharedPrefsHelper.put("Shared_Pref_First_Open", false)
    }

    fun getLocale(): Locale {
        val localeCode = Locale.getDefault().language
        // Falls back to the device's default language when no locale is stored.
        return Locale(SharedPrefsHelper.get("Shared_Pref_Locale", localeCode) ?: localeCode)
    }

    fun setLocale(locale: String) {
        SharedPrefsHelper.put("Shared_Pref_Locale", locale)
    }

    // Property form of getLocale, which callers use too.
    val locale: Locale @JvmName("locale") get() = getLocale()

    @SuppressLint("ApplySharedPref")
    fun getSearchHistory(): ArrayList<SearchHint> {
        // Any parse failure gives an empty history instead of an exception.
        val history: ArrayList<SearchHint> = try {
            val listType = object : TypeToken<ArrayList<SearchHint>>() {}.type
            // The string goes through JSONArray first, so it must be a JSON array before Gson
            // reads it.
            val jsonArrayN = JSONArray(SharedPrefsHelper.get("Shared_Pref_History_", "[]"))
            Gson().fromJson(jsonArrayN.toString(), listType)
        } catch (e: Exception) {
            ArrayList()
        }
        return history
    }

    @SuppressLint("ApplySharedPref")
    fun saveSearchHistory(name: String) {
        val listType = object : TypeToken<ArrayList<SearchHint>>() {}.type
        val history = getSearchHistory()
        // Each hint is added at the front with id 0, and repeated names are not removed. Example:
        // 10 stored hints plus a new one makes 11, and the first 10 are saved, so the oldest is
        // dropped.
        history.add(0, SearchHint(0, name))
        SharedPrefsHelper.put(
            "Shared_Pref_History_",
            Gson().toJson(if (history.size > 10) history.subList(0, 10) else history, listType)
        )
    }

    @SuppressLint("ApplySharedPref")
    fun getRecentlyWatched(): ArrayList<Long> {
        val listType = object : TypeToken<ArrayList<Long>>() {}.type
        // There is no try/catch here, so a stored value that is not a JSON array throws.
        val jsonArrayN = JSONArray(SharedPrefsHelper.get("Shared_Pref_Recently_Watched", "[]"))
        return Gson().fromJson(jsonArrayN.toString(), listType)
    }

    @SuppressLint("ApplySharedPref")
    fun addRecentlyWatched(id: Long) {
        val listType = object : TypeToken<ArrayList<Long>>() {}.type
        val history = getRecentlyWatched()
        // remove previous if exists. add new at the top
        history.remove(id)
        history.add(0, id)
        SharedPrefsHelper.put(
            "Shared_Pref_Recently_Watched",
            Gson().toJson(if (history.size > 20) history.subList(0, 20) else history, listType)
        )
    }

    fun getAddressSearchHistory(): ArrayList<City> {
        val listType = object : TypeToken<ArrayList<City>>() {}.type
        val jsonArrayN = JSONArray(SharedPrefsHelper.get("Shared_Pref_Address_History", "[]"))
        return Gson().fromJson(jsonArrayN.toString(), listType)
    }

    fun saveAddressSearchHistory(city: City) {
        val listType = object : TypeToken<ArrayList<City>>() {}.type
        val history = getAddressSearchHistory()

        val toRemove = ArrayList<City>()
        // Removes every entry equal to the new city under City's equals, so the city appears only
        // once, at the front. At most 10 are kept.
        history.forEach {
            if (it == city) toRemove.add(it)
        }
        history.removeAll(toRemove.toSet())
        history.add(0, city)

        SharedPrefsHelper.put(
            "Shared_Pref_Address_History",
            Gson().toJson(if (history.size > 10) history.subList(0, 10) else history, listType)
        )
    }

    var lastDelivery: Delivery?
        get() {
            val jsonObjectN = SharedPrefsHelper.get("Shared_Pref_Delivery_", null)
            return if (jsonObjectN != null) {
                // The JSONObject round trip throws if the stored string is not a JSON object.
                Gson().fromJson(JSONObject(jsonObjectN).toString(), Delivery::class.java)
            } else null
        }
        set(delivery) {
            SharedPrefsHelper.put(
                "Shared_Pref_Delivery_",
                if (delivery != null) Gson().toJson(delivery, Delivery::class.java) else null
            )
        }

    var tempPickup: AddressUser?
        get() {
            val jsonObjectN = SharedPrefsHelper.get("Shared_Pref_Temp_Pickup", null)
            return if (jsonObjectN != null) {
                Gson().fromJson(JSONObject(jsonObjectN).toString(), AddressUser::class.java)
            } else null
        }
        set(delivery) {
            SharedPrefsHelper.put(
                "Shared_Pref_Temp_Pickup",
                if (delivery != null) Gson().toJson(delivery, AddressUser::class.java) else null
            )
        }

    var tempDelivery: AddressUser?
        get() {
            val jsonObjectN = SharedPrefsHelper.get("Shared_Pref_Temp_Delivery", null)
            return if (jsonObjectN != null) {
                Gson().fromJson(JSONObject(jsonObjectN).toString(), AddressUser::class.java)
            } else null
        }
        set(delivery) {
            SharedPrefsHelper.put(
                "Shared_Pref_Temp_Delivery",
                if (delivery != null) Gson().toJson(delivery, AddressUser::class.java) else null
            )
        }

    /**
     * Starts from the saved coordinates when the object is first set up; the setter saves the new
     * coordinates before replacing the field.
     */
    internal var location: Location = Location("a").also {
        it.latitude = getLatitude()
        it.longitude = getLongitude()
    }
        set(value) {
            // save to sp
            setLatitude(value.latitude)
            setLongitude(value.longitude)
            field = value
        }

    fun clearCityAndWarehouse() {
        // Each setter stores null: the city setter rebuilds apiServiceNew, the warehouse setter
        // rebuilds both services, and lastDelivery is also cleared.
        city = null
        warehouse = null
        lastDelivery = null
    }

    var warehouse: Warehouse?
        get() {
            val jsonObjectN = SharedPrefsHelper.get("Shared_Pref_Warehouse_", null)
            // Unlike the other getters, an empty string also counts as unset, and the string goes
            // straight to Gson without the JSONObject check.
            return if (!jsonObjectN.isNullOrEmpty()) {
                Gson().fromJson(jsonObjectN, Warehouse::class.java)
            } else null
        }
        set(item) {
            SharedPrefsHelper.put(
                "Shared_Pref_Warehouse_",
                if (item != null) Gson().toJson(item, Warehouse::class.java) else null
            )
            // A warehouse change rebuilds both API services; the city and checkoutData setters
            // rebuild only apiServiceNew.
            SalesApp.app.apiService = Factory.createFactory()
            SalesApp.app.apiServiceNew = Factory.createFactory(AppSettings.baseUrlNew)
        }

    var city: City?
        get() {
            val jsonObjectN = SharedPrefsHelper.get("Shared_Pref_City", null)
            return if (jsonObjectN != null) {
                Gson().fromJson(JSONObject(jsonObjectN).toString(), City::class.java)
            } else null
        }
        set(city) {
            SharedPrefsHelper.put(
                "Shared_Pref_City",
                if (city != null) Gson().toJson(city, City::class.java) else null
            )
            SalesApp.app.apiServiceNew = Factory.createFactory(AppSettings.baseUrlNew)
        }

    var checkoutData: CheckoutUserInfo?
        get() {
            val jsonObjectN = SharedPrefsHelper.get("Shared_Pref_Checkout_Data", null)
            return if (jsonObjectN != null) {
                Gson().fromJson(JSONObject(jsonObjectN).toString(), CheckoutUserInfo::class.java)
            } else null
        }
        set(data) {
            SharedPrefsHelper.put(
                "Shared_Pref_Checkout_Data",
                if (data != null) Gson().toJson(data, CheckoutUserInfo::class.java) else null
            )
            SalesApp.app.apiServiceNew = Factory.createFactory(AppSettings.baseUrlNew)
        }

    fun getReferral(): String? =
        SharedPrefsHelper.get("Shared_Pref_Referral", null)

    // Property form of getReferral, which callers use too.
    val referral: String? @JvmName("referral") get() = getReferral()

    /**
     * A null code is passed to SharedPrefsHelper.put as it is.
     */
    fun saveReferral(code: String?) {
        SharedPrefsHelper.put("Shared_Pref_Referral", code)
    }

    val isCitySelectedFirstTime: Boolean
        get() = SharedPrefsHelper.get("Shared_Pref_City_Selected", false)

    fun setCityFirstTimeSelected() {
        SharedPrefsHelper.put("Shared_Pref_City_Selected", true)
    }
}
