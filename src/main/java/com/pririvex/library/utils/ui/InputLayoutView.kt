/*
 * Provides a bordered input widget that shows either an editable field or a read-only text view,
 * chosen once from XML attributes in the constructor, and sends text, hint and enable calls to
 * whichever one is active. The border, text colour and end icon depend on three inputs: the valid
 * flag, an error request and the field's focus, and setBgr is the shared fallback. In phone mode a
 * PhoneTextWatcher rewrites each edit through a mask. Focusing an empty field prefills a dialing
 * code, and the watcher is detached around that prefill. An optional second watcher shows or hides
 * a clear button.
 */
package com.pririvex.library.utils.ui

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.databinding.ItemInputViewBinding
import com.pririvex.library.utils.fetchAccentColor
import com.pririvex.library.utils.formatPhone
import com.pririvex.library.utils.getDigitsFromStr
import com.pririvex.library.utils.phoneMask
import com.pririvex.library.utils.unmask

import java.lang.ref.WeakReference

class InputLayoutView : InputLayoutBase, View.OnFocusChangeListener {
    /**
     * True uses the editable field and false the read-only text view. The read, write and hint
     * methods branch on it, but the listener, input-type, line, length and error methods always
     * target the editable field.
     */
    private var isEditText = true

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        isEditText = true
        binding = ItemInputViewBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_input_view, this, true)
        )
        // Without attributes none of this configuration runs, so phone formatting, hints and the
        // visibility of both children stay as the layout inflates them.
        attrs?.let {
            val typedArray =
                context.theme.obtainStyledAttributes(attrs, R.styleable.InputViewAttr, 0, 0)
            // -1 stands for no colour given and is checked before each setHintTextColor call, so a
            // colour whose int value is -1 cannot be applied this way.
            val hintTextColor =
                typedArray.getColor(R.styleable.InputViewAttr_hintTextColor, -1)


            isEditText = typedArray.getBoolean(R.styleable.InputViewAttr_isEditText, isEditText)
            val drawableEnd = typedArray.getDrawable(R.styleable.InputViewAttr_drawableEnd)
            val singleLine = typedArray.getBoolean(R.styleable.InputViewAttr_singleLine, true)
            showPhoneHint = typedArray.getBoolean(R.styleable.InputViewAttr_phoneHint, false)
            val showPasswordToggle = typedArray.getBoolean(R.styleable.InputViewAttr_showPassword, false)
            val maxLength = typedArray.getInt(R.styleable.InputViewAttr_maxLength, Integer.MAX_VALUE)

            // The filter is built here but applied only in phone mode; other fields get a limit
            // through setMaxLength.
            val maxLengthFilter = arrayOf(InputFilter.LengthFilter(maxLength))

            binding.showPassword.visibility = if (showPasswordToggle) View.VISIBLE else View.GONE
            binding.field.maxLines = if (singleLine) 1 else Integer.MAX_VALUE
            binding.fieldText.maxLines = if (singleLine) 1 else Integer.MAX_VALUE
            binding.field.visibility = if (isEditText) View.VISIBLE else View.GONE
            binding.fieldText.visibility = if (isEditText) View.GONE else View.VISIBLE

            if (showPasswordToggle) {
                // Checked hides the characters with the password transformation, and unchecked
                // shows them.
                binding.showPassword.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        binding.field.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    } else {
                        binding.field.transformationMethod =
                            HideReturnsTransformationMethod.getInstance()
                    }
                    // Swapping the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    binding.field.setSelection(binding.field.length())
                }
            }
            if (showPhoneHint) {
                binding.field.filters = maxLengthFilter
            }

            if (isEditText) {
                binding.field.inputType = typedArray.getInt(
                    R.styleable.InputViewAttr_inputType, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                )
                binding.field.imeOptions = typedArray.getInt(
                    R.styleable.InputViewAttr_imeOptions, EditorInfo.IME_ACTION_DONE
                )

                binding.field.typeface = ResourcesCompat.getFont(context, R.font.font_semi_bold)
                binding.field.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableEnd, null)
                // Registering itself keeps the border and text colour in step with focus and
                // enables the phone prefill.
                binding.field.onFocusChangeListener = this
                // Called only in this branch, so the read-only variant never gets a phone watcher
                // from XML.
                runPhoneFormatting()
            } else {
                binding.fieldText.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, drawableEnd, null
                )
            }

            if (isEditText) {
                binding.field.hint = typedArray.getText(R.styleable.InputViewAttr_hint)
                if (hintTextColor != -1) {
                    binding.field.setHintTextColor(hintTextColor)
                }
            } else {
                binding.fieldText.hint = typedArray.getText(R.styleable.InputViewAttr_hint)
                if (hintTextColor != -1) {
                    binding.fieldText.setHintTextColor(hintTextColor)
                }
            }

            typedArray.recycle()
        }
        // Fresh ids stop several instances in one layout from sharing child ids, which Android
        // uses to save and restore view state.
        binding.field.id = View.generateViewId()
        binding.fieldText.id = View.generateViewId()
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        setBgr()
        // Every focus change resets the text colour, which clears any red set by showError.
        binding.field.setTextColor(context.fetchAccentColor(R.attr.colorTextBase))
        // Prefill an empty phone field with the project's dialing code
        if (isEditText && showPhoneHint && hasFocus && binding.field.text.isNullOrBlank()) {
            // The watcher is re-added right after, so the prefill is not run through the mask.
            // With no project or dialing code, the field gets whatever formatPhone returns for an
            // empty builder.
            binding.field.removeTextChangedListener(phoneTextWatcher)
            binding.field.setText(
                formatPhone(StringBuilder(getDigitsFromStr(AppSettings.project?.dialingCode ?: "")))
            )
            binding.phoneHint.visibility =
                if (binding.field.text.isNullOrBlank()) View.GONE else View.VISIBLE
            binding.field.addTextChangedListener(phoneTextWatcher)
        }
    }

    private val binding: ItemInputViewBinding

    private var isValid = false
    private var showPhoneHint = false
    private var phoneTextWatcher: PhoneTextWatcher? = null


    /**
     * Clears any error first, then sets the end drawable to the check icon or nothing, which also
     * drops a drawableEnd set from XML.
     */
    fun setValid(isValid: Boolean) {
        this.isValid = isValid
        showError(false)
        if (isEditText) {
            binding.field.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, if (this.isValid) R.drawable.ic_check else 0, 0
            )
        } else {
            binding.fieldText.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, if (this.isValid) R.drawable.ic_check else 0, 0
            )
        }
        setBgr()
    }

    /**
     * Valid wins over focused, and focused wins over unfocused. The focused branch also moves the
     * cursor to the end as a side effect.
     */
    private fun setBgr() {
        binding.fieldBkg.setBackgroundResource(
            if (isValid) {
                R.drawable.background_border_active
            } else if (binding.field.isFocused) {
                binding.field.setSelection(binding.field.text.length)
                R.drawable.background_border_grey
            } else {
                R.drawable.background_border_no_focus
            }
        )
    }

    /**
     * Only the editable field's colour and icon change, even when the read-only view is shown.
     * Passing false clears the end icon, including a check from setValid, and lets setBgr decide
     * the border again.
     */
    fun showError(showError: Boolean = true, withIcon: Boolean = true) {
        binding.field.setTextColor(
            if (showError) ContextCompat.getColor(
                context, R.color.colorRed
            ) else context.fetchAccentColor(R.attr.colorTextBase)
        )
        if (showError) {
            binding.fieldBkg.setBackgroundResource(R.drawable.background_border_red)
        } else {
            setBgr()
        }
        binding.field.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, if (showError && withIcon) R.drawable.ic_error else 0, 0
        )
    }

    val editTextView: EditText get() = binding.field

    /**
     * The result is trimmed, unlike editText, which returns the editable field's raw text in
     * either mode.
     */
    override fun readText(): String {
        return if (isEditText) binding.field.text.toString().trim() else binding.fieldText.text.toString()
            .trim()
    }

    override fun writeText(text: String?) {
        if (isEditText) {
            binding.field.setText(text)
        } else {
            binding.fieldText.setText(text)
        }
    }

    /**
     * The setter puts the cursor at the end after replacing the text.
     */
    var editText: String?
        get() = binding.field.text.toString()
        set(text) {
            binding.field.setText(text)
            binding.field.setSelection(binding.field.length())
        }

    override fun writeHint(hint: String?) {
        if (isEditText) {
            binding.field.hint = hint
        } else {
            binding.fieldText.hint = hint
        }
    }

    override fun readHint(): String {
        return if (isEditText) binding.field.hint.toString() else binding.fieldText.hint.toString()
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        binding.field.addTextChangedListener(watcher)
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        binding.field.setOnEditorActionListener(listener)
    }

    fun setEditTextEnable(isEnable: Boolean) {
        binding.field.isEnabled = isEnable
        // Disabling dims the field and the phone hint to 60% opacity instead of hiding them.
        binding.phoneHint.alpha = if (isEnable) 1.0f else 0.6f
        binding.field.alpha = if (isEnable.not()) 0.6f else 1.0f
    }

    fun setTextViewEnable(isEnable: Boolean) {
        binding.fieldText.isEnabled = isEnable
        binding.fieldText.alpha = if (isEnable) 1.0f else 0.6f
    }

    fun setInputType(type: Int) {
        binding.field.inputType = type
    }

    fun setSingleLine(singleLine: Boolean) {
        binding.field.maxLines = if (singleLine) 1 else Integer.MAX_VALUE
    }

    fun setPhoneType(isPhone: Boolean) {
        showPhoneHint = isPhone
        runPhoneFormatting()
    }

    fun setMaxLength(maxLengths: Int) {
        // Replaces every existing filter on the field, including the one set for phone mode.
        binding.field.filters = arrayOf(InputFilter.LengthFilter(maxLengths))
    }

    /**
     * True limits key input to digits, spaces, hyphens and parentheses and attaches a new
     * PhoneTextWatcher. False hides the phone hint and detaches the watcher currently held in
     * phoneTextWatcher.
     */
    private fun runPhoneFormatting() {
        if (showPhoneHint) {
            binding.field.keyListener = DigitsKeyListener.getInstance("() -0123456789")
            phoneTextWatcher = PhoneTextWatcher(WeakReference(this))
            binding.field.addTextChangedListener(phoneTextWatcher)
        } else {
            binding.phoneHint.visibility = View.GONE
            binding.field.removeTextChangedListener(phoneTextWatcher)
        }
    }

    /**
     * The clear button is shown only while the field holds non-blank text; clicking it calls
     * setText with an empty string.
     */
    fun activateClear() {
        addTextChangedListener(ClearTextWatcher(WeakReference(this)))
        binding.clear.setOnClickListener { setText("") }
    }

    /**
     * The watcher reaches the view only through get(), so once the view is gone it writes nothing
     * to it.
     */
    private class PhoneTextWatcher(val weakRef: WeakReference<InputLayoutView>) :
        TextWatcher {
        // Set while the watcher rewrites the field itself, so that change is not reformatted
        private var isUpdating = false
        /**
         * Holds the unmasked text from the watcher's last own rewrite. Comparing its length with
         * the new text tells growth from deletion.
         */
        private var old = ""
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val str = unmask(s.toString())
            var mask: String? = ""

            // This pass was caused by the watcher's own setText below. It records the result as
            // the new baseline and returns instead of reformatting its own output.
            if (isUpdating) {
                old = str
                isUpdating = false
                return
            }

            // Walk the mask: literal characters are copied, '#' slots take the next digit
            var i = 0
            for (m in phoneMask(str).toCharArray()) {
                // Literal mask characters are copied while growing. While shrinking or keeping the
                // same digit count, they are copied only until every digit is placed, so a trailing
                // literal is not re-added and deletion can pass it.
                if ((m != '#' && str.length > old.length) || (m != '#' && str.length <= old.length && str.length != i)) {
                    mask += m
                    continue
                }
                // A '#' slot past the last character ends the walk, so the mask is filled only as
                // far as the input goes. For example, with old at 123 and a mask such as (###)
                // ###, typing to 1234 yields (123) 4. Deleting from 1234 to 123 yields (123,
                // because the closing parenthesis follows the last placed digit and is skipped.
                try {
                    mask += str[i]
                } catch (e: Exception) {
                    break
                }
                i++
            }

            // The flag must be set before setText, because setText fires onTextChanged again on
            // this same watcher. The cursor then jumps to the end of the formatted text, wherever
            // the edit happened.
            isUpdating = true
            weakRef.get()?.binding?.field?.setText(mask)
            weakRef.get()?.binding?.field?.setSelection(mask?.length ?: 0)
            weakRef.get()?.binding?.phoneHint?.visibility =
                if (mask.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        override fun afterTextChanged(s: Editable) {}
    }

    private class ClearTextWatcher(val weakRef: WeakReference<InputLayoutView>) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            weakRef.get()?.binding?.clear?.visibility =
                if (s.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        override fun afterTextChanged(s: Editable) {}
    }
}
