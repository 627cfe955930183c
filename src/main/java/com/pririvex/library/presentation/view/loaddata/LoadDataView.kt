/*
 * Base contract that the other views here extend: loading indicator toggles, ApiError reporting
 * and access to a Context.
 */
package com.pririvex.library.presentation.view.loaddata

import android.content.Context
import com.google.zxing.WriterException
import com.pririvex.library.data.model.ApiError

interface LoadDataView {
    fun showLoading()
    fun hideLoading()
    @Throws(WriterException::class)
    fun showError(message: ApiError)
    fun context(): Context
}
