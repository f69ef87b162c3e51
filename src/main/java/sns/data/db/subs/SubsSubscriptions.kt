/*
 * Groups subscription rows with the time they were refreshed.
 */
package sns.data.db.subs

data class SubsSubscriptions(
        val items: List<SubsSubscriptionEntity>,
        val updatedAt: Long
) {
    /**
     * Expiry of each item, in list order.
     */
    fun expiresAt(): List<Long> = items.map { it.expiresAt }
    companion object {
        const val GRACE_PERIOD = 1 * 60 * 1000L // minute
    }
}
