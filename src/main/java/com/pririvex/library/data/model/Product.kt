/*
 * Holds a catalog product that Gson builds from JSON, and turns its raw fields into display data:
 * yes/no flags, an HTML description, label lists, stock text and price strings. Several server
 * flags arrive as integers, and only the value 1 counts as true. Label and stock logic read the
 * global AppSettings and DataManager.productStatuses, so the same product can give different
 * results when those change. Prices and counts take step and perUnit into account; a step of 0 is
 * treated as 1. Equality and hashing use only id.
 */
package com.pririvex.library.data.model

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.google.gson.annotations.SerializedName
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.presentation.application.SalesApp
import com.pririvex.library.utils.getCurrencyFormatted
import com.pririvex.library.utils.getDouble
import com.pririvex.library.utils.getFloat
import com.pririvex.library.utils.getFormattedStoreCount
import com.pririvex.library.utils.getInt
import java.text.NumberFormat
import java.util.Locale

/**
 * These negative IDs mark labels built here rather than looked up as statuses: getBonusLabelView
 * uses BONUSES_TYPE_ID and getLabels uses DISCOUNT_TYPE_ID.
 */
const val BONUSES_TYPE_ID = -2L
const val DISCOUNT_TYPE_ID = -3L
const val DISCOUNT_DELIVERY_TYPE_ID = -4L
const val PROMO_CODE_TYPE_ID = -5L
const val BONUS_CABINET_TYPE_ID = -6L

