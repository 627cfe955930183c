/*
 * Declares the HTTP endpoints the app calls on its backend. They cover news and calendars, the
 * catalogue and search, the cart and orders, payments, delivery carriers and pickup points,
 * addresses, notifications and the user account. Retrofit turns each method into one request,
 * building the URL from the relative path plus @Path and @Query values, and sends any form or
 * multipart body. The RxJava 3 call adapter wraps the converted reply in an Observable that emits
 * one item and completes, or signals an error. No state is kept here, although a few defaults read
 * AppSettings, DataManager or the device time zone. Kotlin evaluates those defaults on every call,
 * so each request carries the values current at that moment.
 */
package com.pririvex.library.data.api

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.AddressResponse
import com.pririvex.library.data.model.AddressesResponse
import com.pririvex.library.data.model.BonusesResponse
import com.pririvex.library.data.model.BoxberryCity
import com.pririvex.library.data.model.CardsResponse
import com.pririvex.library.data.model.CartMergeRequest
import com.pririvex.library.data.model.CartRequest
import com.pririvex.library.data.model.CartResponse
import com.pririvex.library.data.model.CategoriesResponse
import com.pririvex.library.data.model.CategoryProductsResponse
import com.pririvex.library.data.model.CategoryResponse
import com.pririvex.library.data.model.CompaniesResponse
import com.pririvex.library.data.model.ContactsResponse
import com.pririvex.library.data.model.Delivery
import com.pririvex.library.data.model.DeliveryResponse
import com.pririvex.library.data.model.EventsResponse
import com.pririvex.library.data.model.FiltersBranchesResponse
import com.pririvex.library.data.model.GroupPlacesResponse
import com.pririvex.library.data.model.IntervalResponse
import com.pririvex.library.data.model.NPDataPlacesResponse
import com.pririvex.library.data.model.NPDataResponse
import com.pririvex.library.data.model.NewsItemResponse
import com.pririvex.library.data.model.NewsResponse
import com.pririvex.library.data.model.NotificationsResponse
import com.pririvex.library.data.model.OrderPaymentResponse
import com.pririvex.library.data.model.OrderResponse
import com.pririvex.library.data.model.OrdersResponse
import com.pririvex.library.data.model.PaymentStatus
import com.pririvex.library.data.model.Place
import com.pririvex.library.data.model.PlaceResponse
import com.pririvex.library.data.model.PlacesResponse
import com.pririvex.library.data.model.ProductLabelResponse
import com.pririvex.library.data.model.ProductResponse
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.PromoCodeResponse
import com.pririvex.library.data.model.PromoCodesResponse
import com.pririvex.library.data.model.ReferralResponse
import com.pririvex.library.data.model.ScreensResponse
import com.pririvex.library.data.model.SdekDelivery
import com.pririvex.library.data.model.SdekMain
import com.pririvex.library.data.model.SearchResponse
import com.pririvex.library.data.model.TypePayResponse
import com.pririvex.library.data.model.UserResponse
import com.pririvex.library.utils.LIMIT_COUNT
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import java.util.TimeZone

interface ApiService {
    /**
     * Both optional filters are dropped when null. The map list becomes one filter[prop_id][] pair
     * per id: listOf(3L, 9L) adds filter[prop_id][]=3 and filter[prop_id][]=9, and an empty list
     * adds none.
     */
    @GET("news/")
    fun getNews(
        @Query("filter[category_id]") id: Long?,
        @Query("filter[prop_id][]") map: List<Long>?,
        @Query("page") page: Int,
        @Query("with[]") params: List<String>,
        @Query("filter[warehouse_id]") warehouse: Long?,
        @Query("limit") limit: Int = LIMIT_COUNT
    ): Observable<NewsResponse>

    /**
     * Overload of the list call, chosen by its single String argument; the text goes straight into
     * the path with no numeric check on the client.
     */
    @GET("news/{id}")
    fun getNews(@Path("id") type: String): Observable<NewsItemResponse>

    /**
     * Has no paging arguments, so the whole purchased list comes back in one ProductsResponse.
     */
    @GET("order/purchased_goods/")
    fun getPurchasedProducts():
            Observable<ProductsResponse>

    /**
     * The form arrives as a raw JsonObject for the caller to read; sendForm posts answers back to
     * the same forms/{id} path.
     */
    @GET("forms/{id}")
    fun getFormById(
        @Path("id") id: Long,
    ): Observable<JsonObject>

