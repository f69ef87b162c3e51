package sns.live.subs.data

/**
 * Builds the image url of a subscriber badge.
 */
interface SubscriberBadgeUrl {

    /** The url of the badge of the given type at the given size; null when there is no type. */
    fun create(type: String?, size: Int): String?
}
