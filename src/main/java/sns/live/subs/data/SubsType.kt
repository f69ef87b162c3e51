package sns.live.subs.data

/**
 * Kind of a subscription: to a streamer, or the app's premium subscription.
 */
enum class SubsType {
    STREAMER,
    PREMIUM,
}
