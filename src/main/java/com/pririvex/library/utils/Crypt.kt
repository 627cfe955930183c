/*
 * Turns a string into Base64 DES ciphertext and back, using a key built from a passphrase.
 * decryptIt reverses encryptIt when both get the same passphrase. Each call builds its own key and
 * Cipher, so calls share no state. On any caught exception, both methods print the stack trace and
 * return the input unchanged, so callers cannot tell failure from success by the return type.
 */
package com.pririvex.library.utils

import android.util.Base64
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.io.UnsupportedEncodingException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

object Crypt {

    fun encryptIt(cryptoPass: String, value: String): String {
        return try {
            // DESKeySpec uses only the first 8 bytes of the UTF-8 passphrase and throws
            // InvalidKeyException for fewer. A 5-character ASCII passphrase therefore lands in the
            // catch below.
            val keySpec =
                DESKeySpec(cryptoPass.toByteArray(Charset.forName("UTF8")))
            val keyFactory =
                SecretKeyFactory.getInstance("DES")
            val key = keyFactory
                .generateSecret(keySpec)
            val clearText = value.toByteArray(
                Charset.forName(
                    "UTF8"
                )
            )
            // Cipher is not thread safe
            val cipher =
                Cipher.getInstance("DES")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            // Base64.DEFAULT inserts line breaks into the output, and decryptIt decodes with the
            // same flag.
            Base64.encodeToString(
                cipher.doFinal(clearText), Base64.DEFAULT
            )
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
            // On failure the caller receives the plaintext, not ciphertext.
            value
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            value
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace()
            value
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            value
        } catch (e: BadPaddingException) {
            e.printStackTrace()
            value
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
            value
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
            value
        }
    }

    fun decryptIt(cryptoPass: String, value: String): String {

        try {
            val keySpec = DESKeySpec(cryptoPass.toByteArray(charset("UTF8")))
            val keyFactory = SecretKeyFactory.getInstance("DES")
            val key =
                keyFactory.generateSecret(keySpec)
            val encrypedPwdBytes =
                Base64.decode(value, Base64.DEFAULT)
            // cipher is not thread safe
            val cipher = Cipher.getInstance("DES")
            cipher.init(Cipher.DECRYPT_MODE, key)
            // The bytes are decoded with the platform default charset, which on Android is UTF-8,
            // matching how encryptIt encoded the text.
            return String(cipher.doFinal(encrypedPwdBytes))
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
            // A wrong passphrase typically surfaces as BadPaddingException, so the ciphertext is
            // returned as the result.
            return value
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            return value
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace()
            return value
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return value
        } catch (e: BadPaddingException) {
            e.printStackTrace()
            return value
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
            return value
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
            return value
        }
    }

}
