/*
 * Shows the properties of the root product from the activity-scoped view model as a list in a
 * dialog. readyToShow reads rootProduct, and updateView groups the product's property filters into
 * one entry per category, each holding its value names, then passes the list to PropertiesAdapter.
 * Grouping uses the property filters themselves when allVariations is empty, and allVariations
 * otherwise.
 */
package com.pririvex.library.presentation.view.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.pririvex.library.data.model.Filter
import com.pririvex.library.data.model.Product
import com.pririvex.library.databinding.DialogPropertiesBinding
import com.pririvex.library.presentation.view.adapters.PropertiesAdapter
import com.pririvex.library.presentation.view.viewmodels.ProductDetailViewModel

internal class PropertiesDialog : BaseDialog() {
    /**
     * Scoped to the activity, so this dialog reads the same view model instance as other
     * activity-scoped users.
     */
    private val productDetailViewModel by viewModels<ProductDetailViewModel>({ requireActivity() })
    private var binding: DialogPropertiesBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        DialogPropertiesBinding.inflate(inflater, container, false).also {
            binding = it
            return it.root
        }
    }

    override fun readyToShow() {
        // Without a root product or property list, no adapter is set and the list stays empty.
        productDetailViewModel.rootProduct?.let { product ->
            updateView(product)
        }
    }

    private fun updateView(product: Product) {
        product.property?.let { property ->
            val newList: ArrayList<Filter> = arrayListOf()
            property.forEach { filter ->
                if (productDetailViewModel.allVariations.isEmpty()) {
                    // Values of the same category are merged into a single filter
                    val existFilter = newList.find { myFilter -> myFilter.category?.id == filter.category?.id }
                    val value = filter.getNameValue() ?: ""
                    if (existFilter?.nameProps != null) {
                        existFilter.nameProps?.add(filter.getNameValue() ?: "")
                    } else {
                        filter.nameProps = arrayListOf(value)
                        newList.add(filter)
                    }
                } else {
                    // Distinct variation values of the filter's category become its values
                    val list = productDetailViewModel.allVariations.filter { product -> (product.category?.id ?: 0L) == filter.category?.id }.distinctBy { product -> product.id }
                    // The identity check keeps a second property of the same category from adding
                    // the same variation twice.
                    list.firstOrNull()?.takeIf { first -> newList.none { it === first } }?.let { tempFilter ->
                        tempFilter.nameProps = ArrayList(list.map { product -> product.getNameValue() ?: "" })
                        newList.add(tempFilter)
                    }
                }
            }
            binding?.propertiesValues?.adapter = PropertiesAdapter(newList)
        }
    }
}
