/*
 * Maps gift-order HTTP failures to typed exceptions using the status code and the parsed error
 * body, and falls back to the base converter when no case matches.
 */
package io.wondrous.sns.api.tmg.exception.giftorders

import com.google.gson.Gson

import io.wondrous.sns.api.tmg.exception.TmgGuidelineViolationException
import io.wondrous.sns.api.tmg.exception.TmgViolationType

import javax.inject.Inject

open class GiftOrderErrorConverter @Inject constructor(gson: Gson) : TmgErrorConverter(gson) {

    override fun convertHttpError(responseBody: String?, statusCode: Int): Exception? {
        // Each parsing branch keeps its result only when the type field holds the expected value,
        // so a body that parses but names another type yields null.
        val exception = when (statusCode) {
            // A 400 body is tried first as an inactive product, then as a guideline violation.
            400 -> {
                responseBody?.let { convert<TmgInvalidGiftException>(it) }
                    ?.takeIf { it.reason == TmgInvalidGiftReason.PRODUCT_INACTIVE }
                    ?: responseBody?.let { convert<TmgGuidelineViolationException>(it) }
                        ?.takeIf { it.type == TmgViolationType.GUIDELINE_VIOLATION }
            }
            429 -> {
                responseBody?.let { convert<TmgLimitExceededException>(it) }
                    ?.takeIf { it.type == TmgLimitExceededType.ACCOUNT_LIMIT_EXCEEDED }
            }
            404 -> {
                responseBody?.let { convert<TmgInvalidGiftException>(it) }
                    ?.takeIf { it.reason == TmgInvalidGiftReason.PRODUCT_NOT_FOUND }
            }
            423 -> {
                responseBody?.let { convert<TmgAccountLockedException>(it) }
                    ?.takeIf { it.type == TmgAccountLockedType.ACCOUNT_LOCKED }
            }
            // The 402 and 503 cases never read the body.
            402 -> {
                TmgInsufficientBalanceException()
            }
            503 -> {
                TmgServiceUnavailableException()
            }
            else -> null
        }

        // For example, a 429 body with another limit type gives null here, the base converter also
        // returns null, and the caller keeps the original HttpException.
        return exception ?: super.convertHttpError(responseBody, statusCode)
    }
}
