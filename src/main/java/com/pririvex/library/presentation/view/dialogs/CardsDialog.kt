/*
 * Shows the saved cards in a list, lets the user pick one, and reports the outcome to the caller
 * through a fragment result keyed by this class's simple name. Confirm sends the checked card's
 * "id", while the add-new button sends an empty bundle. The cards come from the view model,
 * falling back to TransferManager.cards. Selection is kept in each card's isChecked flag.
 */
package com.pririvex.library.presentation.view.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.pririvex.library.R
import com.pririvex.library.data.model.Card
import com.pririvex.library.databinding.DialogPropertiesBinding
import com.pririvex.library.presentation.view.activities.helper.TransferManager
import com.pririvex.library.presentation.view.adapters.CardAdapter
import com.pririvex.library.presentation.view.viewmodels.CheckoutViewModel
import com.pririvex.library.utils.showErrorAlert

/**
 * Dialog to choose one of the saved cards
 */
class CardsDialog : BaseDialog(), CardAdapter.CardsListener {

    private var binding: DialogPropertiesBinding? = null

    private var adapter: CardAdapter? = null

    /**
     * Scoped to the parent fragment when there is one, so the dialog reads the same cards list as
     * its host; otherwise it is scoped to the dialog itself.
     */
    private val viewModel:CheckoutViewModel by viewModels(ownerProducer = {
        if (parentFragment!=null) requireParentFragment() else this
    })

    /**
     * Return interface of the dialog
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding=DialogPropertiesBinding.inflate(inflater,container,false)
        return binding?.root
    }

    /**
     * Set data to UI
     */
    override fun readyToShow() {
        binding?.apply {
            titleView.setText(R.string.my_cards)
            confirm.visibility=View.VISIBLE
            addNew.visibility=View.VISIBLE
            addNew.setOnClickListener {
                adapter?.all?.find{it.isChecked}?.isChecked=false
                // The empty bundle, unlike confirm's bundle with "id", is how the receiver tells
                // this button apart from a card choice.
                setFragmentResult(CardsDialog::class.java.simpleName, bundleOf())
                dismiss()
            }
            confirm.setOnClickListener {
                adapter?.all?.find{it.isChecked}?.apply{
                    setFragmentResult(CardsDialog::class.java.simpleName, bundleOf(

                        "id" to this.id
                    ))
                    // Dismisses only when a checked card exists; otherwise the error alert is
                    // shown and the dialog stays open.
                    dismiss()
                }?:showErrorAlert(requireActivity(), getString(R.string.select))
            }
        }
        val list = viewModel.cardsList?:TransferManager.cards
        if (list!=null){
            // If nothing is checked, the first card is preselected so confirm works at once; an
            // empty list stays unselected.
            if (list.count{it.isChecked}==0)
                list.firstOrNull()?.isChecked=true
            adapter=CardAdapter(list, this,true)
            binding?.propertiesValues?.adapter=adapter
        }
    }

    /**
     * Make the clicked card the selected one
     * @param item Clicked card
     */
    override fun onCardClicked(item: Card) {
        // Unchecks the current card, then toggles the clicked one. Clicking the already checked
        // card sets it false, then flips it back to true, so exactly one card stays selected.
        adapter?.all?.find{it.isChecked}?.isChecked=false
        item.isChecked = !item.isChecked
        adapter?.notifyDataSetChanged()
    }

    override fun onCardRemove(item: Card, position: Int) {

    }


}
