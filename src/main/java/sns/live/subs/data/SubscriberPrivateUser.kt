/*
 * Subscriber identity whose badge image URLs are built from badge type and size and memoized per
 * size.
 */
package sns.live.subs.data

open class SubscriberPrivateUser(
    val userId: String,
    val subscription: SnsSubscription,
    protected val badgeType: String?,
    protected val badgeUrl: SubscriberBadgeUrl?,
) {

    private var badgeUrlCache: MutableMap<Int, String?> = mutableMapOf()

    /**
     * getOrPut treats a stored null as missing, so a null result from create is rebuilt on every
     * call for that size.
     */
    fun badgeImageUrl(size: Int): String? = badgeUrlCache.getOrPut(size) {
        badgeUrl?.create(badgeType, size)
    }
}
