package sns.live.subs.data

/**
 * Kind of a subscription: to a streamer, or the app's premium subscription. [value] is the
 * name the server gives the kind, also used as a product category.
 */
enum class SubsType(val value: String) {
    STREAMER("streamer"),
    PREMIUM("premium"),
}
