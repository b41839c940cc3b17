/*
 * Decrypts Base64 text encrypted with AES/ECB/PKCS5Padding, keyed by the password's raw bytes, and
 * returns the plaintext decoded with the platform default charset.
 */
package com.jalvetor.mutter.utils

import android.util.Base64
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

object AesUtils {
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decryptAes(content: String?, password: String?): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        // The key is the raw password bytes, so the password must encode to 16, 24 or 32 bytes or
        // init throws InvalidKeyException.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(password?.toByteArray(), "AES"))
        val decodeBytes = android.util.Base64.decode(content, Base64.NO_WRAP)
        val decryptedContent = cipher.doFinal(decodeBytes)
        return String(decryptedContent)
    }
}
