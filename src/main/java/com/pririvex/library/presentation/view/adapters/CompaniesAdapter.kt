/*
 * Shows companies in rows bound through ItemCompanyBinding and sends clicks to a
 * CompanyClickListener. When withDeleteBtn is true, the row at position 0 becomes an
 * add-new-company entry and every other row gets a delete button and a legal-entity icon. When it
 * is false, icons and delete buttons are hidden and every row is a plain item click.
 */
package com.pririvex.library.presentation.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pririvex.library.R
import com.pririvex.library.data.model.Company
import com.pririvex.library.databinding.ItemCompanyBinding

class CompaniesAdapter(
    private val dataList: ArrayList<Company>,
    private val withDeleteBtn: Boolean,
    private val listener: CompanyClickListener
) : BaseAdapter<Company, CompaniesAdapter.ViewHolderCompany>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolderCompany(
            ItemCompanyBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun setHolderData(viewHolder: ViewHolderCompany, position: Int) {
        val item = dataList[position]
        viewHolder.bind(item, position)
    }

    /**
     * Declared inner so bind can read the adapter's withDeleteBtn and listener.
     */
    inner class ViewHolderCompany(
        private val binding: ItemCompanyBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Company, position: Int) {
            // Position 0 is the add row only in delete mode; its dataList entry is still passed
            // in, but its tax and address views are hidden.
            val withAddItem = withDeleteBtn && position == 0
            binding.root.setOnClickListener {
                if (withAddItem) {
                    listener.onAddNewCompanyClicked()
                } else {
                    listener.onItemClicked(item, position)
                }
            }
            binding.delete.setOnClickListener {
                listener.onItemDeleteClicked(item, position)
            }
            binding.delete.visibility = if (withDeleteBtn && !withAddItem) View.VISIBLE else View.GONE
            binding.icon.visibility = if (withDeleteBtn) View.VISIBLE else View.GONE

            binding.taxNumber.visibility = if (withAddItem) View.GONE else View.VISIBLE
            binding.address.visibility = if (withAddItem) View.GONE else View.VISIBLE
            binding.icon.setImageResource(
                if (withAddItem) {
                    R.drawable.ic_product_plus
                } else {
                    R.drawable.ic_menu_legal_entities
                }
            )
            if (withAddItem) {
                binding.name.setText(R.string.add_new_company)
            } else {
                binding.name.text = item.nameShort
            }

            // Builds the tax label, a space and inn, then an optional suffix: none when nds is
            // null, with_nds when it is 1, no_nds for any other value; for example nds 0 gives the
            // label, the inn and the no_nds text.
            binding.taxNumber.text = "${binding.root.context.getString(R.string.tax_number)} ${item.inn}${if (item.nds != null) " ${binding.root.context.getString(if (item.nds == 1) R.string.with_nds else R.string.no_nds)}" else ""}"
            binding.address.text = item.address
        }
    }

    interface CompanyClickListener {
        fun onAddNewCompanyClicked()
        fun onItemClicked(item: Company, position: Int)
        fun onItemDeleteClicked(item: Company, position: Int)
    }
}
