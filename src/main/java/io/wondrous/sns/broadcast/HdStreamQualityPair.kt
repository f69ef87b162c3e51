/*
 * Combines the enabled and subscriber flags into a Kotlin Pair, with enabled first and subscriber
 * second.
 */
package io.wondrous.sns.broadcast

private object HdStreamQualityPair : (Boolean, Boolean) -> Pair<Boolean, Boolean> {
    override fun invoke(isEnabled: Boolean, isSubscriber: Boolean): Pair<Boolean, Boolean> {
        return Pair(isEnabled, isSubscriber)
    }
}
