package com.pririvex.library

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app as its host does and prints each screen reached with its visible texts.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() = AppHost().use { host ->
        var last = ""
        fun show() {
            val screen = host.current.javaClass.simpleName + host.fragments().joinToString("") { " > " + it.javaClass.simpleName }
            // onStep runs every loop turn, so only a change of screen is printed.
            if (screen != last) {
                last = screen
                println("== $screen")
                host.texts().forEach { println("   $it") }
            }
        }
        // The start chain fails the test with the server's request log if the main screen never
        // shows.
        host.toMain { show() }
        // Prints the final screen, in case it appeared on the very last turn.
        show()
    }
}
