/*
 * Lets the user type a quantity for the product held in the activity-scoped
 * ProductDetailViewModel. The entry is rounded down to a whole number of the product's steps and
 * saved as a step count in cartCount or favoriteCount. A TextChangedListener holds the fragment
 * through a WeakReference. It enables the done button only for non-blank text and rounds the entry
 * when the keyboard's done action fires. Pressing done rounds and saves the value. It then
 * notifies the target fragment if that fragment implements CartCountListener, and otherwise asks
 * MainActivity to update the cart. Every click ends by going back.
 */
package com.pririvex.library.presentation.view.fragments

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
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.pririvex.library.R
import com.pririvex.library.databinding.FragmentCartCountBinding
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.viewmodels.ProductDetailViewModel
import com.pririvex.library.utils.getFloat
import com.pririvex.library.utils.openKeyboard
import java.lang.ref.WeakReference

class CartCountFragment : BaseFragment() {

    interface CartCountListener {
        fun onItemCartCountChanged()
    }

    companion object {
        /**
         * The listener is kept as the target fragment with request code 123, so it is only reached
         * if it is a BaseFragment. isFavorite goes under "data" and chooses favoriteCount over
         * cartCount.
         */
        fun getInstance(listener: CartCountListener? = null, isFavorite: Boolean = false) =
            CartCountFragment().apply {
                setTargetFragment(listener as? BaseFragment, 123)
                arguments = bundleOf("data" to isFavorite)
            }
    }

    private val binding get() = viewBinding as FragmentCartCountBinding
    // Shared with the hosting activity
    private val productDetailViewModel: ProductDetailViewModel by viewModels({ requireActivity() })
    private var isFavorite = false

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCartCountBinding.inflate(inflater, container, false)
    }

    override fun setData(saved: Bundle?) {
        setBottomPadding = true
        isFavorite = arguments?.getBoolean("data", false) ?: false
        // One object serves as both the text watcher and the editor-action listener. When the
        // fragment has already been collected, its callbacks do nothing.
        val listener = TextChangedListener(WeakReference(this))
        binding.cartCount.addTextChangedListener(listener)
        binding.cartCount.setOnEditorActionListener(listener)

        // The prompt gets the product's step string appended. If there is no product, the prompt
        // text is left as it is.
        productDetailViewModel.cartCountProduct?.let {
            binding.cartCountText.text =
                "${baseActivity.getString(R.string.enter_cart_count_text)}${it.getStepStr()}"
        }

        binding.cartCount.editTextView.openKeyboard()
    }

    private fun setCartCountText(value: Float) {
        // Drops a zero fraction: 3.0 splits into "3" and "0" and the field shows 3, while 1.5
        // keeps its fraction and shows 1.5.
        val floatValue = value.toString().split(".")
        binding.cartCount.editText =
            if (floatValue.last().getFloat() > 0.0f) value.toString() else floatValue.first()
    }

    private class TextChangedListener(private val weakReference: WeakReference<CartCountFragment>) : TextWatcher,
        TextView.OnEditorActionListener {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // Whitespace-only text counts as blank, so it keeps done disabled.
            weakReference.get()?.binding?.done?.isEnabled =
                p0.isNullOrBlank().not()
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun onEditorAction(p0: TextView?, p1: Int, ev: KeyEvent?): Boolean {
            if (p1 == EditorInfo.IME_ACTION_DONE) {
                weakReference.get()?.recalculate()
            }
            // Returning false leaves the action unconsumed, so the default handling of the done
            // key still runs.
            return false
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.close.setOnClickListener(listener)
        binding.done.setOnClickListener(listener)
    }

    // Rounds the entered amount down to a whole number of steps
    private fun recalculate() {
        // With no product in the view model, the typed text is left unrounded.
        productDetailViewModel.cartCountProduct?.let {
            val newCount = binding.cartCount.text.getFloat()
            // This holds a whole number of steps. With step 0.5 and entry 1.7, 3.4 truncates to 3
            // and the field shows 1.5. A thousandth of a step is added first, as Float division
            // gives 12.999999 for 1.3 with step 0.1.
            val stepRemainder = (newCount / it.step + 0.001f).toInt()
            setCartCountText(stepRemainder * it.step)
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == binding.done.id) {
            recalculate()
            // Without a product, nothing is stored or notified, but the fragment still closes
            // below.
            productDetailViewModel.cartCountProduct?.let {
                if (isFavorite) {
                    // Counts are stored in steps, not units: 1.5 with step 0.5 stores 3. The text
                    // has already been rounded down to a whole number of steps by recalculate.
                    it.favoriteCount = binding.cartCount.text.getFloat() / it.step
                } else {
                    it.cartCount = binding.cartCount.text.getFloat() / it.step
                }

                (targetFragment as? CartCountListener)?.onItemCartCountChanged()
                    ?: (baseActivity as? MainActivity)?.manageProductInCart(it, true)
            }
        }
        // Runs for the close button and the done button alike, so both dismiss the fragment.
        baseActivity.onBackPressed()
    }

    override fun getData() {
        // The fragment loads nothing, because all its data comes from the shared view model.
        return
    }

    override val destroyView: Boolean get() {
        return true
    }

    override val setupUI: Boolean get() {
        return true
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }
}
