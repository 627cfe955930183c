package com.pririvex.library

import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.presentation.view.fragments.RequestFragment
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
        host.launch()
        val seen = mutableListOf<String>()
        fun show() {
            val a = host.current
            val screen = a.javaClass.simpleName + (a as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager
                ?.fragments?.filter { it.isVisible }?.joinToString("") { " > " + it.javaClass.simpleName }.orEmpty()
            if (seen.lastOrNull() != screen) {
                seen += screen
                println("== $screen")
                host.texts(a).forEach { println("   $it") }
            }
        }
        host.runUntil {
            show()
            // The first run asks for location and notifications: the person here skips both.
            (host.current as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.fragments
                ?.firstOrNull { it is RequestFragment && it.isVisible }?.let { host.click(R.id.skip) }
            host.current is MainActivity && host.texts().isNotEmpty()
        }
        show()
        check(host.current is MainActivity) { "the main screen did not show; last screen: ${seen.lastOrNull()}; requests: ${host.server.requestLog}" }
    }
}
