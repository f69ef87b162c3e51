/*
 * Unauthorized-user error carrying a numeric error code with a fixed message.
 */
package io.wondrous.sns.data.exception

class UnauthorizedException(val errorCode: Int) : SnsException("User is not authorized")