data class Product(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String = "",
    @SerializedName("price") var price: Float = 0f,
    @SerializedName("old_price") var priceOld: Float = 0f,
    @SerializedName("preview_text") val previewText: String? = "",
    @SerializedName("text") val text: String? = "",
    @SerializedName("types") var types: ArrayList<ProductLabel>? = null,
    @SerializedName("image") val image: Picture? = null,
    @SerializedName("images") var images: ArrayList<Picture>? = null,
    @SerializedName("product_id") var productId: Long = 0,
    @SerializedName("view_variations") private val hasVariation: Int = 0,
    @SerializedName("variations") var productVariations: ArrayList<Product>? = null,
    @SerializedName("props") var property: ArrayList<Filter>? = null,
    @SerializedName("count") var storeCount: Float = 0f,
    @SerializedName("cartcount") var cartCount: Float = 0f,
    @SerializedName("vendor_code") val vendorCode: String? = null,
    @SerializedName("filtername") var filterName: String? = null,
    @SerializedName("view") var view: Any? = 0,
    @SerializedName("unit") var unit: Unit? = null,
    @SerializedName("step") val step: Float = 0f,
    @SerializedName("view_per_unit") val perUnit: Int = 0,
    var favoriteCount: Float = 0f,
    var selected: Boolean = false,
    @SerializedName("weight_goods")
    private val weightProduct: Int = 0,
    @SerializedName("cart_limit") val cartLimit: Float = 0f,
    @SerializedName("producttype") var productType: String? = null,
    @SerializedName("show_pictures") private val show_pictures: Int = 0,
    @SerializedName("allow_adding_to_cart") private val allow_adding_to_cart: Int = 0,
    @SerializedName("allow_transition_to_product_card") private val allowTransitionToProductCard: Int = 0,
    @SerializedName("custom_button_enabled") private val custom_button_enabled: Int = 0,
    @SerializedName("custom_button_text") val customButtonText: String? = null,
    @SerializedName("custom_button_refer") val customButton: Refer? = null,
    @SerializedName("free_text") val freeText: String? = null,
    @SerializedName("buy_button") val buyButton: String? = null,
    @SerializedName("cashback") var cashback: Int = 0,
    @SerializedName("rel") val related: ArrayList<ProductsRelated>? = null,
    @SerializedName("docs") val docs: ArrayList<DocumentMain>? = null,
    @SerializedName("is_set") private val is_set: Int = 0,
    @SerializedName("is_set_contents") private val is_set_contents: Int = 0,
    @SerializedName("is_set_disassembled") private val is_set_disassembled: Int = 0,
    @SerializedName("sets") val sets: ArrayList<ProductOrder>? = null,
    @SerializedName("is_set_view_type") val setViewType: Int = 0,
    @SerializedName("is_set_label") val setLabel: String? = null,
    @SerializedName("calories") val calories: Int = 0,
    @SerializedName("proteins") val proteins: Int = 0,
    @SerializedName("fats") val fats: Int = 0,
    @SerializedName("carbohydrates") val carbohydrates: Int = 0,
    @SerializedName("nutritional_value_100_gr") val nutritionalValue100Gr: Int = 0,
    @SerializedName("weight") val weight: String? = null,
    @SerializedName("product_relations") val productRelations: ArrayList<ProductRelations>? = null,
    @SerializedName("places") val places: ArrayList<Place>? = null,
    var giftLabel: String? = null,
    var setProductId: String? = null
) {
    // Prefers image and falls back to the first entry of images; it is null when image is null and
    // images is null or empty.
    val singleImage: Picture?
        get() = image ?: images?.firstOrNull()

    val showPictures: Boolean
        get() = show_pictures == 1

    val isSet: Boolean
        get() = is_set == 1

    val showSet: Boolean
        get() = is_set_contents == 1

    // Needs both the disassembled flag and isSet, so a non-set product with the flag at 1 still
    // gives false.
    val canDisassembledSet: Boolean
        get() = is_set_disassembled == 1 && isSet

    val openDetailScreen: Boolean
        get() = allowTransitionToProductCard == 1

    val canAddToCart: Boolean
        get() = allow_adding_to_cart == 1

    val hasCustomBtn: Boolean
        get() = custom_button_enabled == 1

    // Joins each property's nameValue with the default ", " separator, and a null name becomes an
    // empty string. A null property list leaves filterName null.
    fun prepareFilterName() {
        filterName = this.property?.joinToString { it.nameValue ?: "" }
    }

    fun isWeightProduct(): Boolean {
        return weightProduct == 1
    }

    // The view field can be a Boolean or a JSON number or string. A non-Boolean is turned into
    // text, parsed by getDouble and truncated, so Gson's numeric 1.0 counts as available.
    fun isAvailable(): Boolean {
        return if (view is Boolean) view == true
        else getDouble(view.toString()).toInt() == 1
    }

    val description: Spanned
        get() = HtmlCompat.fromHtml(text ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

    val hasNutrition: Boolean
        get() = proteins > 0 || fats > 0 || carbohydrates > 0

    // Starts at three, one for each macronutrient, and adds one for a positive parsed weight and
    // one for positive calories. For example, weight "250" with calories 0 gives 4.
    val countNutritionItems: Float
        get() {
            var count = 3f
            if ((weight?.getFloat() ?: 0f) > 0f) count++
            if (calories > 0) count++
            return count
        }

    // Falls back to the localized buy string when buyButton is null or blank.
    fun getBuyButton(context: Context) = if (this.buyButton.isNullOrBlank()) {
        context.getString(R.string.buy)
    } else {
        this.buyButton
    }

    // Returns text labels first and image labels second. When withNoItems is set and the product
    // cannot be added, only the no-items label is returned. Otherwise the order is bonus, then
    // discount, then matching statuses. Types with no matching status are dropped.
    fun getLabels(
        withNoItems: Boolean = true,
        withBonusSystem: Boolean = true
    ): Pair<ArrayList<ProductLabel>, ArrayList<ProductLabel>> {
        val labels = arrayListOf<ProductLabel>()
        val imagesList = arrayListOf<ProductLabel>()
        if (withNoItems && hideAddToCart) {
            labels.add(ProductLabel(0, SalesApp.app.getString(R.string.no_items), "a0a0a2"))
        } else {
            if (AppSettings.isBonusSystem && cashback > 0 && withBonusSystem) {
                labels.add(getBonusLabelView())
            }

            if (hasOldPrice()) {
                // With price 80 and priceOld 100 this gives 100 - 8000 / 100 = 20, shown as
                // "-20%". The integer formatter rounds fractions, so 33.3 shows as 33.
                val percent = 100 - this.price * 100 / priceOld
                val format = NumberFormat.getIntegerInstance(Locale("ru"))
                format.minimumFractionDigits = 0
                labels.add(ProductLabel(DISCOUNT_TYPE_ID, "-${format.format(percent).replace("-", "")}%", "ff534f"))
            }

            types?.forEach { productLabel ->
                val founded = DataManager.productStatuses.find { status ->
                    status.id == productLabel.typeId
                }
                founded?.let {
                    if (!founded.image?.path.isNullOrBlank()) {
                        // Inserting at index 0 puts image statuses in the reverse of their order
                        // in types.
                        imagesList.add(0, founded)
                    } else {
                        labels.add(founded)
                    }
                }
            }
        }
        return labels to imagesList
    }

    fun getBonusLabelView(): ProductLabel {
        return ProductLabel(BONUSES_TYPE_ID, "+$cashback", "000000")
    }

    // An unavailable product shows the no-items text only when showStore is set, and otherwise
    // empty text. For an available product with showDefault off, the first quantityControl range
    // that contains storeCount wins. A none value of 1 hides the text, and a viewCount of 0 shows
    // the count caption with the range label in its color. Any other case shows the formatted
    // count, as does a missing list or no matching range.
    fun setStoreCount(textView: TextView, showStore: Boolean, showDefault: Boolean = false) {
        textView.text = if (isAvailable().not()) {
            if (showStore) textView.context.getString(R.string.no_items) else ""
        } else {
            val countView =
                getFormattedStoreCount(context = textView.context, storeCount = storeCount, showStore = showStore, countStr = getCartCount(storeCount, " "))
            if (showDefault) {
                countView
            } else {
                AppSettings.quantityControl?.find {
                    storeCount in it.fromValue..it.toValue
                }?.let {
                    if (it.none == 1) ""
                    else if (it.viewCount == 0) {
                        HtmlCompat.fromHtml(textView.context.getString(R.string.count_items) + "<font color=\"#${it.color}\">${it.label}</font>",
                            HtmlCompat.FROM_HTML_MODE_LEGACY)
                    } else countView
                } ?: countView
            }

        }
    }

    // Turns a count of steps into a quantity. For example, count 3 with step 0.5 passes 1.5 to
    // getStepStr. The unit name follows after the separator only when unit is set.
    fun getCartCount(
        count: Float = this.cartCount,
        separator: String = "\n",
    ): String {
        val countView = getStepStr(count * (if (step == 0f) 1f else step))
        return countView + (if (unit == null) "" else separator + unit?.name)
    }

    // Total for count items at the unit price, formatted with freeText handed to the currency
    // formatter.
    fun getPrice(count: Float = this.cartCount) = (this.price * count).getCurrencyFormatted(freeText = this.freeText)

    // Divides by step only when both step and perUnit are non-zero; otherwise the raw price is
    // formatted.
    private fun getPriceStepped() = this.price.div(if (this.step == 0.0f || this.perUnit == 0) 1f else this.step).getCurrencyFormatted(freeText = this.freeText)

    // A blank formatted price gives an empty result. With a unit set, it appends "/" and then
    // perUnit or, when perUnit is 0, the step text, followed by the unit name. For example,
    // perUnit 100 gives the price followed by "/100 " and the unit name.
    fun getPriceWithVariations(context: Context): String {
        val priceView = getPriceStepped()
        if (priceView.isBlank()) return ""
        val unit = if (this.unit == null) ""
        else "/${if (perUnit == 0) getStepStr() else this.perUnit}" + " ${this.unit?.name}"
        return priceView + unit
    }

    // When perUnit is 0, shows the price of one item per step. Otherwise it shows the price of
    // 1/step items per perUnit. For example, price 50, step 0.5 and perUnit 1 calls getPrice(2),
    // which formats 100 and appends "/1" and the unit name.
    fun getPricePerUnit(): String {
        return if (unit == null) ""
        else {
            (if (perUnit == 0) "${getPrice(1f)}" + "/${getStepStr()}"
            else ("${getPrice(1f / if (this.step > 0f) this.step else 1f)}/" + this.perUnit.toString())) + " ${this.unit?.name}"
        }
    }

    // Whole numbers come back as their integer part only. Any exception while inspecting the
    // fraction falls back to the plain float text.
    fun getStepStr(stepFl: Float = this.step): String {
        return run {
            val parts = stepFl.toString().split(".")
            if (parts.last().getFloat() > 0f) {
                try {
                    val last = parts.last().getOrNull(1)
                    // Drop zeros when the second fractional digit is zero
                    if (last?.toString().getInt() == 0) {
                        // Removes trailing zeros from the fractional part, e.g. 2.5f gives "2.5" and
                        // 1.0f never reaches here because its fraction parses to 0 and only "1" is
                        // returned.
                        parts.first() + "." + parts.last().trimEnd('0')
                    } else stepFl.toString()
                } catch (e: Exception) {
                    stepFl.toString()
                }
            } else parts.first()
        }
    }

    // Scales the old price by count and divides by step under the same rule as getPriceStepped,
    // then strikes through the whole string.
    fun getOldPrice(count: Float = 1f): SpannableString {
        val spannableString =
            SpannableString(priceOld.times(count).div(if (step == 0f || this.perUnit == 0) 1f else step).getCurrencyFormatted(freeText = this.freeText))
        spannableString.setSpan(StrikethroughSpan(),
            0,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    // An old price counts only when it is positive and differs from the current price.
    fun hasOldPrice(): Boolean {
        return priceOld > 0f && priceOld != price
    }

    // True when the product is unavailable and has no variations, or when stock tracking is on and
    // nothing is in store. Otherwise it checks the same sources getLabels draws from: old price,
    // status types and bonus cashback.
    fun hasLabel(withBonusSystem: Boolean = true): Boolean {
        return if (!isAvailable() && !hasVariations()) true else {
            if (AppSettings.productCount && storeCount <= 0f) true
            else hasOldPrice() || !types.isNullOrEmpty()
                    || (AppSettings.isBonusSystem && cashback > 0 && withBonusSystem)
        }
    }

    // False only for a product with variations, no old price and no status types.
    fun hasLabelWoStoreCount(): Boolean {
        return if (hasVariations() && hasOldPrice().not() && types.isNullOrEmpty()) false else true
    }

    // Hidden when the product is unavailable, or when AppSettings.productCount is on and
    // storeCount is zero or below.
    val hideAddToCart: Boolean
        get() = !isAvailable() || (AppSettings.productCount && storeCount <= 0f)

    // The detail screen needs more than one loaded variation; elsewhere the server flag decides.
    fun hasVariations(fromDetail: Boolean = false) =
        if (fromDetail) {
            (productVariations?.size ?: 0) > 1
        } else hasVariation == 1

    // Null when there are no properties or productId is 0. Filters without a category are skipped,
    // so the result can be an empty list rather than null.
    fun getRequestParams(): ArrayList<CartItemParams>? =
        if (property.isNullOrEmpty() || productId == 0L) null
        else {
            val params = arrayListOf<CartItemParams>()
            property?.forEach { filter ->
                filter.category?.let { category ->
                    params.add(CartItemParams(category.id, filter.id))
                }
            }
            params
        }

    // Identity is by id alone, so copies that differ in cartCount, selected or variations still
    // compare equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Product

        return id == other.id
    }

    // Hashes only id so that it stays consistent with equals.
    override fun hashCode(): Int {
        return id.hashCode()
    }

}
