/*
 * Converts a Gson JSON tree describing a main screen into a list of MainPage models, one per
 * object element in the input array. transformScreen walks the array and hands each object to
 * transform. transform first picks a MainPageType from "type", or for "media" blocks from the
 * nested element's "type". That type then decides which single payload is filled: a SubPage, a
 * text Banner, or a last Order. The helpers read Gson trees directly, except Product, Order and
 * Refer, which are bound by Gson reflection through a fresh Gson instance per call.
 */
package com.pririvex.library.domain.mapper

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.pririvex.library.data.model.Banner
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.MainPageType
import com.pririvex.library.data.model.Order
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.Refer
import com.pririvex.library.data.model.SubPage

/**
 * Holds no state, so every helper depends only on its arguments and the methods can be called in
 * any order.
 */
internal object ScreensEntityDataMapper {
    /**
     * Non-object entries such as nulls or primitives are dropped, so the result can be shorter
     * than the input; the order of the remaining entries is kept.
     */
    fun transformScreen(origin: JsonArray): ArrayList<MainPage> {
        val result = ArrayList<MainPage>()
        for (item in origin) {
            val itemObject = item as? JsonObject
            if (itemObject != null) {
                result.add(transform(itemObject))
            }
        }
        return result
    }
    private fun transform(item: JsonObject): MainPage {
        // A missing or unrecognised type leaves mpType null, and such a page still gets added,
        // with no subPage, text or order.
        val type = item["type"]?.asString
        // "block" and "text" both map to TEXT. For example,
        // {"type":"media","element":{"type":"story"}} resolves to STORIES, while a media block
        // with an unknown element type resolves to null.
        val mpType = when(type){
            "search"-> MainPageType.SEARCH
            "block"-> MainPageType.TEXT
            "text"-> MainPageType.TEXT
            "products"-> MainPageType.PRODUCTS
            "buttons"-> MainPageType.BUTTON
            "media"->{
                // media blocks are typed by their element
                when(item["element"]?.asJsonObject?.get("type")?.asString){
                    "video"-> MainPageType.VIDEO
                    "story"-> MainPageType.STORIES
                    "banner"-> MainPageType.BANNERS
                    else -> null
                }
            }
            "unpaid_orders" -> MainPageType.UNPAID_ORDERS
            "lastorder" -> MainPageType.LAST_ORDER
            else -> null
        }
        // Only PRODUCTS, BANNERS, STORIES, VIDEO and UNPAID_ORDERS produce a subPage. Throughout,
        // takeUnless { it is JsonNull } makes an explicit JSON null behave like a missing key, so
        // fallbacks such as ?:0 still apply.
        val subPage = when(mpType){
            MainPageType.PRODUCTS->{
                val main = item["element"]?.asJsonObject
                if (main == null) null else {
                    // The returned pair carries the product list first and the server-reported
                    // total second. The total is kept separately because it can exceed the number
                    // of items delivered.
                    val products = transformProducts(main.get("products")?.takeUnless { it is JsonNull }?.asJsonObject)
                    SubPage(
                        id = main.get("id")?.takeUnless { it is JsonNull }?.asString,
                        name = main.get("name")?.takeUnless { it is JsonNull }?.asString,
                        viewType = main.get("view_type")?.takeUnless { it is JsonNull }?.asInt?:0,
                        products = products.first,
                        productsTotal = products.second,
                        customId = main.get("custom_id")?.takeUnless { it is JsonNull }?.asLong?:0
                    )
                }
            }
            MainPageType.BANNERS->{
                val main = item["element"]?.asJsonObject
                if (main == null) null else
                SubPage(id = main.get("id")?.takeUnless { it is JsonNull }?.asString,
                    name = main.get("name")?.takeUnless { it is JsonNull }?.asString,
                    viewType = main.get("view_type")?.takeUnless { it is JsonNull }?.asInt?:0,
                    banners = transformBanners(main.get("items")?.takeUnless { it is JsonNull }?.asJsonArray))
            }
            MainPageType.STORIES->{
                val main = item["element"]?.asJsonObject
                main?.let { transformStoryBlock(it)}
            }
            MainPageType.VIDEO->{
                val main = item["element"]?.asJsonObject
                if (main == null) null else
                SubPage(
                    id = main.get("id")?.takeUnless { it is JsonNull }?.asString,
                    name = main.get("name")?.takeUnless { it is JsonNull }?.asString,
                    viewType = main.get("view_type")?.takeUnless { it is JsonNull }?.asInt?:0,
                    banners = transformVideos(main.get("items")?.takeUnless { it is JsonNull }?.asJsonArray))
            }
            // The unpaid sum is stored as a string in the SubPage name field; no other field is
            // filled for this type.
            MainPageType.UNPAID_ORDERS->{
                val main = item["element"]?.asJsonObject
                if (main == null) null else
                SubPage(
                    name = main.get("sum")?.takeUnless { it is JsonNull }?.asString
                )
            }
            else -> null
        }
        // TEXT blocks become a Banner instead of a SubPage. The label is preferred, and value is
        // used only when label is missing or null.
        val pageText = if (mpType==MainPageType.TEXT){
            val main = item["element"]?.asJsonObject
            if (main == null) null else {
                val typeLink = getTypeLink(main.get("refer"))
                Banner(id = main.get("id")?.takeUnless { it is JsonNull }?.asLong?:0,
                    name = main.get("name")?.takeUnless { it is JsonNull }?.asString,
                        text = main.get("label")?.takeUnless { it is JsonNull }?.asString?:main.get("value")?.takeUnless { it is JsonNull }?.asString,
                        btnText = main.get("button_text")?.takeUnless { it is JsonNull }?.asString,
                        btnColor = main.get("button_color")?.takeUnless { it is JsonNull }?.asString,
                        btnTextColor = main.get("button_text_color")?.takeUnless { it is JsonNull }?.asString,
                        button = if (typeLink?.type==null) 0 else 1,
                        typeLink = typeLink?.type,
                        value = typeLink?.link,
                        referTitle = typeLink?.element?.name)
            }
        } else null
        // The whole element is bound to Order by Gson reflection. A non-object element, such as an
        // array or primitive, yields no order.
        val order = if(mpType==MainPageType.LAST_ORDER){
            item["element"]?.let {
                if (it.isJsonObject)
                    Gson().fromJson(it, Order::class.java)
                else null
            }
        } else null
        return MainPage(type = mpType, subPage = subPage, buttonText = pageText, lastOrder = order)
    }

