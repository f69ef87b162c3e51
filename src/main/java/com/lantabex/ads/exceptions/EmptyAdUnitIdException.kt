/*
 * Signals an empty ad unit id; a message is wrapped as the cause.
 */
package com.lantabex.ads.exceptions

class EmptyAdUnitIdException: Exception {

    constructor(cause: Throwable): super(cause)

    constructor(message: String): this(Exception(message))
}
