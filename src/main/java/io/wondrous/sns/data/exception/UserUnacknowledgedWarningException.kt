/*
 * Warning error whose message and cause both default to null, with Java overloads.
 */
package io.wondrous.sns.data.exception

class UserUnacknowledgedWarningException @JvmOverloads
constructor(message: String? = null, cause: Throwable? = null) :
    SnsException(message, cause)
