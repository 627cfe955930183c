/*
 * Runs a map search with the current search text, posting the work to the UI thread because a
 * Timer calls run on its own thread.
 */
package com.pririvex.library.presentation.view.activities

import java.util.TimerTask

class SearchTask(private val activity: OrderMapActivity): TimerTask() {
    override fun run() {
        activity.apply {
            runOnUiThread {
                mapInteraction?.search(searchEt?.text.toString())
            }
        }
    }
}
