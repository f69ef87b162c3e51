/*
 * Sealed root of gift-order errors, so subclasses must share this package and module.
 */
package io.wondrous.sns.data.exception.giftorders

import io.wondrous.sns.data.exception.SnsException

sealed class GiftOrderException : SnsException()
