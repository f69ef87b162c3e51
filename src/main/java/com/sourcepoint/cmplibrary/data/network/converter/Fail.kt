package com.sourcepoint.cmplibrary.data.network.converter

/**
 * Stops a conversion that cannot go on.
 */
class ConversionException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

fun fail(message: String, cause: Throwable? = null): Nothing = throw ConversionException(message, cause)
