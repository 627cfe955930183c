/*
 * Exercises DataManager's cart counts, first-run flag, stored user and logout against the real
 * DbHelper and shared preferences under Robolectric. clean calls AndroidKeyStoreStandIn.install()
 * before any storage call, then logs out, drops the city and empties the local cart. leaveNoState
 * repeats that cleanup and also deletes the first-run preference, so later tests start without it.
 * loadedCart parses the same server cart from inline JSON on every call.
 */
package com.pririvex.library.data

import com.google.gson.Gson
import com.pririvex.host.AndroidKeyStoreStandIn
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.database.DbHelper
import com.pririvex.library.data.database.SharedPrefsHelper
import com.pririvex.library.data.model.Cart
import com.pririvex.library.data.model.CheckoutUserInfo
import com.pririvex.library.data.model.City
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The in-memory and stored state the jobs read through DataManager. */
@RunWith(RobolectricTestRunner::class)
class DataManagerTest {

    @Before fun clean() {
        // Runs before logout and clearCart, both of which touch the database.
        AndroidKeyStoreStandIn.install()
        DataManager.logout()
        DataManager.city = null
        DbHelper.clearCart()
    }

    @After fun leaveNoState() {
        clean()
        SharedPrefsHelper.deleteSavedData("Shared_Pref_First_Open")
    }

    /** A cart as GET cart answers it, prepared as ProductsPresenter.getCart does. */
    private fun loadedCart(): Cart = Gson().fromJson(
        """{"sum": 45.5, "products": [
             {"id": "1", "price": 10, "count": 3, "priceold": 0, "cashback": 0, "product": {"id": 11, "name": "Tea"}},
             {"id": "2", "price": 15.5, "count": 1, "priceold": 0, "cashback": 0, "product": {"id": 13, "name": "Honey"}}]}""",
        Cart::class.java
    ).apply { prepareProducts() }

    @Test fun cartCountsComeFromTheLoadedCartElseTheLocalCart() {
        DbHelper.manageProductInCart(Product(id = 11, cartCount = 2f), skipCount = true)
        DbHelper.manageProductInCart(Product(id = 12, cartCount = 0.5f), skipCount = true)
        DbHelper.manageProductInCart(Product(id = 14, cartCount = 1f), skipCount = true)
        // With no loaded cart, the counts come from DbHelper's local cart. Three rows give
        // cartCount 3, product 12 reads 0.5, and the sum is 0.
        DataManager.setCart(null)
        assertEquals(3, DataManager.cartCount)
        assertEquals(0.5f, DataManager.getCartCount(12L), 0f)
        assertEquals(0f, DataManager.getCartSum(), 0f)

        // Once a cart is set it takes over every read: cartCount is 2, Tea counts 3 instead of the
        // local 2, and the sum 45.5 is the cart's sum field.
        DataManager.setCart(loadedCart())
        assertEquals(2, DataManager.cartCount)
        assertEquals(3f, DataManager.getCartCount(11L), 0f)
        assertEquals("absent from the loaded cart", 0f, DataManager.getCartCount(12L), 0f)
        assertEquals(45.5f, DataManager.getCartSum(), 0f)
        assertEquals(listOf(11L, 13L), DataManager.getCartProducts().map { it.id })
    }

    @Test fun firstRunFlagIsStoredOnce() {
        SharedPrefsHelper.deleteSavedData("Shared_Pref_First_Open")
        assertTrue(DataManager.isFirstRun)
        DataManager.setFirstRun()
        assertFalse(DataManager.isFirstRun)
    }

    @Test fun profileRefreshKeepsTokensAndLogoutClearsTheUser() {
        DataManager.user = User(id = 5, firstName = "Ann", token = "tok-5", accessToken = "acc-5")
        // GET user/ answers the profile without tokens: the user stays logged in
        DataManager.user = User(id = 5, firstName = "Anna")
        // The tokens are checked in both the stored row and the in-memory user, because the second
        // assignment carried none.
        assertEquals("tok-5", DbHelper.getUser()?.token)
        assertEquals("acc-5", DataManager.user?.accessToken)
        assertEquals("Anna", DataManager.user?.firstName)

        val city = City("12", "Lyon", "", null, 1)
        DataManager.city = city
        DataManager.setCart(loadedCart())
        DataManager.checkoutData = CheckoutUserInfo(infoName = "Anna")
        DataManager.logout()
        assertNull(DataManager.user)
        assertNull(DbHelper.getUser())
        assertNull(DataManager.cart)
        assertNull(DataManager.checkoutData)
        // After logout the user, its stored row, the cart and the checkout data are all gone,
        // while the city remains set.
        assertNotNull("the city is kept", DataManager.city)
    }
}
