package com.cyvavo.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec

/**
 * Signs request digests with the app's RSA private key (SHA256withRSA), as the backend checks them.
 */
object SignUtil {

    /** The PKCS#8 bytes of a Base64 private key as env.properties holds it. */
    fun getPrivateKeyBytes(privateKey: Any?): ByteArray {
        return Base64.decode(privateKey.toString(), Base64.DEFAULT)
    }

    /** The raw signature of the text's UTF-8 bytes; callers Base64 it for the sign header. */
    fun sign(text: String, privateKeyBytes: ByteArray): ByteArray {
        val key = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(privateKeyBytes))
        val signature = Signature.getInstance("SHA256withRSA")
        signature.initSign(key)
        signature.update(text.toByteArray(Charsets.UTF_8))
        return signature.sign()
    }
}