    /**
     * A story block's items go through transformStories, while its id, name and view_type sit on
     * the outer SubPage.
     */
    private fun transformStoryBlock(jsonObject: JsonObject): SubPage {
        return SubPage(id = jsonObject["id"]?.takeUnless { it is JsonNull }?.asString, name = jsonObject["name"]?.takeUnless { it is JsonNull }?.asString, viewType = jsonObject["view_type"]?.takeUnless { it is JsonNull }?.asInt?:0,
        storiesBlock = transformStories(jsonObject["items"]?.takeUnless { it is JsonNull }?.asJsonArray))
    }
    private fun transformStories(items: JsonArray?): ArrayList<SubPage> {
        val res = ArrayList<SubPage>()
        items?.forEach {
            val jsonObject = it as? JsonObject
            if (jsonObject!=null){
                // When file is present, photo is base followed directly by uri; there is no
                // absolute-URL check here, unlike transformBanners.
                val link = jsonObject["file"]?.takeUnless { it is JsonNull }?.asJsonObject
                // A missing id defaults to the string "0", and viewType is read from the item's
                // "type" key rather than "view_type".
                res.add(SubPage(id = jsonObject["id"]?.takeUnless { it is JsonNull }?.asString?:"0",
                    name = jsonObject["name"]?.takeUnless { it is JsonNull }?.asString,
                    viewType = jsonObject["type"]?.takeUnless { it is JsonNull }?.asInt?:0,
                    photo = if(link!=null) link["base"]?.asString+link["uri"]?.asString else null,
                    banners = if (jsonObject["stories"] is JsonArray) transformBanners(jsonObject["stories"]as JsonArray) else null
                ))
            }
        }
        return res
    }
    /**
     * Video items map to Banner. The thumbnail comes from file as base+uri, and the video address
     * is taken from the item's "text" field.
     */
    private fun transformVideos(items: JsonArray?): ArrayList<Banner> {
        val res = ArrayList<Banner>()
        items?.forEach {
            val jsonObject = it as? JsonObject
            if (jsonObject!=null){
                val link = jsonObject["file"]
                var uri: String? = null
                if (link!=null) {
                    if (link !is JsonNull) {
                        val file = link.asJsonObject
                        if (file != null) uri = file["base"]?.asString + file["uri"]?.asString
                    }
                }
                res.add(
                    Banner(id = jsonObject["id"]?.takeUnless { it is JsonNull }?.asLong?:0,
                        name = jsonObject["name"]?.takeUnless { it is JsonNull }?.asString,
                        photo = uri,
                        video = jsonObject["text"]?.takeUnless { it is JsonNull }?.asString))
            }
        }
        return res
    }

