/*
 * Drives the real main activity under Robolectric through AppHost, which `use` closes when each
 * test ends. Every check polls runUntil for up to 5,000 ms. The banner test taps a banner and
 * waits for the category screen it leads to. The story test first adds a block to the seed's home
 * screen.
 */
package com.pririvex.library.jobs

import com.pririvex.library.liveMain
import com.pririvex.library.clickable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonParser
import com.pririvex.library.AppHost
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.presentation.view.fragments.MainFragment
import com.pririvex.library.presentation.view.fragments.MenuSectionFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 4: the home screen shows the blocks of `screens?place=home`; a banner opens what it links to. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp") // tall enough for every block to be laid out
class HomeJobsTest {

    @Test
    fun aBannerOpensTheCategoryItLinksTo() = AppHost().use { host ->
        val main = host.liveMain()
        // The wait's result is asserted, so a banner that never appears fails here. Without it,
        // the `!!` on the next line would throw a bare null error instead.
        assertTrue(host.runUntil(5_000) { clickable(main.window.decorView, "Citrus week") != null })
        clickable(main.window.decorView, "Citrus week")!!.performClick()
        assertTrue(host.texts().toString(), host.runUntil(5_000) {
            host.fragments().lastOrNull() is MenuSectionFragment && host.texts().containsAll(listOf("Oranges 1 kg", "Lemons 500 g"))
        })
        assertFalse("only the linked category's products", "Strawberries" in host.texts())
    }

    /**
     * The block goes into the seed before liveMain, so it is there from the home screen's first
     * load. Its item's file is JSON null, so the story has no picture; the test expects it listed
     * next to "Citrus week" all the same.
     */
    @Test
    fun aStoryThatHasNoPictureShowsWithTheOtherBlocks() = AppHost().use { host ->
        host.seed().getAsJsonObject("screens").getAsJsonArray("home").add(JsonParser.parseString(
            """{"type": "media", "element": {"type": "story", "id": "50", "name": "Stories", "view_type": 0, "items": [{"id": 6, "name": "Spring menu", "file": null}]}}"""))
        host.liveMain()
        assertTrue(host.texts().toString(), host.runUntil(5_000) { host.texts().containsAll(listOf("Citrus week", "Spring menu")) })
    }
}
