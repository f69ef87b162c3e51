/*
 * Toast display settings compared by value.
 */
package io.wondrous.sns.broadcast

data class BroadcastNotificationsToast(
    val displayTimeInMillis: Long,
    val isTakeoverScreenEnabled: Boolean
) {
    /**
     * The time's hash times 31, plus 1 when takeover is on.
     */
    override fun hashCode(): Int =
        displayTimeInMillis.hashCode() * 31 + if (isTakeoverScreenEnabled) 1 else 0
}
