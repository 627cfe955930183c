package com.pririvex.library.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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


/** Runs the start chain, lets it settle (it may start MainActivity once more) and returns the live main screen. */
private fun AppHost.liveMainT3(): MainActivity {
    toMain()
    runUntil(2_500) { false }
    return current as MainActivity
}

/** Job 4: the home screen shows the blocks of `screens?place=home`; a banner opens what it links to. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp") // tall enough for every block to be laid out
class HomeJobsTest {

    /** The shown view with exactly [text], climbing to the first ancestor that takes clicks. */
    private fun clickable(root: View, text: String): View? {
        fun find(v: View): View? {
            if (!v.isShown) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v = find(root)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        return v
    }


    @Test
    fun aBannerOpensTheCategoryItLinksTo() = AppHost().use { host ->
        val main = host.liveMainT3()
        assertTrue(host.runUntil(5_000) { clickable(main.window.decorView, "Citrus week") != null })
        clickable(main.window.decorView, "Citrus week")!!.performClick()
        assertTrue(host.texts().toString(), host.runUntil(5_000) {
            host.fragments().lastOrNull() is MenuSectionFragment && host.texts().containsAll(listOf("Oranges 1 kg", "Lemons 500 g"))
        })
        assertFalse("only the linked category's products", "Strawberries" in host.texts())
    }
}
