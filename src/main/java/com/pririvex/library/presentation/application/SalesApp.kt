/*
 * Android application class that, when the process starts, publishes itself through a static
 * handle, bumps a run counter and sets up Firebase, optionally Places, and at most one analytics
 * backend chosen by string resources. The two API service fields are built during construction,
 * before onCreate runs. Which map and metrics setup runs depends only on resource values, so the
 * same code serves builds with different resources.
 */
package com.pririvex.library.presentation.application

import android.app.Application
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.google.android.libraries.places.api.Places
import com.google.firebase.FirebaseApp
import com.pririvex.library.R
import com.pririvex.library.data.api.ApiService
import com.pririvex.library.data.api.Factory
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.utils.ui.RateDataManager
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class SalesApp: Application() {

    var apiService: ApiService = Factory.createFactory()
    var apiServiceNew: ApiService = Factory.createFactory(AppSettings.baseUrlNew)

    companion object {

        // Set only in onCreate; because it is lateinit, reading it before then throws, and the
        // private setter keeps every other class from reassigning it.
        lateinit var app: SalesApp
            private set
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before the remaining setup so anything called later in onCreate can already
        // reach SalesApp.app.
        app = this

        RateDataManager.addRunCount()
        FirebaseApp.initializeApp(this)

        // Places is initialised only when map_type is exactly "google"; any other value skips it.
        if(getString(R.string.map_type) == "google"){
            Places.initializeWithNewPlacesApiEnabled(this, getString(R.string.key_map))
        }

        val metricKey = getString(R.string.metric_key)
        // The metric_type resource selects a single analytics setup; "google" and any unmatched
        // value configure nothing here.
        when(getString(R.string.metric_type)){
            "amplitude" -> {
                // Stored in AppSettings for use elsewhere; events are flushed once 20 are queued
                // or every 50000 ms (50 s).
                AppSettings.amplitude = Amplitude(
                    Configuration(
                        apiKey = metricKey,
                        context = this,
                        flushQueueSize = 20,
                        flushIntervalMillis = 50000
                    )
                )
            }
            "yandex" -> {
                // Enables location tracking and does not treat the first activation as an update.
                val config = YandexMetricaConfig.newConfigBuilder(metricKey)
                    .withLocationTracking(true)
                    .handleFirstActivationAsUpdate(false)
                    .build()
                YandexMetrica.activate(this, config)
                YandexMetrica.enableActivityAutoTracking(this)
            }
            "google" -> {

            }
        }
    }

}
