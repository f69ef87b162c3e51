/*
 * Turns a name into its MD5 hex string, left-padded with zeros to 32 characters.
 */
package io.wondrous.sns.util

import java.math.BigInteger
import java.security.MessageDigest

object HashGeneratorUtils {

    private val md5: MessageDigest by lazy { MessageDigest.getInstance("MD5") }

    fun generateMd5Name(name: String): String {
        return BigInteger(1, md5.digest(name.toByteArray(Charsets.UTF_8))).toString(16).padStart(32, '0')
    }
}
