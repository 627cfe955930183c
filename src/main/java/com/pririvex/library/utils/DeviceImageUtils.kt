/*
 * Turns image Uris into JPEG files in the app's private storage and resolves content Uris to file
 * paths. The Uri form of drawFinalImage gets a bitmap from rotateImage, which decodes the image
 * and asks getPhotoRotation for an angle read from the EXIF orientation. It then writes that
 * bitmap as a quality-70 JPEG named after the current millisecond. getFile resolves a path and
 * rewrites large files in place at quality 50.
 */
package com.pririvex.library.utils

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import com.pririvex.library.presentation.application.SalesApp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Locale

fun drawFinalImage(context: Context, uri: Uri, isGallery: Boolean): Uri? {
    // If decoding or rotation throws, the caller gets the original uri back unchanged.
    val bmp: Bitmap? = rotateImage(context, uri, isGallery) ?: return uri
    // %d becomes the current time in ms, so a call at 12345 ms writes filesDir/12345.jpeg.
    val finalPath = context.applicationContext.filesDir.absolutePath + "/%d.jpeg"
    var fos: FileOutputStream? = null
    // Stays as the input uri if creating or writing the file throws.
    var fromFile = uri
    try {
        val finalPhotoFileName = String.format(Locale.US, finalPath, System.currentTimeMillis())
        fos = FileOutputStream(finalPhotoFileName)
        bmp?.compress(Bitmap.CompressFormat.JPEG, 70, fos)
        fromFile = Uri.fromFile(File(finalPhotoFileName))
    } catch (e: Exception) {
    } finally {
        fos?.close()
    }
    return fromFile
}

fun drawFinalImage(context: Context, bitmap: Bitmap): Uri? {
    val finalPath = context.applicationContext.filesDir.absolutePath + "/%d.jpeg"
    var fos: FileOutputStream? = null
    // Stays null when writing fails, so callers get null instead of a uri.
    var fromFile: Uri? = null
    try {
        val finalPhotoFileName = String.format(Locale.US, finalPath, System.currentTimeMillis())
        fos = FileOutputStream(finalPhotoFileName)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)
        fromFile = Uri.fromFile(File(finalPhotoFileName))
    } catch (e: Exception) {
    } finally {
        fos?.close()
    }
    return fromFile
}

private fun rotateImage(context: Context, uri: Uri, isGallery: Boolean): Bitmap? {
    return try {
        val bmp = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        val matrix = Matrix()
        matrix.postRotate(getPhotoRotation(context, uri, isGallery))
        // A 90 or 270 degree matrix swaps the output width and height; true enables filtering
        // while rotating.
        Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)
    } catch (ex: Exception) {
        null
    }
}

@Throws(IOException::class)
private fun getPhotoRotation(context: Context, photoUri: Uri, isGallery: Boolean): Float {
    // A missing tag defaults to NORMAL, and any orientation not matched below maps to 0 degrees.
    val orientation = ExifInterface(requireNotNull(context.contentResolver.openInputStream(photoUri))).getAttributeInt(
        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
    )
    return when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
        else -> 0f
    }
}

fun getPath(uri: Uri): String? {
    val proj = arrayOf(MediaStore.Images.Media.DATA)
    val cursor: Cursor? = SalesApp.app.contentResolver.query(uri, proj, null, null, null)
    cursor?.let {
        // Only the first row's DATA column is read; a null cursor falls through to return null.
        it.moveToFirst()
        return it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
    }
    return null
}

fun getFile(avatarUri: Uri): File {
    val filePath = if(avatarUri.toString().contains("file://")) avatarUri.toString().replace("file://", "") else getPath(avatarUri)
    val file = File(filePath!!)
    // Uses integer KiB: 1,049,600 bytes is 1025 KiB and gets recompressed, while exactly 1,048,576
    // bytes is 1024 and does not.
    if (file.length() / 1024 > 1024) {
        val bitmap = BitmapFactory.decodeFile(filePath) ?: return file
        var fOut: OutputStream? = null
        try {
            // Writes over the same path, so the returned File now holds the recompressed data.
            fOut = FileOutputStream(filePath)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut)
        } catch (e: Exception) {
            // keep the original file if it can't be recompressed
        } finally {
            fOut?.close()
        }
    }
    return file
}
