package io.wondrous.sns.api.parse.util

import com.parse.ParseException

/**
 * Tells the kinds of Parse errors apart: by their code, and for the errors that the cloud code
 * raises with a generic code, by the word the server puts in the message.
 */
object ParseExceptionHelper {

    private fun Throwable.parseCode(): Int? = (this as? ParseException)?.code

    private fun Throwable.messageHas(word: String): Boolean =
        this is ParseException && message?.contains(word, ignoreCase = true) == true

    /** The client version is no longer served and must be upgraded. */
    @JvmStatic
    fun isUpgradeException(t: Throwable): Boolean =
        t.parseCode() == ParseException.UNSUPPORTED_SERVICE || t.messageHas("upgrade")

    /** The service is down for maintenance. */
    @JvmStatic
    fun isMaintenanceException(t: Throwable): Boolean = t.messageHas("maintenance")

    /** Too many requests of this kind were made. */
    @JvmStatic
    fun isLimitExceededException(t: Throwable): Boolean =
        t.parseCode() == ParseException.REQUEST_LIMIT_EXCEEDED

    /** The user must verify themselves before going live. */
    @JvmStatic
    fun isLiveForceVerification(t: Throwable): Boolean =
        t.parseCode() == ParseException.OTHER_CAUSE && t.messageHas("verification")

    /** The server refused the request because the user failed its validation. */
    @JvmStatic
    fun isUserValidationException(t: Throwable): Boolean =
        t.parseCode() == ParseException.VALIDATION_ERROR
}