    /**
     * Paged like the other lists, with limit defaulting to LIMIT_COUNT; the reply stays untyped
     * JSON.
     */
    @GET("forms")
    fun getForms(
        @Query("page") page: Int,
        @Query("limit") limit: Int = LIMIT_COUNT
    ): Observable<JsonObject>

    /**
     * Settings come back as untyped JSON, so every field the caller reads is checked only at run
     * time.
     */
    @GET("get_settings")
    fun getNewConfig(): Observable<JsonObject>

    /**
     * Either coordinate may be null, and that parameter is then left out of the query rather than
     * sent empty.
     */
    @GET("delivery/zone_by_warehouse")
    fun checkZoneDelivery(
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?
    ): Observable<JsonObject>

    /**
     * type fills a path segment and must be non-null; Retrofit percent-encodes it before building
     * user/bonus_balance/{type}.
     */
    @GET("user/bonus_balance/{type}")
    fun getBonuses(
        @Path("type") type: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int = LIMIT_COUNT
    ): Observable<BonusesResponse>

    /**
     * The Int id sits in the middle of the path, video/{id}/config, and the reply is returned as a
     * raw JsonObject.
     */
    @GET("video/{id}/config")
    fun getVimeoConfig(@Path("id") id: Int): Observable<JsonObject>

    /**
     * key and language default to AppSettings values read at each call, and either is omitted if
     * null. latlng is one combined string, so the caller formats both coordinates into it before
     * calling.
     */
    @GET("maps/api/geocode/json")
    fun geoCodeGoogle(
        @Query(value = "latlng") latlng: String,
        @Query(value = "key") key: String? = AppSettings.keyMapWeb,
        @Query(value = "language") language: String? = AppSettings.appLanguageMain
    ): Observable<JsonObject>

    /**
     * Sends the coordinates as two separate nullable parameters, unlike geoCodeGoogle, which takes
     * one combined string.
     */
    @GET("geocode")
    fun geoCodeYandex(
        @Query(value = "latitude") latitude: Double?,
        @Query(value = "longitude") longitude: Double?,
    ): Observable<JsonObject>

    /**
     * All four path segments are filled from the arguments, and a null id throws before sending.
     * Day and month are sent as plain integers, so day 9 becomes "9", not "09".
     */
    @GET("calendar/{id}/{day}/{month}/{year}")
    fun getCalendarNews(
        @Path("id") id: Long?,
        @Path("day") day: Int,
        @Path("month") month: Int,
        @Path("year") year: Int,
        @Query("page") page: Int,
        @Query("with[]") params: List<String>,
        @Query("limit") limit: Int = LIMIT_COUNT
    ): Observable<NewsResponse>

    /**
     * Same path family as getCalendarNews without the day segment; the reply is EventsResponse
     * rather than a page of news.
     */
    @GET("calendar/{id}/{month}/{year}")
    fun getCalendarMonth(
        @Path("id") id: Long?,
        @Path("month") month: Int,
        @Path("year") year: Int
    ): Observable<EventsResponse>

    /**
     * is_legal is always sent because it is a plain Int. Every other filter is omitted when null,
     * so only the context the caller supplies reaches the query.
     */
    @GET("payment/list")
    fun getPaymentTypes(
        @Query("warehouse_id") warehouseId: Long?,
        @Query("place_id") placeId: String?,
        @Query("zone_id") zoneId: Long?,
        @Query("delivery_type") typeDelivery: String?,
        @Query("delivery_company") deliveryCompany: String?,
        @Query("is_legal") isLegal: Int,
        @Query("order_id") orderId: Long?,
    ): Observable<TypePayResponse>

    /**
     * Shares the user/ path with checkEmail, which adds an email query and reads a different reply
     * type.
     */
    @GET("user/")
    fun getUser(): Observable<UserResponse>

    /**
     * Paged list with limit defaulting to LIMIT_COUNT, returned as raw JSON.
     */
    @GET("feedback")
    fun getFeedbacks(
        @Query("page") page: Int, @Query("limit") limit: Int = LIMIT_COUNT
    ): Observable<JsonObject>

    /**
     * Single feedback entry as raw JSON; the id is a non-null Long, so the path is always filled.
     */
    @GET("feedback/{id}")
    fun getFeedbackById(
        @Path("id") id: Long
    ): Observable<JsonObject>

    /**
     * Each prebuilt part from params and then files is added as is, so the caller sets part names
     * and content types. An empty list adds no parts.
     */
    @Multipart
    @POST("feedback/{id}")
    fun sendFeedbacks(
        @Path("id") id: Long?,
        @Part params: List<MultipartBody.Part>,
        @Part files: List<MultipartBody.Part>
    ): Observable<JsonObject>

