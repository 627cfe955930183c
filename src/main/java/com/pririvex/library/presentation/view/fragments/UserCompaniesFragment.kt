/*
 * Shows the user's companies in a list with delete buttons, and adds companies through a tax-code
 * search screen followed by a two-choice dialog. setData builds the toolbar and placeholder,
 * creates the adapter once, and asks UserPresenter for the user. renderUser stores the returned
 * user in DataManager and fills the list. Results come back as fragment results: the search
 * screen's under "TaxCodeSearchFragment" and each dialog's under its own tag, each ending in a
 * presenter call.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.Company
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.data.model.User
import com.pririvex.library.databinding.FragmentRecyclerBinding
import com.pririvex.library.presentation.presenter.UserPresenter
import com.pririvex.library.presentation.view.adapters.CompaniesAdapter
import com.pririvex.library.presentation.view.dialogs.CustomDialog
import com.pririvex.library.presentation.view.dialogs.CustomDialogWithResult
import com.pririvex.library.presentation.view.loaddata.UserDataView
import com.pririvex.library.utils.loadImage

@Keep
class UserCompaniesFragment : BaseFragment(), UserDataView, CompaniesAdapter.CompanyClickListener {

    /**
     * The cast holds only because setViewBinding inflates FragmentRecyclerBinding, so the two must
     * change together.
     */
    private val binding get() = viewBinding as FragmentRecyclerBinding
    /**
     * Created in setData and released in onDestroyView; the null-safe calls make getData and
     * dialog callbacks do nothing before setData has run.
     */
    private var presenter: UserPresenter? = null
    private var adapter: CompaniesAdapter? = null
    override val setupUI get() = true
    override val destroyView get() = false

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentRecyclerBinding.inflate(inflater, container, false)

    override fun getData() {
        presenter?.getUser()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.destroy()
    }

    override fun setData(saved: Bundle?) {
        presenter = UserPresenter(this)
        binding.apply {
            topNavigation.apply {
                appBar.isVisible = true
                // The back arrow shows only when the "code" argument is true, which getInstance
                // sets from showBack; a missing argument hides it.
                back.isVisible = arguments?.getBoolean("code") == true
                arguments?.getString("data")?.let {
                    mainTitle.text = it
                    titleCenter.text = it
                }
            }
            openCatalog.setText(R.string.add)
            placeholderName.setText(R.string.companies_list_empty)
            placeholderDesc.setText(R.string.add_new_company)

            // A placeholder image configured for DefaultPictureType.LEGAL_EMPTY wins; when
            // getPlaceholderImage returns null, the bundled drawable is used.
            AppSettings.getPlaceholderImage(DefaultPictureType.LEGAL_EMPTY)?.let {
                it.loadImage(placeholderImage)
            } ?: run {
                placeholderImage.setImageResource(R.drawable.ic_companies_placeholder)
            }
        }

        // isNew gates one-time setup: the adapter is created and data fetched only on the first
        // setData, and later calls keep the existing adapter and its items.
        if (isNew) {
            isNew = false
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(baseActivity)
                // One instance is stored in the field that renderUser fills and also attached to
                // the RecyclerView; it starts empty, with delete buttons enabled and clicks routed
                // to this fragment.
                adapter = CompaniesAdapter(arrayListOf(), withDeleteBtn = true, this@UserCompaniesFragment).also {
                    this@UserCompaniesFragment.adapter = it
                    this.adapter = it
                }
            }
            getData()
        }

        // Listens on the activity's fragment manager under "TaxCodeSearchFragment"; the bundle
        // carries a Company as JSON under EXTRA_TITLE, and a missing string does nothing.
        baseActivity.supportFragmentManager.setFragmentResultListener("TaxCodeSearchFragment", this) { _, bundle ->
            bundle.getString(Intent.EXTRA_TITLE)?.let { response ->
                val data = Gson().fromJson(response, Company::class.java)
                // Registered before the dialog is shown so its result cannot be missed; a
                // non-blank EXTRA_TITLE in the dialog result passes true to addCompany, and a
                // blank or absent one passes false.
                childFragmentManager.setFragmentResultListener("CustomDialogWithResult", this) { _, result ->
                    presenter?.addCompany(data.inn, !result.getString(Intent.EXTRA_TITLE).isNullOrBlank())
                }
                // The dialog title falls back to "--" when the company has no short name.
                CustomDialogWithResult.getInstance(
                    data.nameShort ?: "--",
                    baseActivity.getString(R.string.jur_with_nds),
                    R.string.with_nds,
                    R.string.no_nds
                ).also {
                    it.show(childFragmentManager, "CustomDialogWithResult")
                }
            }
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.apply {
            topNavigation.back.setOnClickListener(listener)
            openCatalog.setOnClickListener(listener)
        }
    }

    override fun setSwipeRefreshLayout() = binding.swipeRefreshLayout

    /**
     * Any click other than openCatalog, which here means the back arrow, pops the back stack.
     */
    override fun onClick(v: View?) {
        if (v?.id == binding.openCatalog.id) {
            onAddNewCompanyClicked()
        } else {
            baseActivity.popBackStack()
        }
    }

    override fun renderLoginCode(needSignUp: Boolean, message: String?, code: String?) {}

    override fun onItemClicked(item: Company, position: Int) {}

    override fun onAddNewCompanyClicked() {
        baseActivity.addFragment(TaxCodeSearchFragment.getInstance(false), false)
    }

    override fun onItemDeleteClicked(item: Company, position: Int) {
        // Registering again under the same key replaces the earlier listener, so confirming
        // deletes the item from the latest delete click; the result bundle is ignored, so any
        // result counts as confirmation.
        childFragmentManager.setFragmentResultListener("CustomDialog", this) { _, _ ->
            presenter?.deleteCompany(item.id)
        }
        CustomDialog.getInstance(
            baseActivity.getString(R.string.delete_company),
            baseActivity.getString(R.string.company_will_be_removed),
            R.string.delete
        ).also {
            it.show(childFragmentManager, "CustomDialog")
        }
    }

    override fun renderUser(user: User) {
        DataManager.user = user

        // Example: two companies give a three-item list whose first entry is a blank Company();
        // zero or null companies leave the list empty.
        val result = arrayListOf<Company>()
        DataManager.user?.companies?.apply {
            if (isNotEmpty()) {
                result.add(Company())
                result.addAll(this)
            }
        }
        adapter?.setAll(result)
        // Placeholder visibility follows the adapter's isEmpty after setAll, so it appears when
        // there are no companies.
        binding.placeholder.isVisible = adapter?.isEmpty() == true
    }

    override fun userDeleted() {}

    companion object {
        /**
         * setData reads title back under "data" and showBack under "code".
         */
        fun getInstance(title: String?, showBack: Boolean): UserCompaniesFragment {
            return UserCompaniesFragment().apply {
                arguments = bundleOf(
                    "data" to title,
                    "code" to showBack
                )
            }
        }
    }
}
