/*
 * User validation error; @JvmOverloads gives Java no-argument and cause-only constructors.
 */
package io.wondrous.sns.data.exception

class UserValidationException @JvmOverloads constructor(cause: Throwable? = null) : SnsException(cause)
