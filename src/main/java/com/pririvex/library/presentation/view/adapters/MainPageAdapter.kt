/*
 * Renders a home screen made of mixed blocks as one RecyclerView list. getItemViewType maps each
 * MainPage's type to a block id, and onCreateViewHolder inflates the matching holder. Banner,
 * video, stories, products and unrecognized types all share ViewHolderMainPage, which hosts a
 * nested RecyclerView. setHolderData, the binding hook overridden from BaseAdapter, builds a fresh
 * nested adapter for each of those sections, and fills the text, last-order and unpaid-orders
 * blocks directly. Clicks leave through MainPageClickListener and the item listeners passed to the
 * constructor; the text button reaches the adapter only through a WeakReference.
 */
package com.pririvex.library.presentation.view.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Banner
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.MainPageType
import com.pririvex.library.data.model.Order
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.SubPage
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.presentation.view.activities.BaseActivity
import com.pririvex.library.presentation.view.fragments.MenuSectionFragment
import com.pririvex.library.presentation.view.fragments.PRODUCTS_CUSTOM
import com.pririvex.library.presentation.view.viewmodels.ProductDetailViewModel
import com.pririvex.library.utils.getCurrencyFormatted
import com.pririvex.library.utils.getFloat
import com.pririvex.library.utils.getFormattedDate
import com.pririvex.library.utils.ui.AdaptiveSpacingItemDecoration
import java.lang.ref.WeakReference

/**
 * Block ids returned by getItemViewType and switched on in onCreateViewHolder. Each value must
 * stay distinct, or RecyclerView could hand a holder inflated from one layout to a block that
 * needs another.
 */
private const val BLOCK_BASE = 0
private const val BLOCK_TEXT = 1
private const val BLOCK_BANNER = 2
private const val BLOCK_VIDEO = 3
private const val BLOCK_SEARCH = 4
private const val BLOCK_BUTTONS = 5
private const val BLOCK_LAST_ORDER = 6
private const val BLOCK_UNPAID_ORDERS = 7

/**
 * dataList is handed to BaseAdapter and also indexed by position here, so both see the same list.
 * screenWidth is forwarded to the nested banner and product adapters, and event goes to
 * ProductAdapter and the "show all" fragment.
 */
