/*
 * Message validation error; @JvmOverloads gives Java both no-argument and cause-only constructors.
 */
package io.wondrous.sns.data.exception

class MessageValidationException @JvmOverloads constructor(cause: Throwable? = null) : SnsException(cause)
