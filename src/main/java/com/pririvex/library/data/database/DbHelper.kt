/*
 * Keeps the app's local state in one SQLite database, opened through a singleton SQLiteOpenHelper.
 * The user, address and settings each sit as a single JSON row under id 1. Cart rows are keyed by
 * product id, collections are named rows, and favorites are keyed by product id plus collection
 * id. Readers open a cursor, decode the json column with Gson, and return null, zero or an empty
 * list when the query or the decode throws. Writers build ContentValues and call replace, so a row
 * with the same primary key is overwritten rather than duplicated. Only the user row passes
 * through Crypt, with the same key built from the package name on both the write and the read
 * side.
 */
package com.pririvex.library.data.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.google.gson.Gson
import com.pririvex.library.data.model.AddressUser
import com.pririvex.library.data.model.FavCollection
import com.pririvex.library.data.model.Product
import com.pririvex.library.data.model.Settings
import com.pririvex.library.data.model.User
import com.pririvex.library.presentation.application.SalesApp
import com.pririvex.library.utils.Crypt
import com.pririvex.library.utils.DATABASE_NAME
import com.pririvex.library.utils.DATABASE_VERSION

/**
 * As an object this helper exists once per process, so every caller shares one database
 * connection. It is built from SalesApp.app, which must already exist when DbHelper is first
 * touched.
 */
