/*
 * Delivers the login code step with a sign-up flag, message and code. Also delivers the loaded
 * user and reports that the user was deleted.
 */
package com.pririvex.library.presentation.view.loaddata

import com.google.zxing.WriterException
import com.pririvex.library.data.model.User

interface UserDataView : LoadDataView {
    fun renderLoginCode(needSignUp: Boolean, message: String?, code: String?)
    @Throws(WriterException::class)
    fun renderUser(user: User)
    fun userDeleted()
}
