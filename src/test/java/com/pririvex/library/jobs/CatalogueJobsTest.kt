package com.pririvex.library.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.pririvex.library.AppHost
import com.pririvex.library.presentation.view.activities.MainActivity
import com.pririvex.library.R
import com.pririvex.library.data.model.TabBarType
import com.pririvex.library.presentation.view.fragments.MenuFragment
import com.pririvex.library.presentation.view.fragments.MenuSectionFragment
import com.pririvex.library.presentation.view.fragments.ProductDetailFragment
import org.junit.Assert.assertEquals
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

/** Jobs 5 (categories), 6 (product list, search, filter) and 7 (scan a barcode to the product). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h4000dp")
class CatalogueJobsTest {

    private val products = listOf("Oranges 1 kg", "Lemons 500 g", "Strawberries", "Rye bread", "Croissant", "Apple juice 1 l")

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

    private fun alerts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.id == R.id.snackbar_text && v is TextView) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    private fun shownProducts(host: AppHost) = host.texts().filter { it in products }.distinct()

    @Test
    fun aCategoryShowsItsSubcategoriesAndATapListsTheirProducts() = AppHost().use { host ->
        val main = host.liveMainT3()
        main.openScreen(TabBarType.productcategory, "Fruit", "1", "TEST")
        assertTrue(host.texts().toString(), host.runUntil(5_000) {
            host.fragments().lastOrNull() is MenuFragment && host.texts().containsAll(listOf("Citrus", "Berries"))
        })
        assertTrue("GET /category/list/1" in host.server.requestLog)
        assertFalse("another branch's category is not listed", "Bakery" in host.texts())

        clickable(main.window.decorView, "Berries")!!.performClick()
        assertTrue(host.texts().toString(), host.runUntil(5_000) {
            host.fragments().lastOrNull() is MenuSectionFragment && "Strawberries" in host.texts()
        })
        assertEquals(listOf("Strawberries"), shownProducts(host))
    }

    @Test
    fun searchFromTheHomeBlockListsTheMatchingProducts() = AppHost().use { host ->
        val main = host.liveMainT3()
        main.findViewById<View>(R.id.searchBtn).let { var v: View? = it; while (v != null && !v.hasOnClickListeners()) v = v.parent as? View; v!! }.performClick()
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is MenuSectionFragment })
        val field = host.fragments().last().requireView().findViewById<EditText>(R.id.search)
        field.setText("bread")
        assertTrue(host.texts().toString(), host.runUntil(5_000) { "Rye bread" in host.texts() })
        assertEquals(listOf("Rye bread"), shownProducts(host))
    }

    @Test
    fun aScannedBarcodeOpensItsProductAndAnUnknownOneSaysSo() = AppHost().use { host ->
        val main = host.liveMainT3()
        main.onBarcodeScanned("4600000000201")
        assertTrue(host.runUntil(5_000) { host.fragments().lastOrNull() is ProductDetailFragment && "Rye bread" in host.texts() })

        main.onBarcodeScanned("0000000000000")
        assertTrue(alerts(main).toString(), host.runUntil(5_000) { main.getString(R.string.no_search) in alerts(main) })
    }
}
