/*
 * Shows one level of the catalog in one of three layouts chosen by categoryType: a plain list or
 * grid of categories, a long product list with tabs that follow the scroll position, or a
 * ViewPager of MenuSectionFragment pages with tabs. setData reads the arguments, picks the type
 * for the current nesting depth and sets which views are visible. It then fills the screen either
 * from DataManager.categories or through the presenters, whose callbacks feed setCategories,
 * renderCategories and renderInfinityCategories. The global AppSettings.countInBackStack ties the
 * levels together: getInstance and onBaseItemClicked raise it, and setData lowers it when a nested
 * level is shown again.
 */
package com.pririvex.library.presentation.view.fragments

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.data.model.Banner
import com.pririvex.library.data.model.Category
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.Order
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.ProductsResponse
import com.pririvex.library.data.model.SortItem
import com.pririvex.library.data.model.SubPage
import com.pririvex.library.databinding.FragmentMenuBinding
import com.pririvex.library.presentation.presenter.CategoriesPresenter
import com.pririvex.library.presentation.presenter.MainPagePresenter
import com.pririvex.library.presentation.presenter.ProductsPresenter
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.CategoryInfinityAdapter
import com.pririvex.library.presentation.view.adapters.CategoryType10Adapter
import com.pririvex.library.presentation.view.adapters.CategoryType1Adapter
import com.pririvex.library.presentation.view.adapters.CategoryType2Adapter
import com.pririvex.library.presentation.view.adapters.CategoryType3Adapter
import com.pririvex.library.presentation.view.adapters.MainPageAdapter
import com.pririvex.library.presentation.view.adapters.ViewPagerMenuAdapter
import com.pririvex.library.presentation.view.dialogs.AuthDialog
import com.pririvex.library.presentation.view.fragments.PRODUCTS_PURCHASED
import com.pririvex.library.presentation.view.fragments.PRODUCTS_SEARCH
import com.pririvex.library.presentation.view.loaddata.CategoriesDataView
import com.pririvex.library.presentation.view.loaddata.MainPageDataView
import com.pririvex.library.presentation.view.loaddata.ProductsDataView
import com.pririvex.library.presentation.view.viewmodels.ProductDetailViewModel
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.getScreenWidth
import com.pririvex.library.utils.loadCornersImage
import com.pririvex.library.utils.loadImage

