/*
 * Tests DbHelper's tables directly: the stored user row, the offline cart, and favourites grouped
 * into collections. clean drops the four tables before each test, so no row carries over from an
 * earlier test. rawUserJson reads the user table's json column with a raw query that bypasses
 * getUser, so the test sees the text actually stored.
 */
package com.pririvex.library.data

import com.google.gson.Gson
import com.pririvex.host.AndroidKeyStoreStandIn
import com.pririvex.library.data.database.DbHelper
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The local schema of section F: the encrypted user row, the offline cart, favourites and collections. */
@RunWith(RobolectricTestRunner::class)
class DbHelperTest {

    @Before fun clean() {
        AndroidKeyStoreStandIn.install()
        listOf("user", "cart", "favorites", "collections").forEach { DbHelper.removeTable(it) }
    }

    /**
     * Returns only the first row, or null when the table is empty, as it is after setUser(null).
     */
    private fun rawUserJson(): String? = DbHelper.readableDatabase.rawQuery("SELECT json FROM user", arrayOf()).use {
        if (it.moveToNext()) it.getString(0) else null
    }

    @Test fun userRowIsEncryptedAndReadsBackEqual() {
        val user = User(id = 9, firstName = "Ann", email = "ann@shop.example", token = "tok-9", accessToken = "acc-9")
        DbHelper.setUser(user)
        val raw = rawUserJson()!!
        // The stored text must differ from plain Gson output, and none of the token, the access
        // token, the e-mail or the "token" key may appear in it. getUser must still return an
        // equal User.
        assertNotEquals(Gson().toJson(user), raw.trim())
        for (secret in listOf("tok-9", "acc-9", "ann@shop.example", "\"token\"")) assertFalse(secret, raw.contains(secret))
        assertEquals(user, DbHelper.getUser())

        DbHelper.setUser(null)
        assertNull(rawUserJson())
        assertNull(DbHelper.getUser())
    }

    @Test fun offlineCartAddsCountsAndRemovesAtZero() {
        DbHelper.manageProductInCart(Product(id = 11, name = "Tea", cartCount = 2f), skipCount = false)
        DbHelper.manageProductInCart(Product(id = 11, name = "Tea", cartCount = 1.5f), skipCount = false)
        DbHelper.manageProductInCart(Product(id = 12, name = "Jam", cartCount = 1f), skipCount = false)
        // Without skipCount each call adds to the existing amount, so product 11 has 2 + 1.5 =
        // 3.5. getCartCount() with no id counts rows (2), not amounts.
        assertEquals(3.5f, DbHelper.getCartCount(11L), 0f)
        assertEquals(2, DbHelper.getCartCount())

        // the count editor sends the new total (skipCount = true): it replaces, not adds
        DbHelper.manageProductInCart(Product(id = 11, name = "Tea", cartCount = 5f), skipCount = true)
        assertEquals(5f, DbHelper.getCartCount(11L), 0f)
        // Sorted by count, because the row order of getCart is not part of the assertion.
        assertEquals(listOf("Tea" to 5f, "Jam" to 1f), DbHelper.getCart().map { it.name to it.cartCount }.sortedByDescending { it.second })

        // A replacing count of 0 deletes the row, so only product 12 remains.
        DbHelper.manageProductInCart(Product(id = 11, name = "Tea", cartCount = 0f), skipCount = true)
        assertEquals(listOf(12L), DbHelper.getCart().map { it.id })
        DbHelper.clearCart()
        assertEquals(0, DbHelper.getCartCount())
    }

    @Test fun favouritesLiveInTheirCollection() {
        val gifts = DbHelper.addEditCollection(-1, "Gifts")
        val other = DbHelper.addEditCollection(-1, "Other")
        assertNotEquals(gifts, other)
        // Collection 0 receives product 21 twice, with counts 1 and then 2, so the counts add up
        // to 3 in getFavoritesWithCount below.
        DbHelper.manageProductInFavorite(0, Product(id = 21, favoriteCount = 1f, filterName = "Red"), add = true, skipCount = false)
        DbHelper.manageProductInFavorite(0, Product(id = 21, favoriteCount = 2f), add = true, skipCount = false)
        DbHelper.manageProductInFavorite(0, Product(id = 22, favoriteCount = 1f), add = true, skipCount = false)
        DbHelper.manageProductInFavorite(gifts, Product(id = 21, favoriteCount = 1f), add = true, skipCount = false)

        assertEquals(setOf(21L, 22L), DbHelper.getCollectionFavorites(0, null).toSet())
        // The second argument limits the result to the listed ids. 23 is not a favourite and 21 is
        // not listed, so only 22 comes back.
        assertEquals(listOf(22L), DbHelper.getCollectionFavorites(0, "22,23"))
        assertEquals(Triple(21L, 3f, ""), DbHelper.getFavoritesWithCount(0, "21").single())
        // Exactly two collections are listed, with Other before Gifts, each with its product
        // count; collection 0 is not among them.
        assertEquals(listOf("Other" to 0, "Gifts" to 1), DbHelper.getCollections().map { it.name to it.count })

        // removing from one collection keeps the product in the others
        DbHelper.manageProductInFavorite(0, Product(id = 21), add = false, skipCount = false)
        assertEquals(listOf(22L), DbHelper.getCollectionFavorites(0, null))
        assertEquals(listOf(21L), DbHelper.getCollectionFavorites(gifts, null))

        // Passing an existing id renames that collection, while -1 creates a new one and returns
        // its id.
        DbHelper.addEditCollection(gifts, "Presents")
        DbHelper.deleteCollection(other)
        assertEquals(listOf("Presents"), DbHelper.getCollections().map { it.name })
    }
}