    /**
     * This method is public and is also used for story slides and banner blocks. Non-object items
     * are skipped, and a null array yields an empty list.
     */
    fun transformBanners(items: JsonArray?): ArrayList<Banner> {
        val res = ArrayList<Banner>()
        items?.forEach {
            val jsonObject = it as? JsonObject
            if (jsonObject!=null){
                val typeLink = getTypeLink(jsonObject["refer"])
                // file uri (prefixed with base unless absolute) to whether it is a video
                val link = jsonObject["file"].let { f->
                    if (f==null) null to false else{
                        if (f is JsonNull) null to false else {
                            val fileObject = f.asJsonObject
                            if (fileObject==null) null to false else{
                                var uri =  fileObject["uri"]?.asString
                                if (uri==null || !uri.contains("http")) uri = fileObject["base"]?.asString + uri
                                uri to (fileObject["type"]?.asString == "video")
                            }
                        }
                    }
                }
                // The name falls back to label when name is absent or null. The file's URI goes to
                // video when its type is "video", otherwise to photo, so at most one of the two is
                // set.
                res.add(Banner(id = jsonObject["id"]?.takeUnless { it is JsonNull }?.asLong?:0,
                    name = jsonObject["name"]?.takeUnless { it is JsonNull }?.asString?:jsonObject["label"]?.takeUnless { it is JsonNull }?.asString,
                    nameColor = jsonObject["label_color"]?.takeUnless { it is JsonNull }?.asString,
                    text = jsonObject["text"]?.takeUnless { it is JsonNull }?.asString,
                    textColor = jsonObject["text_color"]?.takeUnless { it is JsonNull }?.asString,
                    imageDisplay = jsonObject["display_image"]?.takeUnless { it is JsonNull }?.asInt?:0,
                    photo = if (link.second) null else link.first,
                    video = if (link.second) link.first else null,
                    btnText = jsonObject["button_text"]?.takeUnless { it is JsonNull }?.asString,
                    btnColor = jsonObject["button_color"]?.takeUnless { it is JsonNull }?.asString,
                    btnTextColor = jsonObject["button_text_color"]?.takeUnless { it is JsonNull }?.asString,
                    button = jsonObject["button"]?.takeUnless { it is JsonNull }?.asInt?:0,
                    typeLink = typeLink?.type, value = typeLink?.link, referTitle = typeLink?.element?.name))
            }
        }
        return res
    }

    /**
     * A missing or non-object element gives an empty list with total 0. If items is not an array,
     * the list is empty while total can still be positive.
     */
    private fun transformProducts(main: JsonElement?): Pair<ArrayList<Product>, Int> {
        val res = ArrayList<Product>()
        var total = 0
        if(main!=null && main.isJsonObject){
            total = main.asJsonObject["total"]?.takeUnless { it is JsonNull }?.asInt?:0
            val items = main.asJsonObject["items"] as? JsonArray
            if (items!=null) {
                // Items are bound to Product by Gson reflection, so which keys are read is set by
                // Product's field names or annotations.
                res.addAll(Gson().fromJson(items, object: TypeToken<ArrayList<Product>>(){}.type))
            }
        }
        return Pair(res, total)
    }

    /**
     * Only a JSON object is parsed into a Refer; null, JsonNull, primitives and arrays all return
     * null, so callers read typeLink fields through safe calls.
     */
    private fun getTypeLink(jsonElement: JsonElement?): Refer?{
        if ((jsonElement==null)||(jsonElement.isJsonNull)) return null
        val objectMain = jsonElement as? JsonObject
        if (objectMain != null) {
            return Gson().fromJson(objectMain, Refer::class.java)
        }
        return null
    }
}
