/*
 * A retry predicate that uses the repository's isRetryError, so it is true only for HTTP 5xx codes
 * other than 503.
 */
package io.wondrous.sns.data.economy

private class SendVideoCallGiftRetryCheck(private val receiver: TmgGiftsRepository) : (Throwable) -> Boolean {
    override operator fun invoke(error: Throwable): Boolean {
        return with(receiver) { error.isRetryError() }
    }
}
