/*
 * Shows the user's cards in a list, shows a placeholder when the list is empty, and deletes a card
 * after it is confirmed in a dialog. setData makes a new presenter every time it runs. It sets up
 * the adapter, placeholder and first fetch only while isNew is set. The presenter's answers arrive
 * through renderCards and renderCardRemoved. Each of them updates the adapter and then shows or
 * hides the placeholder depending on whether the adapter is empty. onDestroyView destroys the
 * presenter.
 */
package com.pririvex.library.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.model.Card
import com.pririvex.library.data.model.DefaultPictureType
import com.pririvex.library.databinding.FragmentRecyclerBinding
import com.pririvex.library.presentation.presenter.CardsPresenter
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.adapters.CardAdapter
import com.pririvex.library.presentation.view.dialogs.CustomDialog
import com.pririvex.library.presentation.view.loaddata.CardsDataView
import com.pririvex.library.utils.loadImage

class CardsFragment : BaseFragment(), CardAdapter.CardsListener, CardsDataView {

    companion object {
        /**
         * The title is stored under "data" and the back-button flag under "code". A null title
         * falls back to the my_cards string in setData.
         */
        fun getInstance(title: String? = null, showBack: Boolean = true) = CardsFragment().apply {
            arguments = bundleOf("data" to title, "code" to showBack)
        }
    }

    private val binding get() = viewBinding as FragmentRecyclerBinding
    private var presenter: CardsPresenter? = null
    private lateinit var adapter: CardAdapter

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentRecyclerBinding.inflate(inflater, container, false)
    }

    override val destroyView: Boolean get() {
        return false
    }

    override val setupUI: Boolean get() {
        return true
    }

    override fun getData() {
        presenter?.getCards(1, 100)
    }

    override fun onDestroyView() {
        // Releases the presenter when the view goes. The next setData call builds a fresh one.
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun setData(saved: Bundle?) {
        presenter = CardsPresenter(this)
        // The back button stays visible unless the arguments hold false, and it is also visible
        // when there are no arguments.
        binding.topNavigation.back.isVisible = arguments?.getBoolean("code") ?: true
        val title = arguments?.getString("data", null) ?: baseActivity.getString(R.string.my_cards)
        binding.topNavigation.mainTitle.text = title
        binding.topNavigation.titleCenter.text = title

        // The flag is cleared before the setup, so the adapter creation and the first getData run
        // once per fragment instance. Later setData calls leave the existing adapter in place.
        if (isNew) {
            isNew = false
            binding.topNavigation.appBar.isVisible = true
            binding.placeholderDesc.setText(R.string.cards_placeholder_text)
            binding.placeholderName.setText(R.string.cards_placeholder_title)
            // Uses the configured placeholder image from AppSettings when one exists. Otherwise it
            // falls back to the built-in card drawable.
            AppSettings.getPlaceholderImage(DefaultPictureType.CARDS_EMPTY)?.let {
                it.loadImage(binding.placeholderImage)
            } ?: binding.placeholderImage.setImageResource(R.drawable.ic_credit_card_big)
            adapter = CardAdapter(arrayListOf(), this, false)
            binding.recyclerView.layoutManager = LinearLayoutManager(baseActivity)
            binding.recyclerView.adapter = adapter
            getData()
        }
    }


    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.topNavigation.back.setOnClickListener(listener)
        binding.openCatalog.setOnClickListener(listener)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.swipeRefreshLayout
    }

    override fun onCardClicked(item: Card) {
        // Tapping a card does nothing in this list.
        return
    }

    override fun onClick(v: View?) {
        // Only the catalog button is handled on its own. Every other click, including back, pops
        // the back stack.
        if (v?.id == binding.openCatalog.id) {
            (baseActivity as? MainActivity)?.openCatalog()
        } else {
            baseActivity.popBackStack()
        }
    }

    override fun onCardRemove(item: Card, position: Int) {
        // A new listener under the "CustomDialog" key replaces the previous one, so only the
        // latest card and position get deleted. Any result under that key triggers the deletion,
        // and its bundle is ignored.
        childFragmentManager.setFragmentResultListener("CustomDialog", this) { _, _ ->
            presenter?.deleteCard(item.id, position)
        }
        CustomDialog.getInstance(
            baseActivity.getString(R.string.card_delete_title),
            item.getName(),
            R.string.delete
        ).show(childFragmentManager, "CustomDialog")
    }

    override fun renderCards(list: ArrayList<Card>) {
        adapter.setAll(list)
        // Checking the adapter after setAll makes an empty response show the placeholder and a
        // non-empty one hide it.
        binding.placeholder.isVisible = adapter.isEmpty()
    }

    override fun renderCardRemoved(position: Int) {
        adapter.removeAt(position)
        // Checked again after each removal, so deleting the last card brings the placeholder back.
        binding.placeholder.isVisible = adapter.isEmpty()
    }
}