    /**
     * Same multipart shape as sendFeedbacks but with no file parts.
     */
    @Multipart
    @POST("forms/{id}")
    fun sendForm(
        @Path("id") id: Long?,
        @Part params: List<MultipartBody.Part>,
    ): Observable<JsonObject>

    /**
     * Form body with two required fields. Because the reply type is Response<Void>, the caller
     * checks the status code itself instead of receiving an error.
     */
    @FormUrlEncoded
    @POST("product/orderedit/{id}")
    fun sendLiqpayUrl(
        @Path("id") id: Long?,
        @Field("urlpay") url: String,
        @Field("hash") hash: String,
    ): Observable<Response<Void>>

    /**
     * phone and crypt are always sent. The code and profile fields are dropped from the form when
     * null, so one method can post a code alone or a code with sign-up details.
     */
    @FormUrlEncoded
    @POST("user/auth")
    fun codeSignUp(
        @Field("phone") phone: String,
        @Field("code") code: String?,
        @Field("email") email: String?,
        @Field("name") name: String?,
        @Field("lastname") lastName: String?,
        @Field("birthday") birthday: String?,
        @Field("crypt") crypt: String,
    ): Observable<JsonObject>

    /**
     * email and code are omitted when null, while hash and crypt are always sent.
     */
    @FormUrlEncoded
    @POST("user/forgot_password")
    fun codeEmailSignUp(
        @Field("email") email: String?,
        @Field("code") code: String?,
        @Field("hash") hash: String,
        @Field("crypt") crypt: String,
    ): Observable<JsonObject>

    /**
     * Each entry in with becomes its own with[] parameter, for example listOf("items", "address")
     * adds two pairs.
     */
    @GET("order/{id}")
    fun getOrderById(
        @Path("id") id: Long?,
        @Query("with[]") with: List<String>,
    ): Observable<OrderResponse>

    /**
     * The reply is parsed as CartResponse, not OrderResponse.
     */
    @POST("order/repeat/{id}")
    fun repeatOrder(
        @Path("id") id: Long?
    ): Observable<CartResponse>

    /**
     * Defaults ask for images, page 1 and up to 1000 entries, so one call requests up to 1000
     * children of the given id.
     */
    @GET("category/list/{id}")
    fun getCategories(
        @Path("id") id: Long,
        @Query("with[]") image: String = "image",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 1000
    ): Observable<JsonObject>

    /**
     * Unlike getCategories, the parent id is optional and omitted when null, and the limit
     * defaults to LIMIT_COUNT.
     */
    @GET("category/get_by_cursor")
    fun getCategoriesByCursor(
        @Query("parent_id") parentId: Long?,
        @Query("page") page: Int = 1,
        @Query("with[]") image: String = "image",
        @Query("limit") limit: Int = LIMIT_COUNT
    ): Observable<CategoriesResponse>

    /**
     * id is a String here, so any text the caller passes is placed in the path.
     */
    @GET("category/{id}")
    fun getCategory(
        @Path("id") id: String,
    ): Observable<JsonObject>

    /**
     * A null parent id omits parent_id. The with[] value defaults to "image" and the limit to
     * LIMIT_COUNT.
     */
    @GET("news_categories")
    fun getNewsCategories(
        @Query("parent_id") id: Long?,
        @Query("page") page: Int,
        @Query("with[]") image: String = "image",
        @Query("limit") limit: Int = LIMIT_COUNT
    ): Observable<CategoriesResponse>

    /**
     * Typed CategoryResponse reply, unlike getCategory, which returns raw JSON.
     */
    @GET("news_categories/{id}")
    fun getNewsCategory(
        @Path("id") id: String,
    ): Observable<CategoryResponse>

    /**
     * Has no page parameter and a limit defaulting to 1000; a null parentId omits parent_id.
     */
    @GET("products/list_by_cursor/")
    fun getProductsByCursor(
        @Query("parent_id") parentId: Long?,
        @Query("with[]") with: List<String>, @Query(
            "limit"
        ) limit: Int = 1000
    ): Observable<CategoryProductsResponse>

    /**
     * A null text omits query, so the request goes out with only page and limit.
     */
    @GET("products/popular/")
    fun searchPopularProducts(
        @Query("query") text: String?,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = LIMIT_COUNT
    ):
            Observable<SearchResponse>

    /**
     * text is required and sent as filter[name]; is_filter defaults to 1 and page to 1.
     */
    @GET("products/list/")
    fun searchProducts(
        @Query("filter[name]") text: String,
        @Query("with[]") with: List<String>,
        @Query("page") page: Int = 1,
        @Query("is_filter") filter: Int = 1,
        @Query("limit") limit: Int = LIMIT_COUNT,
    ):
            Observable<ProductsResponse>

