/*
 * Fills a bottom sheet from the activity-scoped view model's place: name, address, distance, first
 * image, phones, schedule and an optional confirm button. It also observes the delivery time and
 * price that the view model publishes separately. The confirmed flag, set only by the button,
 * decides whether onDismiss still reports a plain close.
 */
package com.pririvex.library.presentation.view.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.Phone
import com.pririvex.library.data.model.Place
import com.pririvex.library.databinding.DialogPlaceDetailBinding
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.PhoneAdapter
import com.pririvex.library.presentation.view.viewmodels.PlaceDetailViewModel
import com.pririvex.library.utils.getDistance
import com.pririvex.library.utils.loadImage
import com.pririvex.library.utils.openPhone

/**
 * Bottom sheet with the details of the place held by the activity's PlaceDetailViewModel. The
 * confirm button reports CONFIRMED_CLICKED; any other way of closing the sheet reports CLOSE.
 */
internal class PlaceDetailDialog : BaseDialog() {

    /**
     * The requireActivity owner makes this the activity's instance, so the place and the callbacks
     * are shared with the screen that opened the sheet.
     */
    private val placeDetailViewModel by viewModels<PlaceDetailViewModel>({ requireActivity() })
    /**
     * Null outside the view's lifetime. Every use goes through binding?., so a late LiveData
     * update or click touches nothing.
     */
    private var binding: DialogPlaceDetailBinding? = null
    private var confirmed = false

    private val phoneListener = object : BaseAdapter.BaseItemClicked<Phone> {
        override fun onBaseItemClicked(item: Phone, position: Int) {
            openPhone(requireContext(), item.phone)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The return inside also leaves onCreateView with the root once the binding is stored.
        DialogPlaceDetailBinding.inflate(inflater, container, false).also {
            binding = it
            return it.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // price is a triple: first toggles the block, second is the time text and third is the
        // price text. A null triple hides the block and the time rows.
        placeDetailViewModel.deliveryPriceLiveData.observe(viewLifecycleOwner) { price ->
            binding?.apply {
                // Only sdek, boxberry and pochta points carry a delivery time and price.
                sdekLayout.isVisible = price?.first == true
                deliveryTime.text = price?.second
                deliveryPrice.text = price?.third
                // A null or blank time hides both the time and its title, while the price text
                // still shows inside the block.
                val hasDates = !price?.second.isNullOrBlank()
                deliveryTime.isVisible = hasDates
                deliveryTimeTitle.isVisible = hasDates
            }
        }
    }

    override fun readyToShow() {
        // With no place the sheet closes at once. confirmed is still false, so onDismiss then
        // reports hideBottomSheet.
        val place = placeDetailViewModel.place ?: return dismiss()
        updateView(place)
    }

    private fun updateView(place: Place) {
        binding?.apply {
            itemTitle.text = place.name
            itemTitle.isVisible = place.name.isNotBlank()
            itemAddress.text = place.address
            itemDistance.text = getDistance(root.context, place.location, DataManager.location)

            placeImage.isVisible = !place.images.isNullOrEmpty()
            // Only the first picture is loaded, and only when it has a path.
            place.images?.firstOrNull()?.path?.let { loadImage(it, placeImage) }

            placePhonesLayout.isVisible = !place.phones.isNullOrEmpty()
            // The adapter is always set, on an empty list when phones is null.
            placePhones.adapter = PhoneAdapter(place.phones ?: arrayListOf(), phoneListener)

            placeWorkingHoursLayout.isVisible = place.showSchedule
            place.setSchedule(placeWorkingHoursValues)

            confirmPickup.isVisible = placeDetailViewModel.showConfirmBtn
            confirmPickup.setOnClickListener {
                // Set before dismiss so that the onDismiss that follows skips hideBottomSheet.
                confirmed = true
                placeDetailViewModel.onOptionsSelected()
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!confirmed) placeDetailViewModel.hideBottomSheet()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
