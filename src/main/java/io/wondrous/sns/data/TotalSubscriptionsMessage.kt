/*
 * Formats a count into a status sentence; a null count prints as null.
 */
package io.wondrous.sns.data

internal object TotalSubscriptionsMessage : (Int?) -> String {

    override fun invoke(integer: Int?): String =
        "User has [$integer] active subscriptions"
}
