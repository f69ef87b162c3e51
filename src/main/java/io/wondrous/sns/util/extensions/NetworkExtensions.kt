/*
 * Classifies a throwable as a network failure by its own type or its direct cause; deeper causes
 * are not checked.
 */
package io.wondrous.sns.util.extensions

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

fun Throwable.isNetworkException(): Boolean = this is SocketTimeoutException
        || this is UnknownHostException
        || this is ConnectException
        ||  this.cause is SocketTimeoutException
        || this.cause is UnknownHostException
        || this.cause is ConnectException
