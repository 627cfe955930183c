/*
 * Lets the user give the cash amount they will pay with, by typing it or by tapping one of the
 * preset sums passed in as strings. Presets are parsed with getFloat, and only positive values are
 * listed. The done button's label depends on whether the field is blank. The done button or the
 * keyboard's Done action publishes the field text on the activity's fragment manager under this
 * class's simple name, then goes back.
 */
package com.pririvex.library.presentation.view.fragments.checkout

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

import com.pririvex.library.R
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.databinding.FragmentChangeFromBinding
import com.pririvex.library.presentation.view.adapters.BaseAdapter
import com.pririvex.library.presentation.view.adapters.SumSelectAdapter
import com.pririvex.library.presentation.view.fragments.BaseFragment
import com.pririvex.library.utils.getCurrencyFormatted
import com.pririvex.library.utils.getFloat

import java.lang.ref.WeakReference

class ChangeFromFragment : BaseFragment(), BaseAdapter.BaseItemClicked<Float> {
    companion object {
        /**
         * The amounts are stored under "data". A null array yields an empty preset list.
         */
        fun getInstance(amounts: Array<String>?): ChangeFromFragment {
            return ChangeFromFragment().apply {
                arguments = bundleOf("data" to amounts)
            }
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentChangeFromBinding.inflate(inflater, container, false)
    }

    private val binding: FragmentChangeFromBinding
        get() = viewBinding!! as FragmentChangeFromBinding

    override fun setData(saved: Bundle?) {
        setBottomPadding = true
        // The hint shows zero formatted as currency, as an example of the expected input.
        binding.changeFrom.setHint(0f.getCurrencyFormatted(true))
        binding.totalCartAmount.text = getString(R.string.total_cart_amount) + DataManager.getCartSum().getCurrencyFormatted()
        val onTextChange = TextChangedListener(WeakReference(this))
        binding.changeFrom.addTextChangedListener(onTextChange)
        binding.changeFrom.setOnEditorActionListener(onTextChange)
        val sums = arguments?.getStringArray("data")
        val sumList = ArrayList<Float>()
        sums?.also {
            for (s in it) {
                val f = s.getFloat()
                // Zero, negative and unparseable entries (whatever getFloat returns for them) are
                // left out when that value is not positive.
                if (f > 0f) {
                    sumList.add(f)
                }
            }
        }
        binding.sumSelect.setAdapter(SumSelectAdapter(sumList, this))
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.close.setOnClickListener(listener)
        binding.done.setOnClickListener(listener)
    }

    private fun applyResult() {
        // The result goes to the activity's manager, not a child or parent manager, so the
        // listener must be registered there under the key ChangeFromFragment.
        requireActivity().supportFragmentManager
            .setFragmentResult(javaClass.simpleName, bundleOf("data" to binding.changeFrom.text))
        baseActivity.onBackPressed()
    }

    override fun onClick(v: View?) {
        // Any click other than done, that is close, goes back without publishing a result.
        if (v?.id == binding.done.id) {
            applyResult()
        } else {
            baseActivity.onBackPressed()
        }
    }

    override fun onBaseItemClicked(item: Float, position: Int) {
        // toLong truncates, so a preset of 1500.75 is written as 1500. The cursor is then moved to
        // the end of the text.
        binding.changeFrom.setText(item.toLong().toString())
        binding.changeFrom.editTextView.setSelection(binding.changeFrom.text.length)
    }

    override fun getData() {}

    private class TextChangedListener(private val weakReference: WeakReference<ChangeFromFragment>): TextWatcher,
        TextView.OnEditorActionListener {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A blank field shows the order-without-change label, and any text shows the plain
            // order label.
            weakReference.get()?.binding?.done?.setText(if(s.isNullOrBlank()) R.string.order_wo_change else R.string.order)
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun onEditorAction(p0: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                weakReference.get()?.applyResult()
            }
            // Returning false lets the default Done handling run after the result is applied.
            return false
        }

    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null
    override val setupUI: Boolean
        get() = true
    override val destroyView: Boolean
        get() = true
}
