package com.selvetor.openid

/**
 * The user closed the sign-in flow before finishing it.
 */
class UserCanceledException(message: String? = null) : Exception(message)
