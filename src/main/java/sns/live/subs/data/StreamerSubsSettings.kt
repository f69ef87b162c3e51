package sns.live.subs.data

/**
 * The settings a streamer can make for their subscribers, in the order the settings list shows
 * them (see StreamerSubscriptionConfig.settingsOrder).
 */
enum class StreamerSubsSettings {
    EMOJI,
    GROUP_NAME,
    NOTE,
    CHAT_COLOR,
    HEART_OPTION,
}