object DbHelper : SQLiteOpenHelper(SalesApp.app, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Runs only when the database file is first created.
     */
    override fun onCreate(db: SQLiteDatabase) {
        tableCreateStatements(db)
    }

    /**
     * Any version increase drops all six tables and recreates them empty, so cart, favorites,
     * collections, user, address and settings are cleared rather than migrated.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

        db.execSQL("DROP TABLE IF EXISTS user")
        db.execSQL("DROP TABLE IF EXISTS address")
        db.execSQL("DROP TABLE IF EXISTS cart")
        db.execSQL("DROP TABLE IF EXISTS settings")
        db.execSQL("DROP TABLE IF EXISTS collections")
        db.execSQL("DROP TABLE IF EXISTS favorites")

        onCreate(db)
    }

    /**
     * Every statement uses IF NOT EXISTS, so it can run against tables that already exist. An
     * exception in one statement skips the ones after it and is only printed, so onCreate still
     * returns normally.
     */
    private fun tableCreateStatements(sqLiteDatabase: SQLiteDatabase) {
        try {
            // user
            val qUser = "CREATE TABLE IF NOT EXISTS user(" +
                    "id INTEGER PRIMARY KEY, " +
                    "json TEXT);"
            sqLiteDatabase.execSQL(qUser)
            // address
            val qAddress = "CREATE TABLE IF NOT EXISTS address(" +
                    "id INTEGER PRIMARY KEY, " +
                    "json TEXT);"
            sqLiteDatabase.execSQL(qAddress)
            // settings
            val qSettings = "CREATE TABLE IF NOT EXISTS settings(" +
                    "id INTEGER PRIMARY KEY, " +
                    "json TEXT);"
            sqLiteDatabase.execSQL(qSettings)
            // cart
            val qCart = "CREATE TABLE IF NOT EXISTS cart(" +
                    "id INTEGER, " +
                    "parent_id INTEGER, " +
                    "item_count REAL, " +
                    "json TEXT, " +
                    "PRIMARY KEY (id, parent_id));"
            // The key is (id, parent_id), but updateCartItem always writes parent_id 0, so the
            // cart holds one row per product id.
            sqLiteDatabase.execSQL(qCart)
            // collections
            val qCollections = "CREATE TABLE IF NOT EXISTS collections(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "name TEXT);"
            // AUTOINCREMENT supplies the id when addEditCollection inserts a new collection
            // without one.
            sqLiteDatabase.execSQL(qCollections)
            // favorites
            val qFavorites = "CREATE TABLE IF NOT EXISTS favorites(" +
                    "id INTEGER, " +
                    "parent_id INTEGER, " +
                    "item_count REAL, " +
                    "json TEXT, " +
                    "filter_name TEXT, " +
                    "PRIMARY KEY (id, parent_id));"
            // Because the key is (id, parent_id), the same product can appear once in each
            // collection.
            sqLiteDatabase.execSQL(qFavorites)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes rows, not the table itself. Callers append a WHERE clause to name, so "cart WHERE id
     * = 5" runs DELETE FROM cart WHERE id = 5.
     */
    fun removeTable(name: String) {
        writableDatabase.execSQL("DELETE FROM $name", arrayOf())
    }

    internal fun getUser(): User? {
        var user: User? = null
        var cursor: Cursor? = null
        try {
            // setUser only ever writes id 1, so at most one row is read. A decrypt or parse
            // failure leaves user null.
            cursor = writableDatabase.rawQuery("SELECT json FROM user WHERE id = 1", arrayOf())
            while (cursor.moveToNext()) {
                user = Gson().fromJson(
                    Crypt.decryptIt(
                        SalesApp.app.packageName + "1x2y",
                        cursor.getString(cursor.getColumnIndexOrThrow("json"))
                    ), User::class.java
                )
            }
        } catch (e: Exception) {

        }
        // Closing after the try/catch releases the cursor whether or not decoding threw. The
        // cursor is still null if rawQuery itself failed.
        cursor?.close()
        return user
    }

    /**
     * The table is cleared first, so passing null leaves it empty and getUser then returns null.
     */
    internal fun setUser(user: User?) {
        removeTable("user")
        user?.let { togoUser ->
            val cv = ContentValues()
            cv.put("id", 1)
            cv.put(
                "json",
                Crypt.encryptIt(
                    SalesApp.app.packageName + "1x2y",
                    Gson().toJson(togoUser, User::class.java)
                )
            )
            writableDatabase.replace("user", null, cv)
        }
    }

    internal fun getAddress(): AddressUser? {
        var addressUser: AddressUser? = null
        var cursor: Cursor? = null
        try {
            // Unlike the user row, the address JSON is stored and read as plain text.
            cursor = writableDatabase.rawQuery("SELECT json FROM address WHERE id = 1", arrayOf())
            while (cursor.moveToNext()) {
                addressUser = Gson().fromJson(
                    cursor.getString(cursor.getColumnIndexOrThrow("json")),
                    AddressUser::class.java
                )
            }
        } catch (e: Exception) {

        }
        cursor?.close()
        return addressUser
    }

    /**
     * Clears the table, then writes the single id 1 row.
     */
    internal fun setAddress(address: AddressUser) {
        removeTable("address")
        val cv = ContentValues()
        cv.put("id", 1)
        cv.put("json", Gson().toJson(address, AddressUser::class.java))
        writableDatabase.replace("address", null, cv)
    }

    private fun getCartItem(id: Long): Product? {
        var product: Product? = null
        var cursor: Cursor? = null
        try {
            // With parent_id fixed at 0 in cart, this matches at most one row; if more matched,
            // the last one read would win.
            cursor = writableDatabase.rawQuery("SELECT json FROM cart WHERE id = $id", arrayOf())
            while (cursor.moveToNext()) {
                product = Gson().fromJson(
                    cursor.getString(cursor.getColumnIndexOrThrow("json")),
                    Product::class.java
                )
            }
        } catch (e: Exception) {

        }
        cursor?.close()
        return product
    }

    /**
     * Saves the product exactly as given, with no merging of counts, unlike manageProductInCart.
     */
    internal fun updateProductInCart(product: Product) {
        updateCartItem(product)
    }

    @Synchronized
    internal fun manageProductInCart(product: Product, skipCount: Boolean) {
        if (product.cartCount > 0) {
            if (!skipCount) {
                val prod = getCartItem(product.id)
                product.cartCount = (prod?.cartCount ?: 0f) + product.cartCount
            }
            updateCartItem(product)
        } else {
            removeTable("cart WHERE id = ${product.id}")
        }
    }

    /**
     * item_count mirrors cartCount, but getCartCount(id) reads the count back from the JSON copy.
     */
    private fun updateCartItem(product: Product) {
        val cv = ContentValues()
        cv.put("id", product.id)
        cv.put("parent_id", 0)
        cv.put("item_count", product.cartCount)
        cv.put("json", Gson().toJson(product, Product::class.java))
        writableDatabase.replace("cart", null, cv)
    }

    internal fun deleteCollection(collectionId: Long) {
        removeTable("collections WHERE id = $collectionId")
    }

    /**
     * A collectionId of -1 means a new collection: insert returns the generated id. Any other id
     * makes replace overwrite that collection's name and return its row id. Both calls return -1
     * on failure.
     */
    internal fun addEditCollection(collectionId: Long, name: String): Long {
        val cv = ContentValues()
        cv.put("name", name)
        return if (collectionId == -1L) writableDatabase.insert("collections", null, cv)
        else {
            cv.put("id", collectionId)
            writableDatabase.replace("collections", null, cv)
        }
    }

    internal fun getCollections(): ArrayList<FavCollection> {
        val collections = arrayListOf<FavCollection>()
        var cursor: Cursor? = null
        try {
            // Newest first by id.
            cursor = writableDatabase.rawQuery("SELECT * FROM collections ORDER BY id DESC", arrayOf())
            while (cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                val name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                // Runs one extra count query per collection row.
                val count = getCollectionItemsCount(id)
                collections.add(FavCollection(id, name, count))
            }
        } catch (e: Exception) {

        }
        cursor?.close()
        return collections
    }

    /**
     * With add true, the favorite row is upserted. When skipCount is false, the stored count for
     * this product in this collection is first added to product.favoriteCount, so stored 1 and
     * incoming 2 gives 3. With add false, only this product's row in this collection is deleted. A
     * null filterName is stored as "", so readers get a non-null String.
     */
    @Synchronized
    internal fun manageProductInFavorite(
        collectionId: Long,
        product: Product,
        add: Boolean,
        skipCount: Boolean
    ) {
        if (add) {
            val cv = ContentValues()
            cv.put("id", product.id)
            cv.put("parent_id", collectionId)
            if (!skipCount) product.favoriteCount += getFavCount(collectionId, product.id)
            cv.put("item_count", product.favoriteCount)
            cv.put("filter_name", product.filterName ?: "")
            writableDatabase.replace("favorites", null, cv)
        } else
            removeTable("favorites WHERE id = ${product.id} AND parent_id = $collectionId")
    }

    /**
     * A productId of -1 drops the id filter, and then the last matching row's count is returned.
     * The stored REAL is read as a Float, so fractions are kept.
     */
    private fun getFavCount(collectionId: Long, productId: Long): Float {
        var count = 0f
        var cursor: Cursor? = null
        try {
            // manageProductInFavorite passes a real product id, so the primary key limits the
            // result to one row.
            cursor = writableDatabase.rawQuery(
                "SELECT item_count FROM favorites WHERE parent_id = $collectionId" +
                        (if (productId != -1L) " AND id = $productId" else ""), emptyArray()
            )
            while (cursor.moveToNext()) {
                count = cursor.getFloat(cursor.getColumnIndexOrThrow("item_count"))
            }
        } catch (e: Exception) {
        }
        cursor?.close()
        // Returns 0f when no row matches or the query fails.
        return count
    }

    /**
     * Empties the cart only; collections and favorites are kept.
     */
    internal fun clearCart() {
        removeTable("cart")
    }

    /**
     * count() always yields exactly one row, so the loop runs once. The result is 0 on error.
     */
    internal fun getCollectionItemsCount(id: Long): Int {
        var count = 0
        try {
            val c =
                writableDatabase.rawQuery("SELECT count() FROM favorites WHERE parent_id = $id", emptyArray())
            while (c.moveToNext()) {
                count = c.getInt(0)
            }
            c.close()
        } catch (e: Exception) { }
        return count
    }

    @Synchronized
    internal fun getCartCount(): Int {
        var count = 0
        try {
            val c = writableDatabase.rawQuery("SELECT count() FROM cart", emptyArray())
            while (c.moveToNext()) {
                count = c.getInt(0)
            }
            c.close()
        } catch (e: Exception) { }
        return count
    }

    @Synchronized
    internal fun getCart(): ArrayList<Product> {
        val products = arrayListOf<Product>()
        var cursor: Cursor? = null
        try {
            val gson = Gson()
            cursor = writableDatabase.rawQuery("SELECT json FROM cart", arrayOf())
            while (cursor.moveToNext()) {
                val product = gson.fromJson(
                    cursor.getString(cursor.getColumnIndexOrThrow("json")),
                    Product::class.java
                )
                products.add(product)
            }
        } catch (e: Exception) {

        }

        cursor?.close()
        return products
    }

    @Synchronized
    internal fun getCartCount(id: Long): Float {
        var count = 0f
        var cursor: Cursor? = null
        try {
            val gson = Gson()
            cursor = writableDatabase.rawQuery("SELECT json FROM cart WHERE id = $id", arrayOf())
            while (cursor.moveToNext()) {
                val product = gson.fromJson(
                    cursor.getString(cursor.getColumnIndexOrThrow("json")),
                    Product::class.java
                )
                count = product.cartCount
            }
        } catch (e: Exception) { }
        cursor?.close()
        return count
    }

    /**
     * queryIds is inserted verbatim into IN (...), so it must be comma-separated numbers such as
     * "3,7,9". A null or blank value returns every product id in collection id.
     */
    internal fun getCollectionFavorites(id: Long, queryIds: String?): ArrayList<Long> {
        val favoriteIds = arrayListOf<Long>()
        var cursor: Cursor? = null
        try {
            cursor = writableDatabase.rawQuery("SELECT id FROM favorites WHERE parent_id = $id" +
                    if (queryIds.isNullOrBlank()) "" else " AND id IN ($queryIds)", arrayOf())
            while (cursor.moveToNext()) {
                favoriteIds.add(
                    cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                )
            }
        } catch (e: Exception) {

        }

        cursor?.close()
        return favoriteIds
    }

    /**
     * Each Triple holds the product id, item_count and filter_name. queryIds follows the same
     * rules as in getCollectionFavorites.
     */
    internal fun getFavoritesWithCount(id: Long, queryIds: String?): ArrayList<Triple<Long, Float, String>> {
        val favoritesWithCount = arrayListOf<Triple<Long, Float, String>>()
        var cursor: Cursor? = null
        try {
            cursor = writableDatabase.rawQuery("SELECT * FROM favorites WHERE parent_id = $id" +
                    if (queryIds.isNullOrBlank()) "" else " AND id IN ($queryIds)", arrayOf())
            while (cursor.moveToNext()) {
                favoritesWithCount.add(
                    Triple(
                        cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                        cursor.getFloat(cursor.getColumnIndexOrThrow("item_count")),
                        cursor.getString(cursor.getColumnIndexOrThrow("filter_name"))
                    )
                )
            }
        } catch (e: Exception) { e.toString() }

        cursor?.close()
        return favoritesWithCount
    }

    internal fun getSettings(): Settings? {
        var settings: Settings? = null
        var cursor: Cursor? = null
        try {
            cursor = writableDatabase.rawQuery("SELECT json FROM settings WHERE id = 1", arrayOf())
            while (cursor.moveToNext()) {
                settings = Gson().fromJson(
                    cursor.getString(cursor.getColumnIndexOrThrow("json")),
                    Settings::class.java
                )
            }
        } catch (e: Exception) { }
        cursor?.close()
        return settings
    }

    /**
     * Clears the table, then writes the single id 1 row that getSettings reads.
     */
    internal fun setSettings(settings: Settings) {
        removeTable("settings")
        val cv = ContentValues()
        cv.put("id", 1)
        cv.put("json", Gson().toJson(settings, Settings::class.java))
        writableDatabase.replace("settings", null, cv)
    }
}