    /**
     * Only id, page and with are positional requirements. sortKey and sortOrder fill the first
     * sorting slot: "price" with "asc" adds sorting[0][key]=price and sorting[0][order]=asc. Every
     * other filter and search-tracking field is omitted while null.
     */
    @GET("products/list/")
    fun getProducts(
        @Query("filter[category_id]") id: Long?,
        @Query("page") page: Int,
        @Query("sorting[0][key]") sortKey: String?,
        @Query("sorting[0][order]") sortOrder: String?,
        @Query("with[]") with: List<String>,
        @Query("limit") limit: Int = LIMIT_COUNT,
        @Query("filter[custom_id][]") customId: Long? = null,
        @Query("filter[group_id]") groupId: Long? = null,
        @Query("is_search") isSearch: Boolean? = null,
        @Query("search_click_id") searchId: Long? = null,
        @Query("search_click_type") searchType: String? = null,
    ):
            Observable<ProductsResponse>

    /**
     * The search-tracking parameters have no defaults, so each caller must pass them explicitly,
     * using null to leave them out.
     */
    @GET("products/{id}")
    fun getProductById(
        @Path("id") id: Long?,
        @Query("with[]") params: List<String>,
        @Query("is_search") isSearch: Boolean?,
        @Query("search_click_id") searchId: Long?,
        @Query("search_click_type") searchType: String?,
    ):
            Observable<ProductResponse>

    /**
     * Page 1 with limit 1 asks for a single match. A null barcode drops the filter, and the call
     * then becomes an unfiltered one-item list.
     */
    @GET("products/list/")
    fun getProductByBarcode(
        @Query("with[]") with: List<String>,
        @Query("filter[barcode]") barcode: String? = null,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 1,
    ):
            Observable<ProductsResponse>

    /**
     * Each map entry becomes one query pair, so every id needs its own distinct key; a map keeps
     * one value per key. Retrofit rejects a null key or value at call time.
     */
    @GET("products/list/")
    fun getProductsByIds(
        @QueryMap ids: HashMap<String, Long>,
        @Query("with[]") with: List<String>,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = LIMIT_COUNT,
    ):
            Observable<ProductsResponse>

    @GET
    fun getProductsFiltered(
        @Url url: String,
        @Query("page") page: Int,
        @Query("filter[]") map: List<Long>?,
        @Query("with[]") params: List<String>,
        @Query("is_filter") isFilter: Int = 1,
        @Query("limit") limit: Int = LIMIT_COUNT,
    ):
            Observable<ProductsResponse>

    /**
     * Sends only the map entries and is_filter, with no with[], page or limit parameters.
     */
    @GET("products/list/")
    fun getFilter(
        @QueryMap params: HashMap<String, Long>,
        @Query("is_filter") isFilter: Int = 1,
    ):
            Observable<ProductsResponse>

    /**
     * page may be null and is then omitted. limit has no default and must always be given.
     */
    @GET("places")
    fun getBranches(
        @Query("page") page: Int?, @Query("group_id") groupId: Long?,
        @Query("limit") limit: Int,
        @Query("filter[]") map: List<Long>?,
    ): Observable<PlacesResponse>

    /**
     * Takes no arguments; the whole contact set comes back in one ContactsResponse.
     */
    @GET("contacts")
    fun getContacts(): Observable<ContactsResponse>

    /**
     * Non-null Long id, so the path is always filled.
     */
    @GET("places/{id}")
    fun getPlaceById(@Path("id") id: Long): Observable<PlaceResponse>

    /**
     * Reply shares PlacesResponse with getBranches and getSdekPickup.
     */
    @GET("delivery/pickup")
    fun getDefaultPickup(): Observable<PlacesResponse>

    /**
     * Expects a bare JSON array typed as ArrayList<Delivery>, not a wrapper object.
     */
    @GET("product/settingdelivery/")
    fun getDelivery(): Observable<ArrayList<Delivery>>

    /**
     * A null groupId omits group_id.
     */
    @GET("places/characteristics")
    fun getBranchesFilters(@Query("group_id") groupId: Long?): Observable<FiltersBranchesResponse>

    /**
     * Defaults request the values relation, page 1 and up to 1000 filters. A null category id
     * drops category_id.
     */
    @GET("news_props")
    fun getNewsFilters(
        @Query("category_id") id: Long?, @Query(
            "with[]"
        ) values: String = "values", @Query("page") page: Int = 1, @Query("limit") limit: Int = 1000
    ): Observable<FiltersBranchesResponse>

