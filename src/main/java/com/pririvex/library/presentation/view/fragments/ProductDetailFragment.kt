/*
 * Shows one product's detail page and lets the user pick a variation, add it to the cart and share
 * it. setData creates the ProductsPresenter and calls getData, which asks the presenter for the
 * product. The answer arrives in renderProduct, which stores the root product in the
 * activity-scoped ProductDetailViewModel and in selectedProduct before updateView builds the
 * variation selectors and property rows. Each variation choice goes through onVariationSelected
 * and checkVariation, which may swap selectedProduct for a matching variation and refill the page
 * through updateVariationView. Cart changes go out through changeCartCount and come back in
 * renderCart, which syncs the local count and redraws the stepper.
 */
package com.pririvex.library.presentation.view.fragments

import android.net.Uri
import android.os.Bundle
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.ktx.Firebase
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLink
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.Cart
import com.pririvex.library.data.model.DataRelated
import com.pririvex.library.data.model.DataRelatedType
import com.pririvex.library.data.model.Filter
import com.pririvex.library.data.model.FormSourceType
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.Picture
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductFile
import com.pririvex.library.data.model.ProductRelations
import com.pririvex.library.data.model.ProductsGroup
import com.pririvex.library.data.model.ProductsRelated
import com.pririvex.library.data.model.ProductsRelatedResponse
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.databinding.FragmentProductDetailBinding
import com.pririvex.library.presentation.application.SalesApp
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.view.activities.GalleryActivity
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.PictureAdapter
import com.pririvex.library.presentation.view.adapters.ProductDocumentsAdapter
import com.pririvex.library.presentation.view.adapters.ProductRelationsAdapter
import com.pririvex.library.presentation.view.adapters.ProductsRelatedAdapter
import com.pririvex.library.presentation.view.adapters.PropertiesAdapter
import com.pririvex.library.presentation.view.adapters.PropertyAdapter
import com.pririvex.library.presentation.view.adapters.PropertyHorizontalAdapter
import com.pririvex.library.presentation.view.adapters.SetsAdapter
import com.pririvex.library.presentation.view.dialogs.PropertiesDialog
import com.pririvex.library.presentation.view.fragments.PRODUCTS_CUSTOM
import com.pririvex.library.presentation.view.fragments.PRODUCTS_REGULAR
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import com.pririvex.library.presentation.view.viewmodels.ProductDetailViewModel
import com.pririvex.library.utils.TextMeasurementUtil
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.getFloat
import com.pririvex.library.utils.getScreenWidth
import com.pririvex.library.utils.openVideo
import com.pririvex.library.utils.openWebExternal
import com.pririvex.library.utils.share
import com.pririvex.library.utils.showErrorAlert
import com.pririvex.library.utils.ui.LabelImageView
import com.pririvex.library.utils.ui.LabelView
import com.pririvex.library.utils.ui.OnSnapPositionChangeListener
import com.pririvex.library.utils.ui.SnapOnScrollListener
import org.json.JSONException

/**
 * Besides its own screen, the fragment serves as the click target for set items, the data view for
 * the presenter, and the listener for the cart-count and variation dialogs it opens.
 */
