package sns.live.subs.data

/**
 * The tabs of the streamer's subscription tools, in the order the config lists them.
 */
enum class StreamerSubToolsTab {
    SUBSCRIBERS,
    SETTINGS,
}