    /**
     * News status labels share ProductLabelResponse with getProductStatuses.
     */
    @GET("news_types/")
    fun getNewsStatuses(): Observable<ProductLabelResponse>

    /**
     * Product status labels use the same ProductLabelResponse shape as the news statuses.
     */
    @GET("products/types/")
    fun getProductStatuses(): Observable<ProductLabelResponse>

    /**
     * Pay types come back as raw JSON.
     */
    @GET("delivery/pay_types")
    fun getPayTypes(): Observable<JsonObject>

    /**
     * Another bare array reply, typed ArrayList<PaymentStatus>.
     */
    @GET("product/paystatus/")
    fun getPaymentStatuses(): Observable<ArrayList<PaymentStatus>>

    /**
     * Branch groups; their ids are what getBranches and getBranchesFilters accept as group_id.
     */
    @GET("places/groups")
    fun getGroupBranches(): Observable<GroupPlacesResponse>

    /**
     * Date, zone, place and type are each omitted when null. timezone defaults to the device zone
     * ID read at each call, such as "Europe/Berlin", so a zone change on the device changes what
     * is sent.
     */
    @GET("settings/delivery/intervals")
    fun getIntervals(
        @Query("day") day: Int?,
        @Query("month") month: Int?,
        @Query("year") year: Int?,
        @Query("delivery_zone_id") zoneId: Long?,
        @Query("place_id") placeId: String?,
        @Query("delivery_type") deliveryType: String?,
        @Query("timezone") timeZone: String = TimeZone.getDefault().id
    ): Observable<IntervalResponse>

    /**
     * A null id throws instead of requesting coupons/.
     */
    @GET("coupons/{id}")
    fun getPromoCode(@Path("id") id: Long?): Observable<PromoCodeResponse>

    /**
     * Paged coupon list with limit defaulting to LIMIT_COUNT.
     */
    @GET("coupons/available")
    fun getPromoCodes(
        @Query("page") page: Int,
        @Query("limit") limit: Int = LIMIT_COUNT,
    ): Observable<PromoCodesResponse>

    /**
     * Same GET cart path as manageBonuses. A null paymentTypeId omits payment_type_id.
     */
    @GET("cart")
    fun getCart(
        @Query("payment_type_id") paymentTypeId: Int?
    ): Observable<CartResponse>

    /**
     * DELETE on the cart path; the emptied cart comes back as CartResponse.
     */
    @DELETE("cart")
    fun clearCart(): Observable<CartResponse>

    /**
     * request is serialised as the JSON body by the configured converter.
     */
    @POST("cart/merge")
    fun mergeCart(
        @Body request: CartMergeRequest
    ): Observable<CartResponse>

    /**
     * Same CartRequest body type that managePromo posts to cart/promo.
     */
    @POST("cart")
    fun changeCart(@Body request: CartRequest): Observable<CartResponse>

    /**
     * Both values are required: a Float count and the city id as text.
     */
    @GET("cdek/price")
    fun getSdekDeliveryPrice(
        @Query(value = "count") productCount: Float,
        @Query(value = "cityID") cityId: String
    ): Observable<DeliveryResponse>

    /**
     * Parsed into the same SdekDelivery type used by getNPDeliveryPrice and
     * getBoxberryDeliveryPrice; a null zip is omitted.
     */
    @GET("product/pochta/")
    fun getPochtaZipDelivery(
        @Query(value = "zip") zip: String?
    ): Observable<SdekDelivery>

    /**
     * count is an Int here, while the Boxberry and cdek price calls take a Float count.
     */
    @GET("product/novapochtaprice/")
    fun getNPDeliveryPrice(
        @Query(value = "count") productCount: Int,
        @Query(value = "price") price: Float,
        @Query(value = "receiverCityId") cityId: String
    ): Observable<SdekDelivery>

    /**
     * The non-null search text is sent under the name city.
     */
    @GET("product/novapochtacity/")
    fun getNPCities(
        @Query(value = "city") q: String
    ): Observable<NPDataResponse>

    /**
     * Pages by an item offset rather than a page number, so the caller advances offset by the page
     * size between calls.
     */
    @GET("product/novapochtapoint/")
    fun getNPPlaces(
        @Query(value = "cityRef") city: String?,
        @Query(value = "search") q: String?,
        @Query(value = "offset") offset: Int,
        @Query(value = "limit") limit: Int = LIMIT_COUNT
    ): Observable<NPDataPlacesResponse>

