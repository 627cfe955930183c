/*
 * Shows a paged list of notifications with an All/Orders toggle, loading pages through
 * NotificationsPresenter and rendering them into NotificationsAdapter. The radio toggle sets type
 * and calls onRefresh, and getData then requests page pageNew for that type and asks MainActivity
 * for the notification count. Tapping an item marks it read and opens its screen through
 * MainActivity. Removing an item goes through a CustomDialog confirmation delivered as a fragment
 * result. The options icon opens NotificationsOptionsFragment, which calls back
 * collectionOptionSelected to mark all as read or clear all.
 */
package com.pririvex.library.presentation.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.data.model.Notification
import com.pririvex.library.databinding.FragmentRecyclerBinding
import com.pririvex.library.presentation.presenter.NotificationsPresenter
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.adapters.NotificationsAdapter
import com.pririvex.library.presentation.view.dialogs.CustomDialog
import com.pririvex.library.presentation.view.loaddata.NotificationsDataView
import com.pririvex.library.utils.loadImage
import java.lang.ref.WeakReference

internal class NotificationsFragment : BaseFragment(), NotificationsDataView,
    CollectionOptionsFragment.CollectionOptionsListener,
    RadioGroup.OnCheckedChangeListener,
    NotificationsAdapter.NotificationActionListener {

    /**
     * The !! throws if viewBinding is null, so this is only usable while the view exists.
     */
    private val binding
        get() = viewBinding!! as FragmentRecyclerBinding

    /**
     * Null requests all notifications; "order" is set when the second radio option is checked.
     */
    private var type: String? = null

    private lateinit var adapter: NotificationsAdapter

    private var presenter: NotificationsPresenter? = null

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentRecyclerBinding.inflate(inflater, container, false)
    }

    /**
     * Requests the page held in pageNew, which renderNotifications advances after each delivered
     * page.
     */
    override fun getData() {
        presenter?.getNotifications(type, pageNew)
        (baseActivity as? MainActivity)?.getNotificationsCount()
    }

    override fun onDestroyView() {
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun setData(saved: Bundle?) {
        // A new presenter is created on every setData pass, replacing the one destroyed in
        // onDestroyView.
        presenter = NotificationsPresenter(this)

        // The "code" argument controls whether the back button is shown
        binding.topNavigation.back.visibility =
            if (arguments?.getBoolean("code") ?: true) View.VISIBLE else View.GONE

        binding.topNavigation.switchRadioGroup.visibility = View.VISIBLE
        binding.topNavigation.option1.setText(R.string.all)
        binding.topNavigation.option2.setText(R.string.orders)

        // The key is the value of Intent.EXTRA_TITLE, which getInstance writes. apply returns the
        // non-null title, so the run branch only executes when no title was passed.
        arguments?.getString("android.intent.extra.TITLE")?.apply {
            binding.topNavigation.mainTitle.text = this
            binding.topNavigation.titleCenter.text = this
        } ?: run {
            binding.topNavigation.mainTitle.setText(R.string.notifications_title)
            binding.topNavigation.titleCenter.setText(R.string.notifications_title)
        }

        // One-time setup: the adapter, layout manager and scroll listener are created only on the
        // first pass. The lateinit adapter must be set here before any render call.
        if (isNew) {
            isNew = false
            binding.topNavigation.appBar.visibility = View.VISIBLE
            binding.topNavigation.appBar.setExpanded(false)
            binding.topNavigation.mainTitle.visibility = View.GONE
            binding.openCatalog.visibility = View.GONE
            binding.topNavigation.titleSearchIcon.setImageResource(R.drawable.ic_favorite_more)
            binding.placeholderDesc.text = ""
            binding.placeholderName.setText(R.string.notifications_placeholder)

            // Falls back to the bundled drawable only when getPlaceholderImage returns null.
            AppSettings.getPlaceholderImage(DefaultPictureType.NOTIFICATIONS_EMPTY)?.also {
                it.loadImage(binding.placeholderImage)
            } ?: binding.placeholderImage.setImageResource(R.drawable.ic_notifications_placeholder)

            adapter = NotificationsAdapter(arrayListOf(), this)

            val linearLayoutManager = LinearLayoutManager(baseActivity)
            binding.recyclerView.layoutManager = linearLayoutManager
            // The listener holds the fragment only through a WeakReference.
            binding.recyclerView.addOnScrollListener(OnScrollStateChanged(WeakReference(this), linearLayoutManager))
            binding.recyclerView.adapter = adapter

            binding.topNavigation.switchRadioGroup.setOnCheckedChangeListener(this)
            // Checking option1 after the listener is attached fires onCheckedChanged if it was not
            // already checked, which sets type to null and refreshes.
            binding.topNavigation.option1.isChecked = true
            binding.root.postDelayed({
                binding.topNavigation.titleCenter.visibility = View.VISIBLE
            }, 600)
        } else {
            (baseActivity as? MainActivity)?.getNotificationsCount()
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(listener)
        binding.topNavigation.titleSearchIcon.setOnClickListener(listener)
    }

    override fun setSwipeRefreshLayout() = binding.swipeRefreshLayout

    override val setupUI = true

    override val destroyView = false

    /**
     * The options icon opens the options sheet with this fragment as its target. Any other click,
     * such as the back button, pops the back stack.
     */
    override fun onClick(v: View?) {
        if (v?.id == binding.topNavigation.titleSearchIcon.id) {
            baseActivity.addFragment(NotificationsOptionsFragment.getInstance(this))
        } else {
            baseActivity.popBackStack()
        }
    }

    /**
     * For example, page 1 with 20 items clears old rows, sets isScroll true and moves pageNew to
     * 2. A later page of 7 items sets isScroll false, so a full page is exactly 20.
     */
    override fun renderNotifications(list: ArrayList<Notification>) {
        if (pageNew == 1 && adapter.itemCount > 0) adapter.clear()
        isScroll = list.size == 20
        pageNew++
        adapter.addAll(list)

        binding.topNavigation.titleSearchIcon.visibility =
            if (adapter.isEmpty()) View.GONE else View.VISIBLE
        binding.placeholder.visibility = if (adapter.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * newCount is ignored; the whole list is reloaded.
     */
    override fun renderNewNotifications(newCount: Int) {
        onRefresh()
    }

    override fun onNotificationRemoved(item: Notification, position: Int) {
        // Registering under the same key replaces any earlier listener. The deletion runs only
        // when the dialog posts a "CustomDialog" result.
        childFragmentManager.setFragmentResultListener(
            "CustomDialog",
            this
        ) { _, _ ->
            presenter?.deleteNotifications(item.id)
            adapter.removeAt(position)
        }
        val message =
            baseActivity.getString(R.string.delete) + "?"
        CustomDialog.getInstance(message, "", R.string.delete)
            .show(childFragmentManager, "CustomDialog")
    }

    /**
     * The row is updated locally to read (view = 1) without waiting for the presenter.
     */
    override fun onNotificationClicked(item: Notification, position: Int) {
        presenter?.markNotifications(item.id)
        item.view = 1
        adapter.notifyItemChanged(position)

        (baseActivity as? MainActivity)?.openScreen(
            item.type,
            item.title,
            if (item.typeId != "0") item.typeId else null,
            "NOTIFICATIONS",
            null,
            null,
            false
        )
    }

    override fun collectionOptionSelected(id: Long, isDelete: Boolean, isEdit: Boolean, isRename: Boolean) {
        // The id, isDelete and isRename flags are not read. isEdit means mark all read, and
        // anything else means delete all, with a null id.
        if (isEdit) presenter?.markNotifications(null)
        else presenter?.deleteNotifications(null)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        type = if (checkedId == binding.topNavigation.option1.id) null else "order"
        onRefresh()
    }

    companion object {
        /**
         * By default there is no title, so the default string is used, and the back button is
         * shown.
         */
        fun getInstance(title: String? = null, showBack: Boolean = true): NotificationsFragment {
            val fragment = NotificationsFragment()
            val bundle = Bundle()
            bundle.putString(Intent.EXTRA_TITLE, title)
            bundle.putBoolean("code", showBack)
            fragment.arguments = bundle
            return fragment
        }
    }
}
