/*
 * Robolectric tests of list filters and the events calendar in the app. filterBy takes a list
 * screen through the filter flow: it opens the filter, picks a name and a value, confirms, and
 * waits for the accept button to show the server's count. textsOf reads the drawn texts inside one
 * fragment only. The calendar test checks the requests in the server's log and the events shown.
 */
package com.pririvex.library.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pririvex.library.AppHost
import com.pririvex.library.R
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.presentation.view.fragments.BranchesFragment
import com.pririvex.library.presentation.view.fragments.FilterFragment
import com.pririvex.library.presentation.view.fragments.FilterSelectionFragment
import com.pririvex.library.presentation.view.fragments.NewsFragment
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 30 and 36 against the stand-in: news filters, the events calendar and the branch filter. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class FiltersJobsTest {

    @Before
    fun clean() = forgetDeliveryChoices()

    /** The shown texts of [fragment]'s own view. */
    private fun textsOf(fragment: Fragment): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(fragment.requireView())
        return out
    }

    /**
     * On the list [screen], opens its filter and picks [value] of the filter [name], as a person
     * taps them; the filter screen's button then counts the matches the server finds.
     */
    private fun AppHost.filterBy(screen: Fragment, name: String, value: String, matches: Int) {
        // runUntil gives false on timeout, which this assert turns into a failure.
        assertTrue("the filter icon shows", runUntil { screen.requireView().findViewById<View>(R.id.titleFilterIcon).isShown })
        // Tapped again, as a person does, until the screen has its filters and opens them.
        assertTrue(runUntil { fragments().any { it is FilterFragment } || screen.requireView().findViewById<View>(R.id.titleFilterIcon).performClick() && false })
        assertTrue(shows(name))
        tap(name)
        assertTrue(runUntil { fragments().any { it is FilterSelectionFragment } })
        assertTrue(shows(value))
        tap(value)
        // The first selection fragment's done button confirms the picked value.
        fragments().filterIsInstance<FilterSelectionFragment>().first().requireView().findViewById<View>(R.id.done).performClick()
        assertTrue(runUntil { fragments().none { it is FilterSelectionFragment } })
        val accept = fragments().filterIsInstance<FilterFragment>().first().requireView().findViewById<TextView>(R.id.accept)
        // The trimmed accept text must end in a newline followed by the count, e.g. "\n1" for one
        // match.
        assertTrue("the matches are counted: ${accept.text}", runUntil { accept.text.toString().trim().endsWith("\n$matches") })
    }

    @Test
    fun job30_aNewsFilterCountsTheArticlesWithThatProp() = AppHost().use { host ->
        host.storedUser(null)
        host.toMain().openScreen(TabBarType.article_categories, "News", "1", "CABINET")
        assertTrue(host.runUntil { host.fragments().any { it is NewsFragment } })
        // The news filters come from this request, which must be in the server's log.
        assertTrue(host.requested("GET /news_props"))
        host.filterBy(host.fragments().filterIsInstance<NewsFragment>().first(), "Topic", "Stores", 1)
    }

    @Test
    fun job30_theCalendarShowsTheEventsOfTheChosenDay() = AppHost().use { host ->
        host.storedUser(null)
        host.toMain().openScreen(TabBarType.calendar, "Events", null, "CABINET")
        assertTrue(host.runUntil { host.fragments().any { it is NewsFragment } })
        // First waits for a calendar request with two numeric segments after /calendar/0/.
        assertTrue(host.runUntil { host.server.requestLog.any { it.matches(Regex("GET /calendar/0/\\d+/\\d+")) } })
        assertTrue("today's events are loaded", host.shows("Farmers market on the square"))
        // Once the events show, a request with three numeric segments must be logged as well.
        assertTrue(host.server.requestLog.any { it.matches(Regex("GET /calendar/0/\\d+/\\d+/\\d+")) })
    }

    @Test
    fun job36_theBranchFilterCountsThePlacesWithThatService() = AppHost().use { host ->
        host.storedUser(null)
        host.toMain().openScreen(TabBarType.depart, "Shops", null, "CABINET")
        assertTrue(host.shows("Stores"))
        host.tap("Stores")
        assertTrue(host.runUntil { host.fragments().any { it is BranchesFragment } })
        val branches = host.fragments().filterIsInstance<BranchesFragment>().first()
        // Both stores must be drawn inside the branches fragment's own view before filtering, so
        // the count below follows a loaded list.
        assertTrue(host.runUntil { listOf("Springfield store", "Shelbyville store").all { it in textsOf(branches) } })
        host.filterBy(branches, "Services", "Open late", 1)
    }
}
