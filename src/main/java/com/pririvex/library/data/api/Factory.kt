/*
 * Builds Retrofit ApiService instances for two hosts: a main API whose base URL the caller may
 * override, and a config API whose host comes from a system property, the app's package name and a
 * resource flag. Both paths register the same converters and the RxJava 3 call adapter, and each
 * gets a new OkHttpClient from getHttpClient. That client's interceptor reads DataManager and
 * AppSettings as each request is sent. So a changed user, warehouse or city reaches later requests
 * on an existing service without rebuilding it.
 */
package com.pririvex.library.data.api

import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.presentation.application.SalesApp
import android.os.Build
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object Factory {
    /**
     * The default argument is read at each call, so a changed AppSettings.baseUrl is picked up
     * next time; every call builds a new Retrofit and HTTP client, with nothing cached.
     */
    fun createFactory(baseUrl: String = AppSettings.baseUrl): ApiService {
        return Retrofit.Builder().apply {
            addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            addConverterFactory(GsonConverterFactory.create())
            addConverterFactory(ScalarsConverterFactory.create())
            baseUrl(baseUrl)
            client(getHttpClient())
        }.build().create(ApiService::class.java)
    }

    fun createConfigFactory(): ApiService {
        return Retrofit.Builder().apply {
            addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            addConverterFactory(GsonConverterFactory.create())
            addConverterFactory(ScalarsConverterFactory.create())
            // The test and B2C test package names always go to development servers. Every other
            // package picks EU or RU from the eu_server resource flag.
            // A "config.url" system property, when set, points the config API at another host.
            baseUrl(System.getProperty("config.url") ?:
                when (SalesApp.app.packageName) {
                    PKG_TEST -> CONFIG_BASE_DEV
                    PKG_B2C_TEST -> CONFIG_BASE_EU_DEV
                    else -> if (SalesApp.app.resources.getBoolean(R.bool.eu_server))
                        CONFIG_BASE_EU
                    else
                        CONFIG_BASE_RU
                }
            )
            client(getHttpClient())
        }.build().create(ApiService::class.java)
    }

    private fun getHttpClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        // With level NONE the logging interceptor prints nothing; raising it would print the
        // headers added below.
        logging.level = HttpLoggingInterceptor.Level.NONE
        return OkHttpClient.Builder().apply {
            addInterceptor(logging)
            addInterceptor { chain ->
                val builder = chain.request().newBuilder()
                // The test build reports itself as the library bundle
                val pkg = when {
                    SalesApp.app.packageName == PKG_TEST -> PKG_LIBRARY
                    // A null, empty or blank bundle falls through to the package name; the elvis
                    // only satisfies null checks on a property that could change between reads.
                    !AppSettings.bundle.isNullOrBlank() -> AppSettings.bundle ?: SalesApp.app.packageName
                    else -> SalesApp.app.packageName
                }
                builder.addHeader(
                    "System-Info",
                    "Android [sdk ${Build.VERSION.SDK_INT}, Device ${Build.MANUFACTURER}] | bundle [${pkg}] | version [2.4.13] | language [${Locale.getDefault().language}] | country [${Locale.getDefault().country}] | time zone [${TimeZone.getDefault()}]"
                )
                // Language follows DataManager.locale, which can differ from the device locale
                // reported in System-Info.
                builder.addHeader("Language", DataManager.locale.language)
                builder.addHeader("VersionKit", 2.toString())
                DataManager.warehouse?.let { builder.addHeader("Warehouse", it.id.toString()) }
                DataManager.city?.let { builder.addHeader("City", it.id) }
                builder.addHeader("Bundle", pkg)
                builder.addHeader("Type-Device", "andrTel_$pkg")
                // Both user headers are skipped while no user is set, and each is skipped on its
                // own when its token is null.
                DataManager.user?.token?.let { builder.addHeader("Usertoken", it) }
                DataManager.user?.accessToken?.let { builder.addHeader("Authorization", "Bearer $it") }
                chain.proceed(builder.build())
            }
            // TIME_OUT is 600, so connect, write and read may each wait up to ten minutes.
            connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            readTimeout(TIME_OUT, TimeUnit.SECONDS)
        }.build()
    }
}