class MenuFragment : BaseNearestFragment(),
	TabLayout.OnTabSelectedListener, MainPageDataView,
	BaseAdapter.BaseItemClicked<Category>, CategoriesDataView,
	SortFragment.SortSelectedListener, MainPageAdapter.MainPageClickListener,
	ProductsDataView {

	/**
	 * The cast holds because setViewBinding always inflates FragmentMenuBinding.
	 */
	private val binding get() = viewBinding as FragmentMenuBinding
	/**
	 * All three presenters are released in onDestroyView; presenterProducts is only created by
	 * setCategories for the infinity types 7 and 8.
	 */
	private var presenter: CategoriesPresenter? = null
	private var presenterBanners: MainPagePresenter? = null
	private var presenterProducts: ProductsPresenter? = null
	private val productDetailViewModel: ProductDetailViewModel by viewModels({ requireActivity() })
	/**
	 * -1 marks the root catalog: it shows the address selector, loads the category banners and
	 * uses the cached DataManager.categories.
	 */
	private var categoryId: Long = -1
	/**
	 * Replaced in setData on first setup by the type for the current depth. Types 1, 2, 5, 6, 9,
	 * 10 and 11 are lists, 7 and 8 are infinity, and any other value uses the ViewPager.
	 */
	private var categoryType = AppSettings.categoryType
	/**
	 * Tab index last matched to the infinity list; onTabSelected and the scroll listener compare
	 * against it, so a tab selected by scrolling does not scroll the list back.
	 */
	private var infinityCategoryPosition = 0
	/**
	 * Filled by renderInfinityCategories; each entry becomes one tab, and its scrollPosition is
	 * used when that tab is picked.
	 */
	private val tabCategories = ArrayList<Category>()

	override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
		return FragmentMenuBinding.inflate(inflater, container, false)
	}

	override fun onDestroyView() {
		// Each presenter is destroyed before the base class tears the view down.
		presenter?.destroy()
		presenterBanners?.destroy()
		presenterProducts?.destroy()
		super.onDestroyView()
	}

	/**
	 * Type 10 pages with a cursor, using pageNew and null for the root. Other types ask for one
	 * parent, with 0 standing for the root, so categoryId -1 becomes getCategories(0).
	 */
	override fun getData() {
		if (categoryType == 10) {
			presenter?.getCategoriesByCursor(if (categoryId > 0) categoryId else null, pageNew)
		}
		else {
			presenter?.getCategories(if (categoryId != -1L) categoryId else 0)
		}
	}

	override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

	override fun setData(saved: Bundle?) {
		presenter = CategoriesPresenter(this)
		presenterBanners = MainPagePresenter(this)
		// getInstance always puts "id", so -1 only comes from missing arguments.
		categoryId = arguments?.getLong("id") ?: -1
		// The "code" argument holds the isBack flag given to getInstance.
		val isBack = arguments?.getBoolean("code") == true
		binding.back.visibility = if (isBack) View.VISIBLE else View.GONE
		if (AppSettings.project?.isNearestDelivery == true) {
			nearestView = binding.nearestLayout.root
			getNearestInterval()
		}
		AppSettings.getPlaceholderImage(DefaultPictureType.CATALOG_EMPTY)?.let {
			loadImage(it, binding.placeholderImage)
		}
		// Without delivery choice, cities or warehouses, the centre title shows the name.
		// Otherwise the root shows the address selector with an empty centre title, and nested
		// levels show the name.
		arguments?.getString("name")?.let { name ->
			binding.mainTitle.text = name
			if (!AppSettings.choiceDelivery && AppSettings.project?.citiesEnabled != true && !AppSettings.isWarehouses) {
				binding.titleCenter.text = name
				binding.titleSelectAddress.visibility = View.GONE
			}
			else {
				updateAddressTitle()
				binding.titleSelectAddress.visibility = if (categoryId == -1L) View.VISIBLE else View.GONE
				binding.titleCenter.text = if (categoryId == -1L) "" else name
			}
		}
		// isNew is only true on the first setup. When the view is built again on return, the depth
		// counter is lowered by one for nested levels and reset to 0 for the root. For example,
		// returning to a nested menu at count 2 leaves 1.
		if (isNew) {
			isNew = false
			val data = arguments?.getString("data")
			if (categoryId != -1L && data?.isNotBlank() == true) {
				// The JSON made from the "data" source string gets the category ID and NAME added
				// before logging.
				EventsManager.logEvent("OPEN_CATEGORY", EventsManager.getSourceLangJson(data).also {
					it.put("ID", categoryId)
					it.put("NAME", arguments?.getString("name"))
				})
			}
			// Depth picks the type. At the root or count 0 it is categoryType, at count 1
			// categoryType2, and at any other count categoryType3. getInstance has already set the
			// count before this fragment runs.
			categoryType =
				if (isBack && AppSettings.countInBackStack != 0) if (AppSettings.countInBackStack == 1) AppSettings.categoryType2 else AppSettings.categoryType3 else AppSettings.categoryType
			val isRecyclerVisible = isRecyclerCategory()
			val isInfinityVisible = isInfinityCategory()
			// The recycler area holds both plain lists and the infinity list. Tabs are hidden only
			// for plain lists, and the pager shows only for tab-pager types.
			binding.recyclerViewLayout.visibility = if (isRecyclerVisible || isInfinityVisible) View.VISIBLE else View.GONE
			binding.tabs.visibility = if (isRecyclerVisible && !isInfinityVisible) View.GONE else View.VISIBLE
			binding.viewPager.visibility = if (isRecyclerVisible || isInfinityVisible) View.GONE else View.VISIBLE
			// Sort is offered only on pager layouts when AppSettings.sort is 1. Search sits at the
			// top for non-list types and at the bottom for lists.
			binding.sort.visibility = if (!isRecyclerVisible && AppSettings.sort == 1 && !isInfinityVisible) View.VISIBLE else View.GONE
			binding.search.visibility = if (!isRecyclerVisible && AppSettings.search == 1) View.VISIBLE else View.GONE
			binding.searchBottom.visibility = if (isRecyclerVisible && AppSettings.search == 1) View.VISIBLE else View.GONE
			binding.barcode.visibility = if (AppSettings.showBarCode) View.VISIBLE else View.GONE
			// The root of non-paged types reuses the cached categories with no request; type 10
			// and nested levels always fetch.
			if (categoryType == 10) getData()
			else if (categoryId == -1L) setCategories(DataManager.categories)
			else getData()
		}
		else {
			AppSettings.countInBackStack = if (isBack) AppSettings.countInBackStack.minus(1) else 0
		}
		// Runs on every setData, not only the first, so the root reloads its banners each time it
		// is shown.
		if (categoryId == -1L) presenterBanners?.getCategoriesBanners()
	}

	private fun isRecyclerCategory(): Boolean {
		return categoryType in 1..2
				|| categoryType in 9..10
				|| categoryType == 11
				|| categoryType in 5..6
	}

	private fun isInfinityCategory(): Boolean {
		return categoryType in 7..8
	}

	/**
	 * Builds the layout for already loaded categories; type 10 does not come here because
	 * renderCategories handles it.
	 */
	private fun setCategories(categories: ArrayList<Category>) {
		if (isRecyclerCategory()) {
			// Types 2, 9 and 11 use a two-column grid, the rest one column.
			binding.recyclerView?.layoutManager =
				if (categoryType == 2 || categoryType == 9 || categoryType == 11) GridLayoutManager(baseActivity, 2) else LinearLayoutManager(baseActivity)
			// Types 1 and 6 use CategoryType1Adapter and 9 uses CategoryType3Adapter with false.
			// Type 11 uses CategoryType3Adapter with true plus side padding. Other list types such
			// as 2 and 5 use CategoryType2Adapter.
			binding.recyclerView?.adapter =
				if (categoryType == 1 || categoryType == 6) CategoryType1Adapter(categories, this, categoryType)
				else if (categoryType == 9) CategoryType3Adapter(categories, false, this)
				else if (categoryType == 11) {
					val padding = baseActivity.resources.getDimensionPixelOffset(R.dimen.margin_12)
					binding.recyclerView.setPadding(padding, 0, padding, 0)
					CategoryType3Adapter(categories, true, this)
				}
				else CategoryType2Adapter(categories, this, categoryType)
		}
		else if (isInfinityCategory()) {
			// Empty categories only hide the list. Otherwise the products for categoryId are
			// requested, and renderInfinityCategories builds the tabs and list.
			if (categories.isEmpty()) binding.recyclerView?.visibility = View.GONE
			else {
				presenterProducts = ProductsPresenter(this)
				presenterProducts?.getProductsByCategories(categoryId)
			}
		}
		else {
			// For tab types an empty list hides the pager and shows the recycler area, which holds
			// the placeholder set below.
			setupViewPager(categories)
			binding.viewPager.visibility = if (categories.isNotEmpty()) View.VISIBLE else View.GONE
			binding.recyclerViewLayout.visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
			scrollToTabPosition()
		}
		binding.placeholder.visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
	}

	/**
	 * "category_id" holds a tab index, not an id: it is the scrollToPosition given to getInstance.
	 * It is removed once used so later calls do not jump again, and 0 is skipped as the default
	 * tab.
	 */
	private fun scrollToTabPosition() {
		val position = arguments?.getInt("category_id") ?: 0
		if (binding.tabs.visibility == View.VISIBLE && position > 0) {
			arguments?.remove("category_id")
			binding.tabs.getTabAt(position)?.select()
		}
	}

	/**
	 * Tabs come from tabCategories while the list comes from items. Type 7 uses text-only tabs and
	 * 8 tabs with images.
	 */
	private fun setupInfinityCategory(items: List<SubPage>) {
		binding.filterTitle.visibility = View.GONE
		binding.tabs.removeAllTabs()
		binding.tabs.addOnTabSelectedListener(this)
		val isNoImages = categoryType == 7
		tabCategories.forEachIndexed { index, category ->
			binding.tabs.addTab(binding.tabs.newTab().also {
				it.customView = prepareTabView(index, category, isNoImages)
			})
		}
		binding.tabs.layoutParams.height = baseActivity.resources.getDimensionPixelOffset(if (isNoImages) R.dimen.tab_no_image_height else R.dimen.tab_height)
		// Select the tab of the first visible section while scrolling
		binding.recyclerViewLayout?.setOnScrollChangeListener { _, _, _, _, _ ->
			val scrollBounds = Rect()
			// Finds the first recycler child that is visible inside the scroll container and uses
			// the matching item's viewType as the tab index. For example, if child 3 is the first
			// visible one and items[3].viewType is 1, tab 1 is selected once. The loop then stops
			// at that child.
			binding.recyclerViewLayout?.getHitRect(scrollBounds)
			binding.recyclerView?.children?.forEachIndexed { position, child ->
				if (child.getLocalVisibleRect(scrollBounds)) {
					if (items.size -1 >= position) {
						val item = items.getOrNull(position)
						if (item != null && infinityCategoryPosition != item.viewType) {
							infinityCategoryPosition = item.viewType
							binding.tabs.getTabAt(infinityCategoryPosition)?.select()
						}
					}
					return@setOnScrollChangeListener
				}
			}
		}
		binding.recyclerView?.let { recyclerView ->
			recyclerView.isNestedScrollingEnabled = false
			recyclerView.layoutManager = LinearLayoutManager(baseActivity)
			recyclerView.adapter = CategoryInfinityAdapter(
				items,
				object : BaseAdapter.BaseItemClicked<Product> {
					// Only products with openDetailScreen open a detail screen, and productId is
					// passed only when it is positive.
					override fun onBaseItemClicked(item: Product, position: Int) {
						if (item.openDetailScreen) {
							baseActivity.replaceFragment(
								ProductDetailFragment.getInstance(
									item.id,
									if (item.productId > 0) item.productId else null,
									"CATALOG"
								)
							)
						}
					}
				},
				"CATALOG",
				productDetailViewModel
			)
		}
		// The delay lets the list lay out first. Tab 0 is selected, then any tab requested through
		// "category_id".
		binding.tabs.postDelayed({
			binding.tabs.getTabAt(0)?.select()
			scrollToTabPosition()
		}, 600)
	}

	/**
	 * Each non-subcategory entry becomes one MenuSectionFragment page. The tabs are filled from
	 * the same filtered list, so tab index and page index match.
	 */
	private fun setupViewPager(categories: ArrayList<Category>) {
		binding.filterTitle.visibility = if (AppSettings.hasFilter) View.VISIBLE else View.GONE
		binding.tabs.addOnTabSelectedListener(this)
		val adapter = ViewPagerMenuAdapter(baseActivity)
		// Subcategory entries are left out of the pager, and the tabs are titled over the same
		// list.
		val pages = categories.filter { !it.subcategory }
		pages.forEach {
			adapter.addFragment(MenuSectionFragment.getInstance(it.id, showBack = false))
		}
		// The pager does not restore its own saved state when the view is rebuilt, so the freshly
		// built adapter is the one used.
		binding.viewPager.isSaveEnabled = false
		binding.viewPager.adapter = adapter
		// A tab click jumps straight to its page without animation.
		TabLayoutMediator(binding.tabs, binding.viewPager) { tab, _ ->
			binding.viewPager.setCurrentItem(tab.position, false)
		}.attach()
		// All pages stay loaded, so onSortSelected and the filter calls reach every page.
		if (adapter.itemCount > 0) binding.viewPager.offscreenPageLimit = adapter.itemCount

		// Type 3 uses text-only tabs, and other pager types use image tabs.
		val isNoImages = categoryType == 3
		pages.forEachIndexed { index, category ->
			binding.tabs.getTabAt(index)?.customView = prepareTabView(index, category, isNoImages)
		}
		binding.tabs.layoutParams.height = baseActivity.resources.getDimensionPixelOffset(if (isNoImages) R.dimen.tab_no_image_height else R.dimen.tab_height)
		if (binding.filterTitle.visibility == View.VISIBLE) {
			// After 500 ms the first page reloads its filter, since tab 0 starts selected.
			binding.filterTitle.postDelayed({
				((binding.viewPager.adapter as? ViewPagerMenuAdapter)?.getFragment(0) as? MenuSectionFragment)?.reloadFilter()
			}, 500)
		}
	}

	/**
	 * Tab 0 is styled as selected and the others as default, with the same styling onTabSelected
	 * and onTabUnselected apply later. Any exception returns null, which leaves the tab with no
	 * custom view.
	 */
	private fun prepareTabView(pos: Int, category: Category, isNoImages: Boolean): View? {
		return try {
			val inflater = LayoutInflater.from(baseActivity)
			val view = inflater.inflate(if (isNoImages) R.layout.item_tab else R.layout.item_tab_image, null, false)
			view.findViewById<ImageView>(R.id.icon)?.apply {
				loadCornersImage(category.picture?.path, this, AppSettings.transformationCategory)
				setBackgroundResource(if (pos == 0) R.drawable.background_circle_stroke_accent else 0)
			}
			view.findViewById<TextView>(R.id.name)?.apply {
				text = category.name
				if (isNoImages) {
					setBackgroundResource(if (pos == 0) R.drawable.background_tab_white else 0)
					elevation = if (pos == 0) baseActivity.resources.getDimension(R.dimen.elevation) else 0f
				}
				setTextColor(baseActivity.fetchAccentColor(if (pos == 0) R.attr.colorTabSelected else R.attr.colorTabDefault))
			}
			view
		}
		catch (e: Exception) {
			null
		}
	}

	override val destroyView: Boolean
		get() = false

	override val setupUI: Boolean
		get() = true

	override fun setOnClickListener(listener: View.OnClickListener?) {
		binding.back.setOnClickListener(listener)
		binding.search.setOnClickListener(listener)
		binding.filterTitle.setOnClickListener(listener)
		binding.sort.setOnClickListener(listener)
		binding.searchBottom.setOnClickListener(listener)
		binding.barcode.setOnClickListener(listener)
		binding.titleSelectAddress.setOnClickListener(listener)
	}

	/**
	 * The filter opens on the page of the selected tab, and sort opens with the current
	 * sortSelected.
	 */
	override fun onClick(v: View?) {
		when (v?.id) {
			binding.titleSelectAddress.id -> openSelectAddress()
			binding.filterTitle.id -> ((binding.viewPager.adapter as? ViewPagerMenuAdapter)?.getFragment(binding.tabs.selectedTabPosition) as? MenuSectionFragment)?.openFilter()
			binding.barcode.id -> {
				EventsManager.logEvent("OPEN_SEARCH_QRCODE", EventsManager.getSourceLangJson("CATALOG"))
				baseActivity.requestCamera()
			}
			binding.back.id -> baseActivity.onBackPressed()
			binding.sort.id -> baseActivity.addFragment(SortFragment.getInstance(sortSelected, this))
			binding.search.id, binding.searchBottom.id -> {
				EventsManager.logEvent("OPEN_SEARCH", EventsManager.getSourceLangJson("CATALOG"))
				baseActivity.replaceFragment(MenuSectionFragment.getInstance(screenType = PRODUCTS_SEARCH, showBack = true))
			}
		}
	}

	/**
	 * The new sort is pushed to every pager page.
	 */
	override fun onSortSelected(sortItem: SortItem?) {
		sortSelected = sortItem
		(binding.viewPager.adapter as? ViewPagerMenuAdapter)?.allFragments?.forEach {
			it.refreshSort(sortItem)
		}
	}

	override fun onTabSelected(tab: TabLayout.Tab?) {
		// Only a change of position scrolls the list. The scroll is posted so the recycler has
		// laid out, then the container moves to the recycler's y plus the child's y at the
		// category's scrollPosition.
		if (isInfinityCategory() && infinityCategoryPosition != (tab?.position ?: 0)) {
			infinityCategoryPosition = tab?.position ?: 0
			tabCategories.getOrNull(infinityCategoryPosition)?.let { category ->
				binding.recyclerView?.post {
					binding.recyclerView?.let {
						binding.recyclerView
							?.getChildAt(category.scrollPosition)?.let { child ->
								binding.recyclerViewLayout.smoothScrollTo(
									0,
									(it.y + child.y).toInt()
								)
							}
					}
				}
			}
		}
		// Filters follow the selected page: it is reloaded here and cleared in onTabUnselected.
		if (binding.filterTitle.visibility == View.VISIBLE) {
			((binding.viewPager.adapter as? ViewPagerMenuAdapter)?.getFragment(tab?.position ?: 0) as? MenuSectionFragment)?.reloadFilter()
		}
		tab?.customView?.findViewById<ImageView>(R.id.icon)?.setBackgroundResource(R.drawable.background_circle_stroke_accent)
		tab?.customView?.findViewById<TextView>(R.id.name)?.let {
			// Only text-only tab types (3 and 7) get the white background and elevation.
			if (categoryType == 3 || categoryType == 7) {
				it.setBackgroundResource(R.drawable.background_tab_white)
				it.elevation = baseActivity.resources.getDimension(R.dimen.elevation)
			}
			it.setTextColor(baseActivity.fetchAccentColor(R.attr.colorTabSelected))
		}
	}

	override fun onTabUnselected(tab: TabLayout.Tab?) {
		if (binding.filterTitle.visibility == View.VISIBLE) {
			((binding.viewPager.adapter as? ViewPagerMenuAdapter)?.getFragment(tab?.position ?: 0) as? MenuSectionFragment)?.clearFilter()
		}
		tab?.customView?.findViewById<ImageView>(R.id.icon)?.setBackgroundResource(0)
		tab?.customView?.findViewById<TextView>(R.id.name)?.let {
			if (categoryType == 3 || categoryType == 7) {
				it.setBackgroundResource(0)
				it.elevation = 0f
			}
			it.setTextColor(baseActivity.fetchAccentColor(R.attr.colorTabDefault))
		}
	}

	override fun onTabReselected(tab: TabLayout.Tab?) {

	}

	/**
	 * A section opens directly unless the next level's type is tab-based (3, 4, 7 or 8). The next
	 * level uses categoryType2 at count 0 and categoryType3 deeper.
	 */
	override fun onBaseItemClicked(item: Category, position: Int) {
		// Tab based category types on the next level open as a nested menu instead of a section
		val isOpenSection = !((AppSettings.countInBackStack == 0 && AppSettings.categoryType2 in 7..8) ||
				(AppSettings.countInBackStack == 0 && AppSettings.categoryType2 in 3..4) ||
				(AppSettings.countInBackStack >= 1 && AppSettings.categoryType3 in 7..8) ||
				(AppSettings.countInBackStack >= 1 && AppSettings.categoryType3 in 3..4))
		// A subcategory opens itself. Otherwise the parent opens, or the current category when
		// parentId is 0, with the tapped position as the tab to select. For example, at count 0
		// with categoryType2 = 7, tapping position 2 of a root-level item reopens categoryId on
		// tab 2. getInstance with isBack raises the counter.
		if (item.subcategory || !isOpenSection) {
			val id = if (item.subcategory) item.id else if (item.parentId == 0L) categoryId else item.parentId
			val title = if (item.subcategory) item.name else (item.parentName ?: binding.mainTitle.text.toString())
			baseActivity.replaceFragment(getInstance(
				id,
				title,
				"CATALOG",
				true,
				scrollToPosition = position
			))
		}
		else {
			// The counter is raised here so the depth stays in step when a section is opened.
			AppSettings.countInBackStack++
			baseActivity.replaceFragment(MenuSectionFragment.getInstance(item.id, item.name, showBack = true, event = "CATALOG"))
		}
	}

	/**
	 * Type 10 adds each cursor page to the existing adapter and creates it on the first page;
	 * other types rebuild the layout.
	 */
	override fun renderCategories(list: ArrayList<Category>) {
		if (categoryType == 10) {
			(binding.recyclerView.adapter as? CategoryType10Adapter)?.let {
				it.addAll(list)
			} ?: run {
				binding.recyclerView.layoutManager = LinearLayoutManager(baseActivity)
				binding.recyclerView.adapter = CategoryType10Adapter(list, this)
			}
		}
		else {
			setCategories(list)
		}
	}

	override fun renderOnBoarding(onBoarding: ArrayList<SubPage>) {

	}

	/**
	 * Banners go above the list for list types and into the top area for the others.
	 */
	override fun renderMainPage(list: ArrayList<MainPage>) {
		val adapter = MainPageAdapter(
			list, this, productsListener, bannersListener, null, null, getScreenWidth(baseActivity), "CATALOG", productDetailViewModel
		)
		if (isRecyclerCategory()) {
			binding.recyclerBanners?.visibility = View.VISIBLE
			binding.recyclerBanners?.adapter = adapter
		}
		else {
			binding.recyclerBannersTop.visibility = View.VISIBLE
			binding.recyclerBannersTop.adapter = adapter
		}
	}

	override fun onTextBlockClicked(banner: Banner) {
		(baseActivity as? MainActivity)?.onBlockClicked(banner, "CATALOG", false)
	}

	override fun onSearchBlockClicked() {
		EventsManager.logEvent("OPEN_SEARCH", EventsManager.getSourceLangJson("CATALOG"))
		baseActivity.replaceFragment(MenuSectionFragment.getInstance(screenType = PRODUCTS_SEARCH, showBack = true))
	}

	override fun onBarcodeBlockClicked() {
		EventsManager.logEvent("OPEN_SEARCH_QRCODE", EventsManager.getSourceLangJson("CATALOG"))
		baseActivity.requestCamera()
	}

	override fun onHistoryBlockClicked() {
		// Signed-out users get the login dialog. With no user at all nothing happens.
		if (DataManager.user?.unAuth == true) {
			AuthDialog.getInstance(21).show(childFragmentManager, "AuthDialog")
			return
		}
		DataManager.user?.let {
			EventsManager.logEvent("OPEN_MY_ORDERS", EventsManager.getSourceLangJson("CATALOG"))
			baseActivity.replaceFragment(OrdersFragment.getInstance())
		}
	}

	override fun onPurchasedBlockClicked() {
		if (DataManager.user?.unAuth == true) {
			AuthDialog.getInstance(22).show(childFragmentManager, "AuthDialog")
			return
		}
		DataManager.user?.let {
			baseActivity.replaceFragment(MenuSectionFragment.getInstance(title = baseActivity.getString(R.string.purchased_items), screenType = PRODUCTS_PURCHASED, showBack = true))
		}
	}

	override fun onFavoritesBlockClicked() {
		baseActivity.replaceFragment(
			FavoritesFragment.getInstance(baseActivity.getString(R.string.favorite_items), true)
		)
	}

	override fun renderProduct(item: Product) {

	}

	override fun renderProductsFiltered(item: ProductsResponse) {

	}

	override fun renderSections(items: ArrayList<MainPage>) {

	}

	override fun renderCartFull() {

	}

	override fun renderRecentlyWatched(list: ArrayList<Product>) {

	}

	override fun onOrderDetailBlockClicked(order: Order) {

	}

	override fun onOrderRepeatBlockClicked(order: Order) {

	}

	override fun renderProducts(list: ArrayList<Product>) {

	}

	override fun renderCategory(
		category: Category,
		event: String,
		isMain: Boolean,
		isNews: Boolean
	) {

	}

	/**
	 * Items without products are dropped before the list is built, so the scroll listener matches
	 * positions against the filtered list.
	 */
	override fun renderInfinityCategories(categories: ArrayList<Category>, items: ArrayList<SubPage>) {
		tabCategories.clear()
		tabCategories.addAll(categories)
		val itemsWithProduct = items.filter { !it.products.isNullOrEmpty() }.toMutableList()
		setupInfinityCategory(itemsWithProduct)
	}

	companion object {

		/**
		 * Creating an instance sets the global depth: 0 for a non-back menu, otherwise the current
		 * count plus one. For example, count 1 with isBack true gives 2. scrollToPosition is
		 * stored as "category_id" for scrollToTabPosition.
		 */
		fun getInstance(id: Long = -1, title: String? = null, openCategoryEvent: String, isBack: Boolean, count: Int = if (!isBack) 0 else AppSettings.countInBackStack.plus(1), scrollToPosition: Int = 0): MenuFragment {
			AppSettings.countInBackStack = count
			val fragment = MenuFragment()
			fragment.arguments = bundleOf(
				"id" to id,
				"name" to title,
				"data" to openCategoryEvent,
				"code" to isBack,
				"category_id" to scrollToPosition
			)
			return fragment
		}
	}

}
