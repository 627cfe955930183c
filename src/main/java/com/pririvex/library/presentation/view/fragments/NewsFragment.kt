/*
 * Lists news for a category, either page by page or for a day picked in a calendar, and lets the
 * user narrow the list with filters. getInstance stores the category id, title, back flag and
 * calendar flag as arguments. setData reads these, creates the news and filter presenters, and on
 * first setup builds the list with a paging scroll listener. In list mode it loads the first page
 * and the category filters right away. In calendar mode it first requests the month's event days,
 * and news for a day is reloaded through onRefresh when that day is clicked. The presenters report
 * back through renderNews, renderFilter and renderCalendar, and onDestroyView destroys both
 * presenters.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.FilterManager
import com.pririvex.library.data.model.CalendarDay
import com.pririvex.library.data.model.Category
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.data.model.EventDay
import com.pririvex.library.data.model.Filter
import com.pririvex.library.data.model.News
import com.pririvex.library.databinding.FragmentRecyclerBinding
import com.pririvex.library.presentation.presenter.FilterPresenter
import com.pririvex.library.presentation.presenter.NewsPresenter
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.NewsAdapter
import com.pririvex.library.presentation.view.loaddata.FilterDataView
import com.pririvex.library.presentation.view.loaddata.NewsDataView
import com.pririvex.library.utils.LIMIT_COUNT
import com.pririvex.library.utils.loadImage
import com.pririvex.library.utils.openWebExternal
import com.pririvex.library.utils.ui.calendar.CalendarView
import java.lang.ref.WeakReference
import java.util.Calendar

internal class NewsFragment : BaseFragment(), BaseAdapter.BaseItemClicked<News>, NewsDataView,
    FilterDataView, FilterFragment.FilterSelectedListener {

    private val binding get() = viewBinding as FragmentRecyclerBinding
    private lateinit var adapter: NewsAdapter
    private var presenter:NewsPresenter? = null
    private var filterPresenter: FilterPresenter? = null
    /**
     * A value of -1 means no category, and filter requests then send null in place of an id.
     */
    private var categoryId: Long = -1
    private var isCalendar = false
    /**
     * Holds the day whose news is loaded in calendar mode. It starts at the current date.
     */
    private var selectedCalendar = Calendar.getInstance()

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding? = FragmentRecyclerBinding.inflate(inflater,container,false)

    override fun setData(saved:Bundle?) {

        binding.topNavigation.appBar.isVisible = true
        presenter = NewsPresenter(this)
        filterPresenter = FilterPresenter(this)
        val back = arguments?.getBoolean("code") == true
        binding.topNavigation.back.isVisible = back

        categoryId = arguments?.getLong("id", -1) ?: -1
        // This string is only used as a bundle key, and it must match the key written in
        // getInstance.
        isCalendar = arguments?.getBoolean("calendar/{id}/{day}/{month}/{year}") == true
        arguments?.getString("data")?.let {
            binding.topNavigation.mainTitle.text = it
            binding.topNavigation.titleCenter.text = it
        }

        AppSettings.getPlaceholderImage(DefaultPictureType.NEWS_EMPTY)?.let {
            it.loadImage(binding.placeholderNewsImage)
        }

        // The base class's isNew flag guards this block, so the adapter, layout manager, scroll
        // listener and first requests are set up only once.
        if(isNew) {
            isNew = false
            adapter = NewsAdapter(ArrayList(), this)
            val mLayoutManager = LinearLayoutManager(baseActivity)
            binding.recyclerView.layoutManager = mLayoutManager
            // The scroll listener gets the fragment through a WeakReference, together with the
            // layout manager it reads positions from.
            binding.recyclerView.addOnScrollListener(OnScrollStateChanged(WeakReference(this), mLayoutManager))
            binding.recyclerView.adapter = adapter

            if (isCalendar) {
                binding.topNavigation.calendarView.isVisible = true
                // Calendar.MONTH is zero-based, so inc() turns March (2) into 3 for the request.
                presenter?.getCalendar(
                    categoryId,
                    selectedCalendar.get(Calendar.MONTH).inc(),
                    selectedCalendar.get(Calendar.YEAR)
                )
                binding.topNavigation.calendarView.setEventHandler(object :
                    CalendarView.EventHandler {
                    override fun onDayClickListener(calendar: CalendarDay) {
                        selectedCalendar.time = calendar.date
                        onRefresh()
                    }

                    // The month arrows only fetch that month's event days. selectedCalendar and
                    // the news list stay unchanged.
                    override fun onPrevMonthClickListener(calendar: Calendar) {
                        presenter?.getCalendar(
                            categoryId,
                            calendar.get(Calendar.MONTH).inc(),
                            calendar.get(Calendar.YEAR)
                        )
                    }

                    override fun onNextMonthClickListener(calendar: Calendar) {
                        presenter?.getCalendar(
                            categoryId,
                            calendar.get(Calendar.MONTH).inc(),
                            calendar.get(Calendar.YEAR)
                        )
                    }
                })
            } else {
                getData()
                // The id is passed only when a real category was given. For the -1 default the
                // call sends null.
                filterPresenter?.getNewsFilters(if (categoryId != -1L) categoryId else null)
            }
        }
    }

    override fun onDestroyView() {
        presenter?.destroy()
        filterPresenter?.destroy()
        super.onDestroyView()
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(listener)
        binding.topNavigation.titleFilterIcon.setOnClickListener(listener)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipeRefreshLayout

    override fun onClick(v: View?) {
        if(v?.id == binding.topNavigation.titleFilterIcon.id){
            // The filter screen is added on top with this fragment as its listener, so its result
            // comes back through onFilterSelected.
            baseActivity.addFragment(FilterFragment.getInstance(3, this),false)
        }else {
            baseActivity.popBackStack()
        }
    }

    override fun getData() {
        if(isCalendar) {
            // Calendar mode requests the selected day's news, with the month shifted to 1–12. List
            // mode requests page pageNew of LIMIT_COUNT items for categoryId.
            presenter?.getCalendarNews(categoryId, selectedCalendar.get(Calendar.DAY_OF_MONTH),selectedCalendar.get(Calendar.MONTH).inc(),selectedCalendar.get(Calendar.YEAR),pageNew)
        }else {
            presenter?.getNews(false, categoryId, pageNew, LIMIT_COUNT)
        }
    }

    override val destroyView = false

    override val setupUI = true

    override fun onBaseItemClicked(item: News, position: Int) {
        // News with a non-blank internalUrl opens through openWebExternal. Any other item opens a
        // MainFragment by its id, with an empty title when name is null.
        if(!item.internalUrl.isNullOrBlank()){
            baseActivity.openWebExternal(item.internalUrl,"NEWS")
        }else {
            baseActivity.replaceFragment(
                MainFragment.getInstance(
                    item.name ?: "",
                    true,
                    "NEWS",
                    item.id
                )
            )
        }
    }

    override fun renderNews(list: ArrayList<News>) {
        // Page 1 is a fresh load, so old items are cleared before the new ones are added. Later
        // pages are appended.
        if(pageNew == 1){
            if(adapter.itemCount > 0) {
                adapter.clear()
            }
        }
        // Paging continues only after exactly 20 results. For example, 20 items keep isScroll
        // true, while 7 turn it off. pageNew then points at the next page to request.
        isScroll = list.size == 20
        pageNew++
        adapter.addAll(list)

        // An empty list hides the list and shows the news placeholder in its place.
        binding.swipeRefreshLayout.isVisible = !adapter.isEmpty()
        binding.placeholderNews.isVisible = adapter.isEmpty()
    }

    override fun renderNewsCategories(list: ArrayList<Category>) {
    }

    override fun renderFilter(list: ArrayList<Filter>) {
        // Filters are ordered by their position field before FilterManager stores them.
        if (list.size > 1) {
            list.sortBy { it?.position }
        }
        // The filters are stored together with the category id under the request key
        // "filter[category_id]".
        FilterManager.setFilter(list, categoryId, null, requestKey = "filter[category_id]")

        // When there are no filters, the filter icon stays hidden, so the filter screen cannot be
        // opened.
        binding.topNavigation.titleFilterIcon.isVisible = list.isNotEmpty()
    }

    override fun renderCalendar(list: ArrayList<EventDay>) {
        // The calendar is redrawn with the returned event days before the selected day is clicked.
        binding.topNavigation.calendarView.updateCalendar(list)
        binding.topNavigation.calendarView.performClickSelected()
    }

    override fun onFilterSelected(accepted: Boolean) {
        // Only an accepted filter change reloads the list. A dismissed filter screen leaves it as
        // it was.
        if(accepted) {
            onRefresh()
        }
    }

    companion object{
        fun getInstance(id:Long, title:String?, showBack:Boolean, isCalendar:Boolean) = NewsFragment().apply {
            // These keys must match the ones read in setData. The calendar flag uses the long
            // string key.
            arguments = bundleOf("id" to id,
                "data" to title,
                "code" to showBack, "calendar/{id}/{day}/{month}/{year}" to isCalendar)
        }
    }
}