    /**
     * Typed as JsonElement, so an object, an array or a primitive reply all parse.
     */
    @GET("product/boxberryzip/")
    fun checkZipDelivery(
        @Query(value = "zip") zip: String?
    ): Observable<JsonElement>

    /**
     * Bare array of Place. A null cityId omits cityID.
     */
    @GET("product/boxberrypoint/")
    fun getBoxberryPickup(
        @Query(value = "cityID") cityId: String?
    ): Observable<ArrayList<Place>>

    /**
     * Bare array reply; the search text is required.
     */
    @GET("product/boxberrycity/")
    fun getBoxberryCities(
        @Query(value = "city") q: String
    ): Observable<ArrayList<BoxberryCity>>

    /**
     * Query names are case sensitive on the wire, so ReceiverCityId is sent with a capital R,
     * unlike receiverCityId in getNPDeliveryPrice. A null place id or zip is omitted.
     */
    @GET("product/boxberryprice/")
    fun getBoxberryDeliveryPrice(
        @Query(value = "count") productCount: Float,
        @Query(value = "summ") sum: Float,
        @Query(value = "ReceiverCityId") placeId: String?,
        @Query(value = "zip") zip: String?
    ): Observable<SdekDelivery>

    /**
     * Relative path resolved against the base URL like every other method here; the required
     * search text goes in q.
     */
    @GET("city/getListByTerm/jsonp.php")
    fun getSdekCities(
        @Query(value = "q") q: String
    ): Observable<SdekMain>

    /**
     * A null city omits the parameter; the count is a required Float.
     */
    @GET("cdek/price_point")
    fun getSdekPickup(
        @Query(value = "count") productCount: Float,
        @Query(value = "city") cityId: String?
    ): Observable<PlacesResponse>

    /**
     * Paged saved addresses, with limit defaulting to LIMIT_COUNT.
     */
    @GET("user_addresses")
    fun getAddresses(@Query(value = "page") page: Int, @Query(value = "limit") limit: Int = LIMIT_COUNT): Observable<AddressesResponse>

    /**
     * Every field is nullable and left out of the form when null, so a partial address posts only
     * the fields the caller has.
     */
    @FormUrlEncoded
    @POST("user_addresses")
    fun createAddress(
        @Field(value = "address") address: String?,
        @Field(value = "entrance") entrance: String?,
        @Field(value = "floor") floor: String?,
        @Field(value = "apartment") apartment: String?,
        @Field(value = "latitude") latitude: Double?,
        @Field(value = "longitude") longitude: Double?,
        @Field(value = "zip") zip: String?,
        @Field(value = "street") street: String?,
        @Field(value = "house") house: String?,
        @Field(value = "city_name") city: String?,
        @Field(value = "address_full") fullAddress: String?,
        @Field(value = "cottage") cottage: Int?
    ): Observable<AddressResponse>

    /**
     * delivery is sent as one form string and omitted when null.
     */
    @FormUrlEncoded
    @POST("cart/delivery")
    fun cartDelivery(@Field("delivery") delivery: String?): Observable<CartResponse>

    /**
     * Same fields as createAddress, posted to the address's own path. The id is a non-null Long,
     * so the path is always filled.
     */
    @FormUrlEncoded
    @POST("user_addresses/{id}")
    fun updateAddress(
        @Path(value = "id") id: Long,
        @Field(value = "address") address: String?,
        @Field(value = "entrance") entrance: String?,
        @Field(value = "floor") floor: String?,
        @Field(value = "apartment") apartment: String?,
        @Field(value = "latitude") latitude: Double?,
        @Field(value = "longitude") longitude: Double?,
        @Field(value = "zip") zip: String?,
        @Field(value = "street") street: String?,
        @Field(value = "house") house: String?,
        @Field(value = "city_name") city: String?,
        @Field(value = "address_full") fullAddress: String?,
        @Field(value = "cottage") cottage: Int?
    ): Observable<AddressResponse>

    /**
     * The name and both coordinates are each optional; page is required.
     */
    @GET("cities")
    fun getCities(
        @Query(value = "name") q: String?,
        @Query(value = "latitude") latitude: Double?,
        @Query(value = "longitude") longitude: Double?,
        @Query(value = "page") page: Int,
        @Query(value = "limit") limit: Int = LIMIT_COUNT
    ): Observable<JsonObject>

    /**
     * name is always sent, because q is a non-null String.
     */
    @GET("warehouses")
    fun getWarehousesAll(
        @Query(value = "latitude") latitude: Double?,
        @Query(value = "longitude") longitude: Double?,
        @Query(value = "name") q: String,
        @Query(value = "page") page: Int,
        @Query(value = "limit") limit: Int = LIMIT_COUNT
    ): Observable<JsonObject>