class ProductDetailFragment : BaseFragment(), OnSnapPositionChangeListener,
    BaseAdapter.BaseItemClicked<Product>, ProductsDataView,
    CartCountFragment.CartCountListener, SelectVariationFragment.VariationSelectedListener {

    /**
     * Casts the generic viewBinding held by BaseFragment to this layout's binding, so it is only
     * usable after setViewBinding has inflated the layout.
     */
    internal val binding: FragmentProductDetailBinding
        get() = viewBinding as FragmentProductDetailBinding
    /**
     * Scoped to the activity, so values stored here, such as selectedProperty and
     * cartCountProduct, stay readable by any fragment of the same activity that requests this view
     * model.
     */
    private val productViewModel: ProductDetailViewModel by viewModels({ requireActivity() })
    /**
     * Created in setData and destroyed in onDestroyView; stays null until then, so every call
     * through it is null-safe.
     */
    private var presenter: ProductsPresenter? = null

    /**
     * The product whose price, stock and cart controls are shown: the root product after
     * renderProduct, then whichever variation checkVariation last matched.
     */
    private var selectedProduct: Product? = null
    private var propertyDefaultAdapter: PropertyAdapter? = null
    private var propertyHorizontalAdapter: PropertyHorizontalAdapter? = null
    private lateinit var propertiesAdapter: PropertiesAdapter
    /**
     * Set when Add to Cart is pressed while a variation row is still unselected; checkVariation
     * clears it and clicks the button itself once a full match is found.
     */
    private var addToCartFlag = false

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProductDetailBinding.inflate(inflater, container, false)

    override val destroyView: Boolean get() {
        return true
    }

    override val setupUI: Boolean get() {
        return true
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    /**
     * With a positive "code", the parent product is loaded and renderProduct later preselects the
     * variation stored under "id"; otherwise "id" is loaded directly. Bundle.getLong returns 0 for
     * missing or null-valued keys, so getInstance(42, 7, ...) loads product 7 and preselects 42,
     * while getInstance(42, null, ...) loads 42. A group id of 0 is passed on as null.
     */
    override fun getData() {
        val fromSearch = arguments?.getBoolean("search") == true
        val productId = arguments?.getLong("code") ?: 0L
        val groupId = arguments?.getLong("group_id")?.takeIf { it != 0L }
        val productType = arguments?.getString("type")
        if (productId > 0) {
            presenter?.getProductById(productId, fromSearch, groupId, productType)
        } else {
            arguments?.getLong("id")?.let { presenter?.getProductById(it, fromSearch, groupId, productType) }
        }
    }

    override fun onDestroyView() {
        // The presenter is destroyed before the base class tears the view down, so it holds no
        // reference to this view afterwards.
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun setData(saved: Bundle?) {
        // The page stays invisible until renderProduct finishes filling it and makes it visible
        // again.
        mainView?.visibility = View.INVISIBLE

        // Must be created before getData runs below, because getData only reaches the presenter
        // through a null-safe call.
        presenter = ProductsPresenter(this)

        binding.favorite.visibility = if (AppSettings.hasFavorites) View.VISIBLE else View.GONE
        binding.share.visibility = if (AppSettings.shareProduct) View.VISIBLE else View.GONE

        // A project setting of 1 selects the larger image height; any other value, including no
        // project, uses the normal height.
        binding.images.layoutParams.height = baseActivity.resources.getDimensionPixelOffset(
            if (AppSettings.project?.productViewTypesImages == 1) R.dimen.product_image_height_big
            else R.dimen.product_image_height
        )
        // The snap helper pages the image list one picture at a time, and the scroll listener
        // reports each new page to onSnapPositionChange, which keeps the image counter in step.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.images)
        val onPagerListener = SnapOnScrollListener(
            snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, this
        )
        binding.images.addOnScrollListener(onPagerListener)

        // Assigned here because updateView writes into it on every product load and it is declared
        // lateinit.
        propertiesAdapter = PropertiesAdapter()
        binding.propertiesValues.adapter = propertiesAdapter

        getData()
    }

    private fun updateImagesCount(page: Int) {
        // Positions are zero-based, so page 0 of three images reads "1", then the image_from
        // string, then "3".
        binding.imageCount.text = "${page + 1}${baseActivity.getString(R.string.image_from)}${selectedProduct?.images?.size}"
    }

    override fun onSnapPositionChange(position: Int) {
        updateImagesCount(position)
    }

    private fun updateView(product: Product) {
        // A variation with no unit takes the root product's unit, so prices and counts built from
        // the variation use the same unit.
        product.productVariations?.forEach { variation ->
            variation.unit ?: run {
                productViewModel.rootProduct?.unit?.let {
                    variation.unit = productViewModel.rootProduct?.unit
                }
            }
        }
        // The header is filled for the root product before the selector state is cleared and
        // rebuilt for it.
        updateVariationView(product)
        productViewModel.clear()

        val hasVariations = !product.productVariations.isNullOrEmpty()

        // The selector list is shown only when the product has variations; its height is fixed
        // explicitly below, which is why setHasFixedSize can be used.
        binding.properties.visibility = if (hasVariations) View.VISIBLE else View.GONE
        binding.properties.setHasFixedSize(true)
        if (hasVariations) {
            productViewModel.prepareProperties()

            if (AppSettings.showHorizontalVariations) {
                // propertiesAll may hold several entries per category; distinctBy on category id
                // keeps the first of each, so color-red, color-blue and size-M give two rows, one
                // for color and one for size.
                propertyHorizontalAdapter = PropertyHorizontalAdapter(
                    productViewModel.propertiesAll.toList().distinctBy { (_, property) ->
                        property.category?.id
                    }.map { it.second }.toMutableList(),
                    propertiesClickListener,
                    productViewModel
                )
                binding.properties.adapter = propertyHorizontalAdapter
                binding.properties.layoutParams = binding.properties.layoutParams.apply {
                    // The list height is row count times the row dimension, so the list does not
                    // scroll inside the page; with two rows the height is twice
                    // title_expanded_height.
                    height = (propertyHorizontalAdapter?.itemCount ?: 1) * baseActivity.resources.getDimensionPixelOffset(R.dimen.title_expanded_height)
                }
            } else {
                propertyDefaultAdapter = PropertyAdapter(
                    productViewModel.propertiesAll.toList().distinctBy { (_, property) ->
                        property.category?.id
                    }.map { it.second }.toMutableList(),
                    propertiesClickListener)

                binding.properties.layoutParams = binding.properties.layoutParams.apply {
                    height = (propertyDefaultAdapter?.itemCount ?: 1) * baseActivity.resources.getDimensionPixelOffset(R.dimen.product_props_height)
                }
                binding.properties.adapter = propertyDefaultAdapter
            }

            // Auto-select picks the first value in every row. In horizontal mode it goes through
            // the shared click listener, which applies it at once; in default mode it calls
            // onVariationSelected directly. Each call runs checkVariation, so after the last row a
            // full variation is usually matched and shown.
            if (AppSettings.project?.autoSelectVariant == 1) {
                if (AppSettings.showHorizontalVariations) {
                    propertyHorizontalAdapter?.all?.indices?.forEach { index ->
                        propertyHorizontalAdapter?.getSubItems(index)?.firstOrNull()
                            ?.let { propertiesClickListener.onBaseItemClicked(it, 0) }
                    }
                } else {
                    propertyDefaultAdapter?.all?.forEach { property ->
                        productViewModel.getSelectedItemProperties(property).firstOrNull()?.let {
                            onVariationSelected(it)
                        }
                    }
                }
            }
        }

        // Builds the short property list. Without variations, properties that share a category id
        // are merged into the first property of that category, so two "material" entries with
        // different values become one row listing both. With variations, every variation value of
        // the category is gathered onto the first matching variation filter, and the identity
        // check stops the same filter from being added twice.
        val properties = product.property
        if (properties != null) {
            val filterProperties = arrayListOf<Filter>()
            properties.forEach { property ->
                if (productViewModel.allVariations.isEmpty()) {
                    filterProperties.firstOrNull {
                        it.category?.id == property.category?.id
                    }?.nameProps?.add(property.getNameValue() ?: "") ?: run {
                        property.nameProps = arrayListOf(property.getNameValue() ?: "")
                        filterProperties.add(property)
                    }
                } else {
                    productViewModel.allVariations.filter {
                        // A variation filter without a category counts as category 0 here.
                        it.category?.id ?: 0L == property.category?.id
                    }
                        .distinctBy { it.id }
                        .let { variations ->
                            variations.firstOrNull()?.takeIf { first -> filterProperties.none { it === first } }?.let {
                                it.nameProps = variations.map { item -> item.getNameValue() } as ArrayList<String>
                                filterProperties.add(it)
                            }
                        }
                }
            }
            // At most five rows are shown; with seven rows the first five appear and the moreProps
            // button, which opens PropertiesDialog, becomes visible.
            propertiesAdapter.setAll(if (filterProperties.size > 5)
                filterProperties.subList(0, 5) else filterProperties)
            binding.moreProps.visibility = if (filterProperties.size > 5) View.VISIBLE else View.GONE
        }

        // Visibility follows the product's raw property list, not the filtered rows built above.
        binding.propertiesValues.visibility =
            if (product.property?.isNotEmpty() == true) View.VISIBLE else View.GONE
        binding.propertiesTitle.visibility =
            if (product.property?.isNotEmpty() == true) View.VISIBLE else View.GONE
    }

    /**
     * Fills everything that depends on which product is on screen. It runs for the root product
     * from updateView and again for each variation matched in checkVariation, so every part it
     * builds must be reset here.
     */
    private fun updateVariationView(product: Product) {
        // Variations take their types from the root product.
        product.types = productViewModel.rootProduct?.types
        if (AppSettings.hasFavorites) {
            // The old listener is removed before isChecked is set, so the programmatic change does
            // not call changeFavorite; the new listener is then bound to this product. A product
            // that still has variations is never shown as a favorite.
            binding.favorite.setOnCheckedChangeListener(null)
            binding.favorite.isChecked = !product.hasVariations(true) &&
                    DataManager.getFavorites(0, product.id.toString()).isNotEmpty()
            binding.favorite.setOnCheckedChangeListener { _, isChecked ->
                presenter?.changeFavorite(product, isChecked)
            }
        }
        // Both label containers are emptied first, because this method runs again for each
        // variation and would otherwise stack the labels.
        binding.labels.removeAllViews()
        binding.labelsPictures.removeAllViews()
        if (product.hasLabelWoStoreCount()) {
            // getLabels returns a pair: text labels for LabelView first, image labels for
            // LabelImageView second.
            product.getLabels(false, false).let {
                it.first.forEach { label ->
                    binding.labels.addView(LabelView(baseActivity).apply {
                        setView(label)
                    })
                }
                it.second.forEach { label ->
                    binding.labelsPictures.addView(LabelImageView(baseActivity).apply {
                        showImage(label.image?.path, true)
                    })
                }
            }
        }
        // Children from index 2 on are the bonus label added just below; removing index 2 keeps at
        // most one bonus label across repeated calls.
        if (binding.priceTopLayout.childCount >= 3) { binding.priceTopLayout.removeViewAt(2) }
        if (AppSettings.isBonusSystem && product.cashback > 0) { binding.priceTopLayout.addView(LabelView(baseActivity, true).apply {
            setView(product.getBonusLabelView())
        }) }

        binding.addToCartText.text = product.getBuyButton(baseActivity)
        // The count already in the stored cart is loaded, so the stepper shows what this product
        // or variation already has.
        product.cartCount = DataManager.getCartCount(product.id)
        binding.countItems.visibility = if (AppSettings.productCount && !product.hasVariations(true)) View.VISIBLE else View.GONE
        binding.countItemsBottom.visibility = if (binding.countItems.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        if (AppSettings.productCount) {
            // With stock counting, the buy button is disabled when the product cannot be added,
            // when it is unavailable and has no variations, or when its stock is exactly zero and
            // it has no variations; otherwise it is enabled again.
            disableBuyBtn(!product.canAddToCart ||
                    (!product.isAvailable() && !product.hasVariations(true)) ||
                    (product.storeCount == 0F && !product.hasVariations()))
            // selectedProduct is set before every call of this method, so it is the same product
            // as the parameter. If the first call leaves the top stock text blank, it is filled
            // with the second form.
            selectedProduct?.setStoreCount(binding.countItems, false)
            if (binding.countItems.text.isNullOrBlank()) selectedProduct?.setStoreCount(binding.countItems, true)
            selectedProduct?.setStoreCount(binding.countItemsBottom, true)
        } else {
            disableBuyBtn(
                !product.canAddToCart || (!product.isAvailable() && !product.hasVariations(true)))
            // Without stock counting, the bottom stock line appears only for unavailable products.
            binding.countItemsBottom.visibility = if (!product.isAvailable()) View.VISIBLE else View.GONE
            selectedProduct?.setStoreCount(binding.countItemsBottom, true)
        }

        binding.addCartLayout.visibility = if (product.canAddToCart) View.VISIBLE else View.GONE

        binding.customBtn.visibility = if (product.hasCustomBtn) View.VISIBLE else View.GONE
        binding.customBtn.text = product.customButtonText

        binding.name.text = product.name
        binding.vendorCode.visibility =
            if (product.vendorCode.isNullOrBlank() || product.vendorCode == "0") GONE else VISIBLE
        binding.vendorCode.text = baseActivity.getString(R.string.vendor_code) + product.vendorCode

        binding.availableLayout.visibility =
            if (!product.hasVariations(true) && AppSettings.showOtherWarehouses) VISIBLE else GONE
        // Only places with view equal to 1 are counted; the count is shown in the accent color
        // when above zero and in grey otherwise.
        val availableCount = product.places?.count {
            it.view == 1
        } ?: 0
        binding.availableCount.text = availableCount.toString()
        binding.availableCount.setTextColor(
            if (availableCount > 0)
                baseActivity.fetchAccentColor(R.attr.colorAccent)
            else
                ContextCompat.getColor(baseActivity, R.color.colorGrey2)
        )

        product.description.let {
            binding.descTitle.visibility = if (!it.isNullOrBlank()) VISIBLE else GONE
            binding.desc.visibility = if (!it.isNullOrBlank()) VISIBLE else GONE
            binding.desc.text = it
            // The line count is measured after the text is set; more than six lines shows the
            // button that opens the full description.
            val lines = TextMeasurementUtil.getTextLineCount(binding.desc)
            binding.moreDesc.visibility = if (lines > 6) VISIBLE else GONE
            binding.nutritionalValues.visibility = if (product.hasNutrition) VISIBLE else GONE
            binding.nutritionalItemsTitle.setText(if (product.nutritionalValue100Gr == 1)
                R.string.nutritional_value_100Gr else R.string.nutritional_value)
            // A missing weight is read as "0", so the weight views stay hidden.
            binding.weightTop.visibility = if ((product.weight ?: "0").getFloat() > 0) VISIBLE else GONE
            binding.weightTop.text = product.weight + " " + baseActivity.getString(R.string.nutritional_g)
            binding.nutritionalItems.weightSum = product.countNutritionItems
            binding.nutritionalWeight.visibility = if ((product.weight ?: "0").getFloat() > 0) VISIBLE else GONE
            binding.nutritionalWeightValue.text = product.weight.toString()
            binding.nutritionalKcal.visibility = if (product.calories > 0) VISIBLE else GONE
            binding.nutritionalKcalValue.text = product.calories.toString()
            binding.nutritionalProteinsValue.text = product.proteins.toString()
            binding.nutritionalFatsValue.text = product.fats.toString()
            binding.nutritionalCarbohydratesValue.text = product.carbohydrates.toString()
        }

        binding.price.text = product.getPriceWithVariations(baseActivity)
        binding.oldPrice.text = product.getOldPrice()
        binding.oldPrice.visibility = if (product.hasOldPrice()) View.VISIBLE else View.GONE

        // A variation without its own pictures shows the root product's pictures.
        if (product.images.isNullOrEmpty()) product.images = productViewModel.rootProduct?.images
        val pictureAdapter = PictureAdapter(product.images ?: arrayListOf(), object: BaseAdapter.BaseItemClicked<Picture> {
            // With pictures [image, video, image], tapping position 2 counts one non-video before
            // it, so the gallery opens at index 1 of the two-image list.
            override fun onBaseItemClicked(item: Picture, position: Int) {
                if (!item.video.isNullOrBlank()) {
                    baseActivity.openVideo(item.video)
                } else {
                    // The gallery gets only the non-video images, so the position from the full
                    // list is reduced by the videos that come before the tapped image.
                    baseActivity.startActivity(GalleryActivity.newIntent(
                        baseActivity,
                        selectedProduct?.images?.take(position)?.count { it.video.isNullOrBlank() } ?: position,
                        selectedProduct?.images?.filter {
                            it.video.isNullOrBlank()
                        }?.let { arrayListOf(*it.toTypedArray()) }))
                }
            }
        })
        binding.images.adapter = pictureAdapter
        binding.images.visibility = if (product.showPictures) View.VISIBLE else View.GONE
        // The counter is shown only when pictures are visible and there is more than one.
        binding.imageCount.visibility = if (product.showPictures && product.images?.size ?: 0 > 1) View.VISIBLE else View.GONE
        // A new adapter starts on its first page, so the counter is reset to match.
        updateImagesCount(0)
        updateCountView()

        // The set block needs the product to be a set, to be allowed to show it, and to have at
        // least one set entry.
        binding.setsLayout.visibility = if (product.isSet && product.showSet && !product.sets.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (binding.setsLayout.visibility == View.VISIBLE) {
            binding.setsTitle.text = product.setLabel
            // setViewType 1 or 2 lays set items out horizontally; any other value stacks them
            // vertically.
            binding.setsList.layoutManager = LinearLayoutManager(
                baseActivity,
                if (product.setViewType in 1..2) LinearLayoutManager.HORIZONTAL
                else LinearLayoutManager.VERTICAL,
                false)
            binding.setsList.adapter = SetsAdapter(
                arrayListOf<Product>().apply {
                    product.sets?.forEach { set ->
                        set.product?.cartCount = set.count
                        set.product?.let { add(it) }
                    }
                },
                this@ProductDetailFragment,
                product.setViewType
            )
        }
    }

    /**
     * First all variation filters in the chosen category are unchecked, then every filter whose
     * name value equals the choice is checked, whatever its category. The choice is recorded in
     * the view model, both selector adapters are redrawn, and checkVariation looks for a matching
     * variation.
     */
    override fun onVariationSelected(property: Filter) {
        productViewModel.allVariations.filter {
            property.category?.id == it.category?.id
        }.forEach { it.isChecked = false }
        productViewModel.allVariations.filter {
            it.getNameValue() == property.getNameValue()
        }.forEach { it.isChecked = true }

        productViewModel.selectedProperty = property
        productViewModel.updateSelection(property.getNameValue())
        propertyDefaultAdapter?.notifyDataSetChanged()
        propertyHorizontalAdapter?.notifyDataSetChanged()
        checkVariation()
    }

    /**
     * Looks for the variation that matches every category. Keys of propertiesAll are compared with
     * category ids, and each selected value collects the variation filters of that category with
     * that name. Matches are counted per variation productId, and a variation is chosen when its
     * count equals the number of categories. Example: with color and size, selecting red and M
     * gives variation 11 (red, M) a count of 2, so it is shown, while variation 12 (red, L) gets
     * 1.
     */
    private fun checkVariation() {
        val items = arrayListOf<Filter>()
        val itemsMap = LongSparseArray<Int>()

        val distinctSize = productViewModel.propertiesAll.toList().distinctBy {(_, property) ->
            property.category?.id
        }.size

        val selectedProperties = productViewModel.propertiesAll.filter {
            it.value.selectedValue != null
        }
        selectedProperties.forEach { selected ->
            productViewModel.allVariations.filter {
                it.category != null && it.category?.id == selected.key &&
                        it.getNameValue() == selected.value.selectedValue
            }.let {
                items.addAll(it)
            }
        }

        // Plus count of product variants in map
        items.forEach { item ->
            itemsMap.get(item.productId, -1).let { count ->
                if (count != -1) {
                    itemsMap.put(item.productId, count + 1)
                } else {
                    itemsMap.put(item.productId, 1)
                }
            }
        }

        for (i in 0 until itemsMap.size()) {
            val key = itemsMap.keyAt(i)
            if (itemsMap.valueAt(i) == distinctSize) {
                // Show product variant by the number of found matches
                productViewModel.rootProduct?.productVariations?.find {
                    it.id == key
                }?.let { product ->
                    selectedProduct = product
                    // The buy button shakes to signal that the shown variation changed.
                    val shake = AnimationUtils.loadAnimation(baseActivity, R.anim.shake)
                    binding.addToCartText.startAnimation(shake)
                    updateVariationView(product)
                    // If the Add to Cart button was pressed
                    // and now has all the variants selected - automatically press the Add to Cart button
                    if (addToCartFlag) {
                        addToCartFlag = false
                        binding.addToCartText.performClick()
                    }
                    // The first full match ends the method, so the no-items handling below runs
                    // only when nothing matched.
                    return
                }
            }
        }

        // With every category chosen but no match, the combination does not exist, so the button
        // is disabled and "no items" is shown; while the selection is still incomplete the bottom
        // text is just cleared.
        binding.countItems.visibility = View.GONE
        if (distinctSize == selectedProperties.size) {
            disableBuyBtn()
            binding.countItemsBottom.visibility = View.VISIBLE
            binding.countItemsBottom.setText(R.string.no_items)
        } else binding.countItemsBottom.text = ""
    }

    /**
     * Disabling also forces the button visible, so it reappears even when updateCountView had
     * hidden it behind the stepper; enabling leaves visibility as it is.
     */
    private fun disableBuyBtn(disable: Boolean = true) {
        if (disable) {
            binding.addToCartText.isEnabled = false
            binding.addToCartText.visibility = View.VISIBLE
        } else {
            binding.addToCartText.isEnabled = true
        }
    }

    /**
     * In horizontal mode a tapped value is applied at once. Otherwise the tapped row becomes
     * selectedProperty in the shared view model and SelectVariationFragment opens with this
     * fragment as its listener, which receives the choice through onVariationSelected.
     */
    private val propertiesClickListener = object : BaseAdapter.BaseItemClicked<Filter> {
        override fun onBaseItemClicked(item: Filter, position: Int) {
            if (AppSettings.showHorizontalVariations) {
                onVariationSelected(item)
            } else {
                productViewModel.selectedProperty = item
                baseActivity.addFragment(SelectVariationFragment.getInstance(this@ProductDetailFragment))
            }
        }
    }

    /**
     * Opens a new detail page for the tapped set item; a positive productId is passed as the
     * parent, so the new page loads the parent and preselects this item.
     */
    override fun onBaseItemClicked(item: Product, position: Int) {
        if (item.openDetailScreen) {
            baseActivity.replaceFragment(
                getInstance(item.id, if (item.productId > 0) item.productId else null, "PRODUCT"))
        }
    }

    /**
     * Every button gets the same listener; onClick in this fragment tells them apart by view id.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.addToCartText.setOnClickListener(listener)
        binding.back.setOnClickListener(listener)
        binding.plus.setOnClickListener(listener)
        binding.minus.setOnClickListener(listener)
        binding.share.setOnClickListener(listener)
        binding.moreDesc.setOnClickListener(listener)
        binding.availableLayout.setOnClickListener(listener)
        binding.count.setOnClickListener(listener)
        binding.customBtn.setOnClickListener(listener)
        binding.moreProps.setOnClickListener(listener)
        binding.vendorCode.setOnClickListener(listener)
    }

    /**
     * The quantity stepper and the add button are never shown together: the stepper needs an
     * available product without variations and a count above zero, and the button takes its place
     * otherwise.
     */
    private fun updateCountView() {
        selectedProduct?.let {
            binding.countLayout.visibility =
                if (it.isAvailable() && !it.hasVariations(true) && it.cartCount > 0)
                    View.VISIBLE else View.GONE
            binding.addToCartText.visibility = if (binding.countLayout.visibility == View.GONE) View.VISIBLE else View.GONE

            // The cart badge in MainActivity follows every change; at zero the price with
            // variations is shown.
            (baseActivity as? MainActivity)?.updateCart()
            // At zero the raw count and the price with variations are shown; above zero the count
            // is formatted with a space separator and the plain price is shown.
            if (it.cartCount <= 0) {
                binding.count.text = it.cartCount.toString()
                binding.priceBottom.text = it.getPriceWithVariations(baseActivity)
            } else {
                binding.count.text = it.getCartCount(separator = " ")
                binding.priceBottom.text = it.getPrice()
            }
        }
    }

    /**
     * CartCountFragment reports a new count here; the product it changed is the one stored in
     * cartCountProduct when the count view was tapped.
     */
    override fun onItemCartCountChanged() {
        productViewModel.cartCountProduct?.let { changeCartCount(it) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.vendorCode.id -> {
                selectedProduct?.vendorCode?.let {
                    (baseActivity as? MainActivity)?.copyToClipBoard(it)
                }
            }
            binding.customBtn.id -> {
                selectedProduct?.let { product ->
                    (baseActivity as? MainActivity)?.openScreen(product.customButton?.type, product.customButtonText, product.customButton?.link,
                        "PRODUCT", FormSourceType.product, product.id.toString())
                }
            }
            binding.count.id -> {
                productViewModel.cartCountProduct = selectedProduct
                baseActivity.addFragment(CartCountFragment.getInstance(this))
            }
            // Each place gets its stock as a formatted string, and the places are handed to
            // BranchesFragment through AppSettings.checkout.
            binding.availableLayout.id -> {
                selectedProduct?.let {
                    it.places?.forEach { place ->
                        place.storeCountStr = selectedProduct?.getCartCount(place.storeCount, " ")
                    }
                }
                AppSettings.checkout?.productPlaces = selectedProduct?.places
                baseActivity.replaceFragment(BranchesFragment.getInstance(
                    baseActivity.getString(R.string.available_in_warehouse), true, null,
                    true, 0, false))
            }
            binding.moreDesc.id -> {
                // Nothing opens when the product has no full text.
                selectedProduct?.text?.let { baseActivity.addFragment(DescriptionFragment.getInstance(it), false) }
            }
            binding.moreProps.id -> {
                PropertiesDialog().show(childFragmentManager, "PropertiesDialog")
            }
            // Builds a dynamic link to the product: the link is the configured share link plus the
            // product id, and the product name and first image go into the social tags. The domain
            // prefix depends on the running package name: one package uses a fixed prefix, two use
            // the configured prefix alone, and all others add the last segment of
            // AppSettings.bundle with the replace prefix removed, then ".page.link". The short
            // link is shared only when the request succeeds.
            binding.share.id -> {
                Firebase.dynamicLinks.dynamicLink {
                    socialMetaTagParameters {
                        title = selectedProduct?.name ?: ""
                        selectedProduct?.singleImage?.path?.let { imageUrl = Uri.parse(it) }
                    }
                    link = Uri.parse(
                        AppSettings.getShareLink(baseActivity) +
                                selectedProduct?.id.toString())
                    domainUriPrefix = if (SalesApp.app.packageName == "com.b2ckit.bc3") { "https://shop-link.example" } else {
                        AppSettings.getDomainPrefix(baseActivity) + (
                                if (SalesApp.app.packageName == "com.pririvex.lib"
                                || SalesApp.app.packageName == "com.b2ckit.demo") "" else
                            AppSettings.bundle?.split(".")?.last()?.replace(AppSettings.getReplacePrefix(baseActivity), "")) +
                                ".page.link"
                    }
                    androidParameters(AppSettings.customBundleAndroid ?: baseActivity.packageName) {}
                    iosParameters(AppSettings.customBundleIOS ?: baseActivity.packageName) {
                        appStoreId = AppSettings.appStoreId
                    }
                    buildShortDynamicLink().addOnCompleteListener { result ->
                        result.exception.toString()
                        if (result.isSuccessful) {
                            val shortLink: Uri? = result.result?.shortLink
                            // Fall back to the long link when no short link was returned
                            baseActivity.share(shortLink?.toString() ?: link.toString())
                        }
                    }
                }
            }
            binding.back.id -> {
                baseActivity.popBackStack()
            }
            // For a product that still has variations, the first row without a selected value
            // opens the variation picker, and addToCartFlag makes checkVariation press this button
            // again once a match is found; the method returns in either case. Otherwise the count
            // is set to 1, unavailable products stop here, and with stock counting a stock below 1
            // shows the limit alert instead of adding.
            binding.addToCartText.id -> {
                selectedProduct?.let { product ->
                    if (product.hasVariations(true)) {
                        (if (AppSettings.showHorizontalVariations) propertyHorizontalAdapter?.all
                        else propertyDefaultAdapter?.all)?.find {
                            it.selectedValue.isNullOrBlank()
                        }?.let {
                            addToCartFlag = true
                            productViewModel.selectedProperty = it
                            baseActivity.addFragment(SelectVariationFragment.getInstance(this))
                        }
                        return
                    }
                    product.cartCount = 1F

                    // return@let leaves only the let block, so nothing is sent to the cart for an
                    // unavailable product.
                    if (!product.isAvailable()) return@let
                    if (AppSettings.productCount && product.storeCount < product.cartCount) {
                        showLimitStoreCount()
                        return
                    }

                    changeCartCount(product)
                }
            }
            binding.plus.id -> {
                selectedProduct?.let { product ->
                    if (!product.isAvailable()) return
                    // The stock check uses <=, so with a stock of 3 and 3 already in the cart the
                    // alert appears instead of a fourth unit.
                    if (AppSettings.productCount && product.storeCount <= product.cartCount) {
                        showLimitStoreCount()
                        return
                    }

                    // A cart limit of 0 means no limit; any other limit blocks the increase once
                    // the count reaches it.
                    if (product.cartLimit != 0F && product.cartLimit <= product.cartCount) {
                        showLimitCartCount()
                        return
                    }

                    product.cartCount++
                    changeCartCount(product)
                }
            }
            binding.minus.id -> {
                selectedProduct?.let {product ->
                    if (!product.isAvailable()) return
                    // From 1 the count becomes 0 and that value is sent on, which updateCountView
                    // then shows as the add button again.
                    product.cartCount--
                    changeCartCount(product)
                }
            }
        }
    }

    private fun showLimitStoreCount() {
        // The "#0#" placeholder in the message is replaced with the formatted stock.
        showErrorAlert(baseActivity, baseActivity.getString(R.string.count_limit).replace("#0#",
            selectedProduct?.let { it.getCartCount(it.storeCount, " ") }.toString()))
    }

    private fun showLimitCartCount() {
        showErrorAlert(baseActivity, baseActivity.getString(R.string.product_cart_limit) +
                "${selectedProduct?.let { it.getCartCount(it.cartLimit, " ") }}")
    }

    private fun changeCartCount(product: Product) {
        // The filter name is prepared on the product before the presenter changes the cart with
        // it.
        product.prepareFilterName()
        presenter?.changeCart(product)
    }

    override fun renderCartFull() { }

    override fun renderCart(cart: Cart) {
        super.renderCart(cart)
        // The count is taken from the returned cart when it contains the shown product; otherwise
        // the local count stays as it was.
        selectedProduct?.let { p -> cart.products.find { it.id == p.id }?.let { p.cartCount = it.cartCount } }
        updateCountView()
        selectedProduct?.let {
            // Only a count of exactly 1 triggers addToCartView, so the first add shows it while
            // going from 1 to 2 does not.
            if (it.cartCount == 1F)
                (baseActivity as? MainActivity)?.addToCartView(it, "PRODUCT") }
    }

    override fun renderProducts(list: ArrayList<Product>) { }

    override fun renderProductsFiltered(item: ProductsResponse) { }

    @Throws(JSONException::class)
    override fun renderProduct(item: Product) {
        // The event source from the "data" argument is logged together with the product id and
        // name; a JSONException from put propagates to the caller.
        val languageJson = EventsManager.getSourceLangJson(arguments?.getString("data"))
        languageJson.put("ID", item.id)
        languageJson.put("NAME", item.name)
        EventsManager.logEvent("OPEN_PRODUCT", languageJson)
        // rootProduct and selectedProduct must be set before updateView, because updateView copies
        // units, types and images from rootProduct and updateVariationView reads selectedProduct.
        productViewModel.rootProduct = item
        selectedProduct = item
        // A variation is recorded under its parent's id in recently watched.
        DataManager.addRecentlyWatched(if (item.productId > 0) item.productId else item.id)
        updateView(item)
        val productId = arguments?.getLong("code") ?: 0L

        // When opened with a parent code, the variation stored under "id" is preselected: each of
        // its properties is checked and applied to the view model, then checkVariation matches it
        // and shows it as selectedProduct.
        if (productId > 0) {
            item.productVariations?.find {
                it.id == arguments?.getLong("id") ?: 0L
            }?.let { product ->
                product.property?.forEach { p ->
                    p.isChecked = true
                    productViewModel.allVariations.filter {
                        it.getNameValue() == p.getNameValue()
                    }.forEach {
                        it.isChecked = true
                    }
                    productViewModel.selectedProperty = p
                    productViewModel.updateSelection(p.getNameValue())
                }
                propertyDefaultAdapter?.notifyDataSetChanged()
                propertyHorizontalAdapter?.notifyDataSetChanged()
                checkVariation()
            }
        }

        // Recently watched products are requested only when enabled; otherwise an empty list is
        // rendered at once, so the related blocks still appear.
        if (AppSettings.showLastProducts) presenter?.getProductsByIds(DataManager.getRecentlyWatched(), isRecentWatched = true)
        else renderRecentlyWatched(arrayListOf())

        binding.documents.visibility = if (item.docs.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.documents.adapter = ProductDocumentsAdapter(
            item.docs ?: arrayListOf(), filesListener
        )

        binding.productRelationsLayout.visibility = if (item.productRelations.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The block title comes from the first relation's label.
        binding.productRelationsTitle.text = item.productRelations?.firstOrNull()?.blockLabel ?: ""
        binding.productRelations.adapter = ProductRelationsAdapter(item.productRelations ?: arrayListOf(),
            AppSettings.project?.displayTypeLinksProducts ?: 0,
            object: BaseAdapter.BaseItemClicked<ProductRelations> {
                // A related product opens in this same fragment: the arguments are rewritten and
                // getData runs again. "code" is removed when the product has no parent, so getData
                // loads it by "id".
                override fun onBaseItemClicked(item: ProductRelations, position: Int) {
                    item.product?.let {
                        arguments?.putLong("id", it.id)
                        if (it.productId > 0) arguments?.putLong("code", it.productId)
                        else arguments?.remove("code")
                        getData()
                    }
                }
            }, item.id)

        mainView?.visibility = View.VISIBLE
    }

    private val filesListener = object : BaseAdapter.BaseItemClicked<ProductFile> {
        override fun onBaseItemClicked(item: ProductFile, position: Int) {
            baseActivity.openWebExternal(item.path, "PRODUCT")
        }
    }

    /**
     * The related list is the root product's related blocks plus, when the list is not empty, one
     * extra block with id -1 titled recently watched that holds the list and its size.
     */
    override fun renderRecentlyWatched(list: ArrayList<Product>) {
        val relatedList = arrayListOf<ProductsRelated>().apply {
            productViewModel.rootProduct?.related?.let { addAll(it) }
            if (list.isNotEmpty()) {
                add(ProductsRelated(
                    -1L, ProductsGroup(
                        -1L, baseActivity.getString(R.string.recently_watched)
                    ),
                    ProductsRelatedResponse(
                        list, list.size)
                ))
            }
        }
        val width = getScreenWidth(baseActivity)
        binding.related.visibility = if (relatedList.isEmpty()) View.GONE else View.VISIBLE
        binding.related.adapter = ProductsRelatedAdapter(
            relatedList, this, dataRelatedClickListener, width, "PRODUCT", productViewModel)
    }

    /**
     * Categories open a regular menu section, products open a new detail page, and product groups
     * open a custom section keyed by the group id as a string; other types are ignored.
     */
    private val dataRelatedClickListener = object : BaseAdapter.BaseItemClicked<DataRelated> {
        override fun onBaseItemClicked(item: DataRelated, position: Int) {
            item.item?.let { obj ->
                val itemId = obj.id
                when (item.type) {
                    DataRelatedType.category -> {
                        baseActivity.replaceFragment(
                            MenuSectionFragment.getInstance(
                                itemId,
                                obj.name,
                                PRODUCTS_REGULAR, true, "PRODUCT"))
                    }
                    DataRelatedType.products -> {
                        baseActivity.replaceFragment(
                            getInstance(
                                itemId, null, "PRODUCT"))
                    }
                    DataRelatedType.productsGroup -> {
                        baseActivity.replaceFragment(
                            MenuSectionFragment.getInstance(
                                0, obj.name,
                                PRODUCTS_CUSTOM, true, "PRODUCT", obj.id.toString()))
                    }
                    else -> {}
                }
            }
        }
    }

    override fun renderSections(items: ArrayList<MainPage>) { }

    companion object {
        /**
         * Stores all values under the argument keys read by getData and renderProduct. A null
         * parentId or searchId reads back as 0, so the page loads productId directly and no group
         * is sent.
         */
        fun getInstance(productId: Long, parentId: Long?, event: String, fromSearch: Boolean = false,
                        searchId: Long? = null, searchType: String? = null): ProductDetailFragment {
            return ProductDetailFragment().apply {
                arguments = bundleOf("id" to productId, "data" to event, "code" to parentId,
                    "search" to fromSearch, "group_id" to searchId, "type" to searchType)
            }
        }
    }
}
