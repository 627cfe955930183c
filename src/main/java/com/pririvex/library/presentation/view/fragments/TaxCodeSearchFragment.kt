/*
 * Lets the user find a company by tax code and hands the chosen one back to the caller. setData
 * builds the list and then either shows the signed-in user's own companies or runs a first search.
 * After that, typing is debounced and triggers onRefresh, while getData asks CitiesPresenter for a
 * page whose results come back through renderCompanies. Paging state in pageNew and isScroll is
 * advanced in renderCompanies, and picking a row posts the company as JSON and closes the screen.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.City
import com.pririvex.library.data.model.Company
import com.pririvex.library.databinding.ItemSearchContainerBinding
import com.pririvex.library.presentation.presenter.CitiesPresenter
import com.pririvex.library.presentation.view.adapters.CompaniesAdapter
import com.pririvex.library.presentation.view.loaddata.CitiesDataView
import com.pririvex.library.utils.hideSoftKeyboard
import com.pririvex.library.utils.openKeyboard
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class TaxCodeSearchFragment : BaseFragment(), CitiesDataView, CompaniesAdapter.CompanyClickListener {
    companion object {
        /**
         * The flag goes under the "data" key that setData reads back; true shows the user's saved
         * companies instead of searching.
         */
        fun getInstance(showUserCompanies: Boolean): TaxCodeSearchFragment {
            return TaxCodeSearchFragment().apply {
                arguments = bundleOf("data" to showUserCompanies)
            }
        }
    }

    override val destroyView: Boolean get() = true

    override val setupUI: Boolean get() = true

    private val binding: ItemSearchContainerBinding? get() = viewBinding as? ItemSearchContainerBinding

    private var presenter: CitiesPresenter? = null
    private var adapter: CompaniesAdapter? = null

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ItemSearchContainerBinding.inflate(inflater, container, false)

    override fun getData() {
        // Sends the current query together with pageNew, so the reply arrives in renderCompanies
        // as the next page.
        presenter?.getCompanyByTaxCode(binding?.searchLayout?.search?.text.toString(), pageNew)
    }

    override fun onDestroyView() {
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun setData(saved: Bundle?) {
        val showUserCompanies = arguments?.getBoolean("data") == true
        binding?.searchLayout?.search?.setHint(R.string.search)
        presenter = CitiesPresenter(this)

        binding?.root?.visibility = View.VISIBLE
        binding?.digitsForJur?.visibility = View.VISIBLE
        openKeyboard(binding?.searchLayout?.search)

        binding?.topNavigation?.root?.visibility = View.VISIBLE
        binding?.topNavigation?.mainTitle?.setText(R.string.enter_tax_number)
        binding?.topNavigation?.titleCenter?.setText(R.string.enter_tax_number)

        val layoutManager = LinearLayoutManager(baseActivity)
        binding?.searchResults?.layoutManager = layoutManager
        // The scroll listener reaches the fragment only through a WeakReference.
        binding?.searchResults?.addOnScrollListener(OnScrollStateChanged(WeakReference(this), layoutManager))
        adapter = CompaniesAdapter(arrayListOf(), false, this@TaxCodeSearchFragment)
        binding?.searchResults?.adapter = adapter

        // With the flag set, the saved companies are rendered directly and no request is made; if
        // the user has none, the placeholder visibility is never updated.
        if (showUserCompanies) {
            DataManager.user?.companies?.let { renderCompanies(it) }
        } else {
            getData()
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding?.searchLayout?.clear?.setOnClickListener(listener)
        binding?.topNavigation?.back?.setOnClickListener(listener)
        // A null listener also detaches the text watcher, so typing stops triggering searches.
        if (listener != null) {
            binding?.searchLayout?.search?.addTextChangedListener(textWatcher)
        } else {
            binding?.searchLayout?.search?.removeTextChangedListener(textWatcher)
        }
    }

    /**
     * Only the back and clear buttons use this listener, so any other id is the clear button;
     * emptying the field then fires the text watcher.
     */
    override fun onClick(v: View?) {
        if (v?.id == binding?.topNavigation?.back?.id) {
            baseActivity.popBackStack()
        } else {
            binding?.searchLayout?.search?.text?.clear()
        }
    }

    private val textWatcher = object : TextWatcher {
        private var timer: Timer? = null
        private val DELAY = 1000L

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* Not Used */ }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding?.searchLayout?.clear?.visibility = if (s.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        override fun afterTextChanged(s: Editable?) {
            // Each edit cancels the pending Timer and starts a new one, so only an edit followed
            // by one second of quiet reaches onRefresh; the task runs on the Timer's thread, hence
            // the hop to the UI thread.
            timer?.cancel()
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    baseActivity.runOnUiThread { onRefresh() }
                }
            }, DELAY)
        }
    }

    override fun onItemClicked(item: Company, position: Int) {
        hideSoftKeyboard(baseActivity)
        // The result key is this class's simple name and the company travels as JSON under
        // Intent.EXTRA_TITLE, so the receiver must use that key and parse a Company.
        setFragmentResult(javaClass.simpleName, bundleOf(Intent.EXTRA_TITLE to Gson().toJson(item, Company::class.java)))
        baseActivity.popBackStack()
    }

    override fun onAddNewCompanyClicked() { /* Not Used */ }

    override fun onItemDeleteClicked(item: Company, position: Int) { /* Not Used */ }

    override fun renderCities(list: ArrayList<City>) { /* Not Used */ }

    override fun renderCompanies(list: ArrayList<Company>) {
        // On the first page, old rows are dropped so a new query does not append to earlier
        // results.
        if (pageNew == 1 && (adapter?.itemCount ?: 0) > 0) {
            adapter?.clear()
        }

        // A full page of 20 means more may follow: 20 items keeps isScroll true, 7 items sets it
        // false.
        isScroll = list.size == 20
        pageNew++
        adapter?.addAll(list)
        // The placeholder shows exactly when the list is hidden, that is, when the adapter is
        // empty after this render.
        binding?.searchResults?.visibility = if (adapter?.isEmpty() == true) View.GONE else View.VISIBLE
        binding?.placeholder?.visibility = if (adapter?.isEmpty() == true) View.VISIBLE else View.GONE
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null
}
