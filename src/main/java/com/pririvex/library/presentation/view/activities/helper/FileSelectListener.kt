/*
 * Callback contract that hands a chosen java.io.File to its implementer.
 */
package com.pririvex.library.presentation.view.activities.helper

import java.io.File

interface FileSelectListener {
    fun onFileSelected(file: File)
}