class MainPageAdapter(private val dataList: ArrayList<MainPage> = ArrayList(),
                      private val mainListener: MainPageClickListener,
                      private val productsListener: BaseItemClicked<Product>,
                      private val bannersListener: BaseItemClicked<Banner>?,
                      private val videoListener: BaseItemClicked<Banner>?,
                      private val storiesListener: BaseItemClicked<SubPage>?,
                      private val screenWidth: Int,
                      private val event: String,
                      private val productDetailViewModel: ProductDetailViewModel
) : BaseAdapter<MainPage, RecyclerView.ViewHolder>(dataList) {

    /**
     * Search, buttons and last-order holders get mainListener so they can raise their own clicks;
     * the text and unpaid blocks are wired up in setHolderData instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when(viewType){
            BLOCK_TEXT -> {
                viewHolder = ViewHolderBlockText(LayoutInflater.from(parent.context).inflate(R.layout.item_block_text,
                        parent, false))
            }
            BLOCK_SEARCH -> {
                viewHolder = ViewHolderBlockSearch(LayoutInflater.from(parent.context).inflate(R.layout.item_block_search,
                        parent, false), mainListener)
            }
            BLOCK_BUTTONS -> {
                viewHolder = ViewHolderBlockButtons(LayoutInflater.from(parent.context).inflate(R.layout.item_block_buttons,
                        parent, false), mainListener)
            }
            BLOCK_LAST_ORDER -> {
                viewHolder = ViewHolderBlockOrder(LayoutInflater.from(parent.context).inflate(R.layout.item_block_order,
                        parent, false), mainListener)
            }
            BLOCK_UNPAID_ORDERS -> {
                viewHolder = ViewHolderBlockUnpaidOrders(LayoutInflater.from(parent.context).inflate(R.layout.item_block_unpaid_orders,
                        parent, false))
            }
            else -> {
                // STORIES, PRODUCTS and any unlisted type arrive here as BLOCK_BASE, so the second
                // argument is true only for banner and video blocks.
                viewHolder = ViewHolderMainPage(LayoutInflater.from(parent.context).inflate(R.layout.item_main_page,
                        parent, false), viewType == BLOCK_BANNER || viewType == BLOCK_VIDEO)
            }
        }
        return viewHolder
    }

    /**
     * Holders are recycled across block types, so each ViewHolderMainPage branch sets the layout
     * manager, padding, adapter and visibility again rather than relying on earlier state.
     */
    override fun setHolderData(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val mainPage = dataList[position]

        if (viewHolder is ViewHolderMainPage) {
            when (mainPage.type) {
                MainPageType.BANNERS -> {
                    if (mainPage.subPage != null) {
                        viewHolder.pageTitle.text = mainPage.subPage.name
                        val banners = mainPage.subPage.banners ?: ArrayList()
                        // viewType 1, 3 or 14 gets no side padding; every other banner layout gets
                        // base_margin on both sides.
                        val defPaddings = if (mainPage.subPage.viewType == 1 || mainPage.subPage.viewType == 3 || mainPage.subPage.viewType == 14) 0 else viewHolder.pageTitle.resources.getDimensionPixelOffset(R.dimen.base_margin)
                        viewHolder.pageItems.setPadding(defPaddings, 0, defPaddings, 0)
                        // viewType 6 or 8 lays banners out in a two-column grid; all others scroll
                        // horizontally in one row.
                        viewHolder.pageItems.layoutManager = if (mainPage.subPage.viewType == 6 || mainPage.subPage.viewType == 8) GridLayoutManager(viewHolder.pageItems.context,2) else LinearLayoutManager(viewHolder.pageItems.context,LinearLayoutManager.HORIZONTAL, false)
                        if (mainPage.subPage.viewType in 5..8) {
                            // Any decoration left on the recycled view is removed before one is
                            // added, so repeated binds keep a single spacing decoration.
                            if (viewHolder.pageItems.itemDecorationCount>0) viewHolder.pageItems.removeItemDecorationAt(0)
                            viewHolder.pageItems.addItemDecoration(AdaptiveSpacingItemDecoration(viewHolder.pageTitle.resources.getDimensionPixelOffset(com.pririvex.library.R.dimen.main_page_video_margin)))
                        } else if (viewHolder.pageItems.itemDecorationCount>0) viewHolder.pageItems.removeItemDecorationAt(0)
                        // A new BannerAdapter is built on every bind, so no nested adapter state
                        // carries over between sections.
                        viewHolder.pageItems.adapter = BannerAdapter(banners, mainPage.subPage.viewType, screenWidth, bannersListener)
                        // viewTypes 2, 4, 5, 7, 9 to 12 and 15 pass -1; the rest pass the banner
                        // count. For example, viewType 1 with 3 banners gives 3, while viewType 10
                        // gives -1 whatever the count.
                        val dotCount = if (mainPage.subPage.viewType == 2 || mainPage.subPage.viewType in 4..5 || mainPage.subPage.viewType == 7 || mainPage.subPage.viewType == 15 || mainPage.subPage.viewType in 9..12) -1 else banners.size
                        viewHolder.setDotCount(dotCount)
                        viewHolder.pageItems.visibility = View.VISIBLE
                    }

                }
                // Stories sections always hide "show all" and drop the side padding, so the
                // horizontal row spans the full width.
                MainPageType.STORIES -> {
                    if (mainPage.subPage != null) {
                        viewHolder.pageItems.layoutManager = LinearLayoutManager(viewHolder.pageItems.context, LinearLayoutManager.HORIZONTAL, false)
                        viewHolder.pageTitle.text = mainPage.subPage.name
                        viewHolder.showAll.visibility = View.GONE
                        viewHolder.pageItems.setPadding(0, 0, 0, 0)
                        viewHolder.pageItems.adapter = StoriesMainAdapter(mainPage.subPage.storiesBlock ?: ArrayList(), mainPage.subPage.viewType, storiesListener)
                        viewHolder.pageItems.visibility = View.VISIBLE
                    }
                }
                MainPageType.VIDEO -> {
                    if (mainPage.subPage != null) {
                        viewHolder.pageItems.layoutManager = LinearLayoutManager(viewHolder.pageItems.context, LinearLayoutManager.HORIZONTAL, false)
                        viewHolder.pageTitle.text = mainPage.subPage.name
                        val banners = mainPage.subPage.banners ?: ArrayList()

                        // Only viewType 2 with more than one banner gets a fixed item width: the
                        // screen width minus base_margin on each side. For example, 1080 minus 2 ×
                        // 48 gives 984. A single banner or any other viewType passes 0.
                        val scrolledItemWidth = if (mainPage.subPage.viewType == 2 && banners.size > 1) screenWidth - viewHolder.pageTitle.resources.getDimensionPixelOffset(R.dimen.base_margin) * 2 else 0
                        val defPaddings = if (mainPage.subPage.viewType == 2) viewHolder.pageTitle.resources.getDimensionPixelOffset(R.dimen.base_margin) else 0
                        viewHolder.pageItems.setPadding(defPaddings, 0, defPaddings, 0)

                        viewHolder.pageItems.adapter = VideoAdapter(banners, mainPage.subPage.viewType, scrolledItemWidth, videoListener)
                        // Unlike the banners branch, the dot count here is always the number of
                        // videos.
                        viewHolder.setDotCount(banners.size)
                        viewHolder.pageItems.visibility = View.VISIBLE
                    }
                }
                MainPageType.PRODUCTS -> {
                    if (mainPage.subPage != null) {
                        // Opens a product-list fragment keyed by the section's customId as a
                        // string. If the context is not a BaseActivity, the safe cast yields null
                        // and the tap does nothing.
                        viewHolder.showAll.setOnClickListener {
                            val activity = viewHolder.itemView.context
                            (activity as? BaseActivity)?.replaceFragment(MenuSectionFragment.getInstance(0, mainPage.subPage.name, PRODUCTS_CUSTOM, true, event, mainPage.subPage.customId.toString()))
                        }
                        // "Show all" is hidden once the loaded products cover productsTotal. For
                        // example, 6 loaded of 20 shows it, and 20 of 20 hides it. Null products
                        // count as 0, so a total of 0 also hides it.
                        viewHolder.showAll.visibility = if ((mainPage.subPage.products?.size
                                        ?: 0) >= mainPage.subPage.productsTotal) View.GONE else View.VISIBLE
                        viewHolder.pageTitle.text = mainPage.subPage.name
                        // viewType 1 scrolls in one horizontal row; every other product layout
                        // uses a two-column grid.
                        viewHolder.pageItems.layoutManager = if (mainPage.subPage.viewType == 1) LinearLayoutManager(viewHolder.pageItems.context, LinearLayoutManager.HORIZONTAL, false) else GridLayoutManager(viewHolder.pageItems.context, 2)
                        val paddings = viewHolder.pageTitle.resources.getDimensionPixelOffset(R.dimen.main_page_products_padding)
                        viewHolder.pageItems.setPadding(paddings, 0, paddings, 0)
                        // The second argument comes from AppSettings.newTypeProductHome: 3 gives
                        // 10, 2 gives 8, and anything else gives 1. The last argument passes
                        // screenWidth only for the horizontal viewType 1 and 0 for grids.
                        viewHolder.pageItems.adapter = ProductAdapter(mainPage.subPage.products ?: ArrayList(),
                                when(AppSettings.newTypeProductHome){
                                3 -> {
                                    10
                                }
                                2 -> {
                                    8
                                }
                                else -> {
                                    1
                                }
                                }, event, productDetailViewModel, productsListener,
                                if (mainPage.subPage.viewType == 1) screenWidth else 0)
                        viewHolder.pageItems.visibility = View.VISIBLE
                    }
                }
                else -> {
                    // Types without a section branch clear the title and hide the list, so nothing
                    // from a recycled bind stays on screen.
                    viewHolder.pageTitle.text = ""
                    viewHolder.pageItems.visibility = View.GONE
                }
            }
            //set visibility page title
            viewHolder.pageTitle.visibility = if (viewHolder.showAll.visibility == View.VISIBLE) {
                // While "show all" is visible, a blank title stays INVISIBLE so it keeps its space
                // in the layout; otherwise a blank title is GONE.
                if (viewHolder.pageTitle.text.isNullOrBlank())View.INVISIBLE else View.VISIBLE
            } else {
                if (viewHolder.pageTitle.text.isNullOrBlank()) View.GONE else  View.VISIBLE
            }
        } else {
            if (viewHolder is ViewHolderBlockText) {
                // buttonText carries the Banner that drives the whole text block. When it is null,
                // nothing is rebound and the holder keeps its earlier content.
                mainPage.buttonText?.let { textBlock ->
                    viewHolder.textTitle.text = textBlock.name
                    // Null text is replaced by an empty string before HTML parsing, and the result
                    // then hides the text view through the blank check below.
                    viewHolder.text.text = HtmlCompat.fromHtml(textBlock.text ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
                    viewHolder.textTitle.visibility = if (viewHolder.textTitle.text.isNullOrBlank()) View.GONE else View.VISIBLE
                    viewHolder.text.visibility = if (viewHolder.text.text.isNullOrBlank()) View.GONE else View.VISIBLE

                    viewHolder.textBtn.text = textBlock.btnText
                    viewHolder.textBtn.visibility = if (viewHolder.textBtn.text.isNullOrBlank()) View.GONE else View.VISIBLE
                    // A new listener is attached on every bind, replacing the previous one. It
                    // holds the adapter weakly, so the view does not keep the adapter alive.
                    viewHolder.textBtn.setOnClickListener(TextClickListener(WeakReference(this),textBlock))
                    viewHolder.textBtn.setTextColor(textBlock.colorBtnText)
                    viewHolder.textBtn.backgroundTintList = ColorStateList.valueOf(textBlock.colorBtn)
                }

            } else if (viewHolder is ViewHolderBlockOrder) {
                mainPage.lastOrder?.let { order ->
                    viewHolder.order = order
                    viewHolder.orderNumber.text = viewHolder.orderNumber.context.getString(R.string.order_number)+order.getOrderId()
                    // The date row is hidden when dateDelivery is null or blank, but its text is
                    // still assigned below.
                    viewHolder.date.visibility = when {
                        !order.dateDelivery.isNullOrBlank() -> View.VISIBLE
                        else -> View.GONE
                    }
                    viewHolder.date.text = getFormattedDate(order.dateDelivery, "dd.MM.yyyy", "yyyy-MM-dd HH:mm:ss")
                    // The sum row shows only for a positive sum; zero or negative sums hide it.
                    viewHolder.sumLayout.visibility = if (order.sum > 0) View.VISIBLE else View.GONE
                    viewHolder.sum.text = getCurrencyFormatted(order.sum)
                    // A null status leaves the status text and color as a previous bind set them.
                    order.status?.let {
                        viewHolder.status.setTextColor(it.colorInt)
                        viewHolder.status.text = it.name
                    }

                    viewHolder.address.apply {
                        viewHolder.addressTitle.setText(order.typeDelivery)
                        text = order.addressFormatted(viewHolder.address.context)
                    }

                    (viewHolder.orderPaymentLayout.context as? BaseActivity)?.showPaymentBtn(order, viewHolder.orderPaymentLayout, "HOME")
                }

            } else if (viewHolder is ViewHolderBlockUnpaidOrders) {
                // Tapping the block reports a synthetic Banner with id -1 and the unpaid_orders
                // link type through onTextBlockClicked, the same path the text button uses.
                mainPage.subPage?.let { subPage->
                    viewHolder.itemView.setOnClickListener { mainListener.onTextBlockClicked(Banner(-1, typeLink = TabBarType.unpaid_orders))}
                    // the sub page name carries the unpaid sum
                    val unpaidSum = getFloat(subPage.name ?: "0")
                    // A null name is read as "0". Any sum above zero turns the marker red and
                    // shows the amount; zero turns it green and shows the "everything paid" text.
                    if (unpaidSum > 0f) {
                        viewHolder.orderStatus.backgroundTintList = ContextCompat.getColorStateList(viewHolder.orderStatus.context, R.color.colorRed)
                        viewHolder.ordersSum.text = getCurrencyFormatted(unpaidSum)
                    } else {
                        viewHolder.orderStatus.backgroundTintList = ContextCompat.getColorStateList(viewHolder.orderStatus.context, R.color.colorGreen)
                        viewHolder.ordersSum.setText(R.string.everything_paid)
                    }
                }

            }
        }
    }

    /**
     * STORIES, PRODUCTS and unlisted types fall to BLOCK_BASE, which selects the shared
     * ViewHolderMainPage.
     */
    override fun getItemViewType(position: Int): Int {
        return when(dataList[position].type){
            MainPageType.BANNERS -> BLOCK_BANNER
            MainPageType.VIDEO -> BLOCK_VIDEO
            MainPageType.TEXT -> BLOCK_TEXT
            MainPageType.SEARCH -> BLOCK_SEARCH
            MainPageType.BUTTON -> BLOCK_BUTTONS
            MainPageType.LAST_ORDER -> BLOCK_LAST_ORDER
            MainPageType.UNPAID_ORDERS -> BLOCK_UNPAID_ORDERS
            else -> BLOCK_BASE
        }
    }

    /**
     * Callbacks the host implements for block taps. The search, buttons and last-order holders
     * call them, and both the text button and the unpaid-orders block use onTextBlockClicked.
     */
    interface MainPageClickListener {
        fun onSearchBlockClicked()
        fun onBarcodeBlockClicked()
        fun onFavoritesBlockClicked()
        fun onPurchasedBlockClicked()
        fun onHistoryBlockClicked()
        fun onOrderDetailBlockClicked(order: Order)
        fun onOrderRepeatBlockClicked(order: Order)
        fun onTextBlockClicked(banner: Banner)
    }

    /**
     * If the adapter has been collected by the time of the tap, get() returns null and the click
     * is dropped.
     */
    private class TextClickListener(private val weakRef: WeakReference<MainPageAdapter>, private val banner: Banner): View.OnClickListener{
        override fun onClick(v: View) {
            weakRef.get()?.mainListener?.onTextBlockClicked(banner)
        }
    }
}
