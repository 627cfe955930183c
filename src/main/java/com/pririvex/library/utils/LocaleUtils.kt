/*
 * Builds a Context whose resources use a chosen locale and returns it wrapped in LocaleUtils.
 */
package com.pririvex.library.utils

import android.content.Context
import android.content.ContextWrapper
import android.os.LocaleList
import java.util.Locale

class LocaleUtils(base: Context) : ContextWrapper(base) {

    companion object {
        fun updateLocale(c: Context, localeToSwitchTo: Locale): ContextWrapper {
            var context = c
            val resources = context.resources
            val configuration = resources.configuration

            val localeList = LocaleList(localeToSwitchTo)
            // Also changes the process-wide default LocaleList, not just this context.
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            // Returns a new context built on the changed configuration.
            context = context.createConfigurationContext(configuration)

            return LocaleUtils(context)
        }
    }
}
