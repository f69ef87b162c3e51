package io.wondrous.sns.data.model.gifts

/**
 * How often the user may still send a gift: without limit, or [Limited.count] more times.
 */
sealed class SendLimitation {

    object Unlimited : SendLimitation()

    data class Limited(val count: Int) : SendLimitation()
}