    /**
     * warehouse defaults to DataManager.warehouse?.id read at each call. With no warehouse set it
     * is null, and warehouse_id is omitted.
     */
    @GET("screens")
    fun getScreens(
        @Query(value = "place") place: String,
        @Query(value = "warehouse_id") warehouse: Long? = DataManager.warehouse?.id
    ): Observable<ScreensResponse>

    /**
     * The id argument is sent as is_onboarding, and warehouse falls back to the current
     * DataManager warehouse as in getScreens.
     */
    @GET("onboarding")
    fun getOnBoarding(
        @Query(value = "is_onboarding") id: Int,
        @Query(value = "warehouse_id") warehouse: Long? = DataManager.warehouse?.id
    ): Observable<ScreensResponse>

    /**
     * The city id is a String path segment, and the name query is always sent.
     */
    @GET("warehouses/city/{id}")
    fun getWarehousesByCity(
        @Path(value = "id") id: String,
        @Query(value = "latitude") latitude: Double?,
        @Query(value = "longitude") longitude: Double?,
        @Query(value = "name") q: String,
        @Query(value = "page") page: Int,
        @Query(value = "limit") limit: Int = LIMIT_COUNT
    ): Observable<JsonObject>

    /**
     * The reply is kept as a JsonElement of whatever shape.
     */
    @DELETE("user_addresses/{id}")
    fun deleteAddress(
        @Path(value = "id") id: Long
    ): Observable<JsonElement>

    /**
     * The parameter named delivery fills the {id} segment.
     */
    @POST("cart/disassembly/{id}")
    fun disassembleProduct(
        @Path(value = "id") delivery: String
    ): Observable<CartResponse>

    /**
     * POST marks and DELETE removes, both on pushes/history/; the two {id} variants below act on a
     * single entry.
     */
    @POST("pushes/history/")
    fun markNotifications(): Observable<JsonElement>

    /**
     * DELETE on the collection path, with no id.
     */
    @DELETE("pushes/history/")
    fun deleteNotifications(): Observable<JsonElement>

    /**
     * Single-entry variant of markNotifications.
     */
    @POST("pushes/history/{id}")
    fun markNotification(
        @Path(value = "id") id: Long
    ): Observable<JsonElement>

    /**
     * Single-entry variant of deleteNotifications.
     */
    @DELETE("pushes/history/{id}")
    fun deleteNotification(
        @Path(value = "id") id: Long
    ): Observable<JsonElement>

    /**
     * type and view are omitted when null, so passing both as null applies neither filter.
     */
    @GET("pushes/history/")
    fun getNotifications(
        @Query("type") type: String?,
        @Query("view") view: Int?,
        @Query("page") page: Int,
        @Query("limit") limit: Int = LIMIT_COUNT
    ): Observable<NotificationsResponse>

    /**
     * Same user/ path as getUser with an email query; the reply is read as a single Boolean.
     */
    @GET("user/")
    fun checkEmail(
        @Query("email") email: String
    ): Observable<Boolean>

    /**
     * Every field defaults to null and is omitted when null, so login(phone = p) posts only phone.
     * It shares user/auth with codeSignUp but parses the reply as UserResponse.
     */
    @FormUrlEncoded
    @POST("user/auth")
    fun login(
        @Field("email") email: String? = null,
        @Field("password") password: String? = null,
        @Field("crypt") crypt: String? = null,
        @Field("authorization_state") state: String? = null,
        @Field("phone") phone: String? = null
    ): Observable<UserResponse>

    /**
     * A null inn omits the parameter; page is required.
     */
    @GET("users/search_inn")
    fun getCompanyByTaxCode(
        @Query("inn") inn: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int = LIMIT_COUNT
    ): Observable<CompaniesResponse>

    /**
     * nds is always sent as an Int; inn and user_id are omitted when null.
     */
    @FormUrlEncoded
    @POST("users/company")
    fun addCompany(
        @Field("inn") inn: String?,
        @Field("nds") nds: Int,
        @Field("user_id") userId: Long?,
    ): Observable<JsonElement>

    /**
     * Both path values must be non-null when called, even though they are typed nullable.
     */
    @DELETE("users/company/{user_id}/{id}")
    fun deleteCompany(
        @Path("user_id") userId: Long?,
        @Path("id") id: String?
    ): Observable<JsonElement>

