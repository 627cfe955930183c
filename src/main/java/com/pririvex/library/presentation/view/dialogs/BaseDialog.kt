/*
 * Base for bottom-sheet dialogs that lightens the backdrop dim, and on show paints the sheet with
 * the theme's container color and opens it fully expanded. Subclasses fill their views in
 * readyToShow, which runs from the show listener after this styling, or without it if the sheet
 * view is not found.
 */
package com.pririvex.library.presentation.view.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pririvex.library.R
import com.pririvex.library.utils.fetchAccentColor

abstract class BaseDialog : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            it.window?.setDimAmount(0.1f)
            it.setOnShowListener { dialog ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.let { sheet ->
                    sheet.setBackgroundColor(bottomSheetDialog.context.fetchAccentColor(R.attr.colorContainer))
                    BottomSheetBehavior.from(sheet).apply {
                        // Peek height only matters once the sheet collapses, since the next line
                        // forces it expanded.
                        peekHeight = resources.getDimensionPixelOffset(R.dimen.address_map_peek_height)
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
                readyToShow()
            }
        }
    }

    abstract fun readyToShow()
}
