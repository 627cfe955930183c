// Stand-in for com.google.android.gms.wallet.AutoResolveHelper (play-services-wallet, Google Pay), which no
// registry here serves. It is a stand-in, written from how this project calls it: Google Pay is a
// billing service, so this stand-in never pays. resolveTask shows no
// payment sheet and delivers no result, as when the user backs out of it; getStatusFromIntent
// reads a status only from an intent whose extra EXTRA_STATUS_CODE a test put there itself.
package com.google.android.gms.wallet

import android.app.Activity
import android.content.Intent
import androidx.annotation.VisibleForTesting
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task

object AutoResolveHelper {
    /** The result code of a failed resolution: Activity.RESULT_FIRST_USER, the first after OK and CANCELED. */
    const val RESULT_ERROR = 1

    @VisibleForTesting
    const val EXTRA_STATUS_CODE = "com.google.android.gms.wallet.AutoResolveHelper.status"

    /**
     * The library reports back to onActivityResult under requestCode; here nothing ever arrives.
     */
    @JvmStatic
    fun <T> resolveTask(task: Task<T>, activity: Activity, requestCode: Int) {
    }

    @JvmStatic
    fun getStatusFromIntent(data: Intent?): Status? =
        if (data?.hasExtra(EXTRA_STATUS_CODE) == true) Status(data.getIntExtra(EXTRA_STATUS_CODE, 0)) else null
}