    /**
     * Caller-built parts are added in order, params first, then files.
     */
    @Multipart
    @POST("user/register")
    fun signUp(
        @Part params: List<MultipartBody.Part>,
        @Part files: List<MultipartBody.Part>
    ): Observable<UserResponse>

    /**
     * Same part handling as signUp, posted to user/ instead of user/register.
     */
    @Multipart
    @POST("user/")
    fun updateUser(
        @Part params: List<MultipartBody.Part>,
        @Part files: List<MultipartBody.Part>
    ): Observable<UserResponse>

    /**
     * The body is discarded; the caller reads the outcome from the Response status.
     */
    @DELETE("user/user")
    fun deleteAccount(): Observable<Response<Void>>

    /**
     * The Refresh-Token header is left off entirely when refreshToken is null.
     */
    @GET("user/check")
    fun userCheck(@Header("Refresh-Token") refreshToken: String?): Observable<UserResponse>

    /**
     * The token field is required, and the empty reply body is discarded.
     */
    @FormUrlEncoded
    @POST("DELETE_TOKEN")
    fun deleteToken(
        @Field("token") token: String,
    ): Observable<Response<Void>>

    /**
     * Both token and the device id, sent as udid, are required.
     */
    @FormUrlEncoded
    @POST("user/token")
    fun putToken(
        @Field("token") token: String,
        @Field("udid") uuid: String,
    ): Observable<Response<Void>>

    /**
     * limit has no default here. A null gateway omits gateway_id.
     */
    @GET("user/cards")
    fun getCards(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("gateway_id") gateway: Long?,
    ): Observable<CardsResponse>

    /**
     * Non-null id, so the card path is always filled.
     */
    @DELETE("user/cards/{id}")
    fun deleteCard(
        @Path("id") id: Long,
    ): Observable<JsonElement>

    /**
     * Takes no arguments and returns ReferralResponse.
     */
    @GET("user/referral")
    fun getReferral(): Observable<ReferralResponse>

    /**
     * Posts the same CartRequest body type as changeCart, to cart/promo.
     */
    @POST("cart/promo")
    fun managePromo(@Body request: CartRequest): Observable<CartResponse>

    /**
     * size_bonus_points is a plain Int and always sent, so 0 is sent explicitly rather than
     * omitted.
     */
    @GET("cart")
    fun manageBonuses(@Query("size_bonus_points") bonuses: Int, @Query("payment_type_id") paymentTypeId: Int?): Observable<CartResponse>

    /**
     * Mixes form fields with a query: with[] goes into the URL, while the other values are form
     * fields. Null fields are omitted, and osType and source default to "android".
     */
    @FormUrlEncoded
    @POST("order/online_payment/{id}")
    fun payOrder(
        @Path("id") orderId: Long?,
        @Field("payment_type") typePay: Int?,
        @Field("receipt") receipt: String?,
        @Field("deeplink") deepLinkOrder: String?,
        @Field("payment_type_id") paymentTypeId: Int?,
        @Field("payment_card_id") paymentCardId: Long?,
        @Query("with[]") with: List<String>,
        @Field("osType") osType: String = "android",
        @Field("source") source: String = "android",
    ): Observable<OrderPaymentResponse>

    /**
     * with[], osType and source travel in the URL as query parameters, not as multipart parts.
     */
    @Multipart
    @POST("order")
    fun sendOrder(
        @Part params: List<MultipartBody.Part>,
        @Part files: List<MultipartBody.Part>,
        @Query("with[]") with: List<String>,
        @Query("osType") osType: String = "android",
        @Query("source") source: String = "android",
    ): Observable<OrderResponse>

    /**
     * All three values are required Ints, so every call sends all three together.
     */
    @FormUrlEncoded
    @POST("user/edit/notifications")
    fun setNotificationsEnable(
        @Field("push_all") all: Int,
        @Field("push_orders") orders: Int,
        @Field("push_articles") articles: Int
    ): Observable<JsonElement>

    /**
     * status, payment_status and waiting default to null and are then omitted, so getOrders(page,
     * with, limit) adds no extra filter.
     */
    @GET("order")
    fun getOrders(
        @Query("page") page: Int,
        @Query("with[]") with: List<String>,
        @Query("limit") limit: Int,
        @Query("filter[status]") status: Int? = null,
        @Query("filter[payment_status]") paymentStatus: Int? = null,
        @Query("waiting") waiting: Int? = null,
        ): Observable<OrdersResponse>

    /**
     * The reply is parsed into TypePayResponse, the same type getPaymentTypes returns.
     */
    @GET("price_types")
    fun userPriceTypes(): Observable<TypePayResponse>

}
