/*
 * Base64 helpers over android.util.Base64. toBase64 trims its output, which drops the trailing
 * newline that flag 0 (DEFAULT) appends.
 */
@file:JvmName("StringsKt")

package com.meetme.util.kt

import android.util.Base64
import java.nio.charset.Charset

fun String.decodeBase64(flags: Int = 0): ByteArray {
    return Base64.decode(this, flags)
}

fun String.toBase64(charset: Charset = Charset.defaultCharset(), flags: Int = 0): String {
    return Base64.encodeToString(toByteArray(charset), flags).trim()
}
