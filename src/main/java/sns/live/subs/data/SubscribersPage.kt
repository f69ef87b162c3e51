/*
 * One page of subscribers, with the overall total and a cursor that may be null.
 */
package sns.live.subs.data

data class SubscribersPage(
    val subscribers: List<SubscriberPublicUser>,
    val total: Int,
    val nextCursor: String?
)
