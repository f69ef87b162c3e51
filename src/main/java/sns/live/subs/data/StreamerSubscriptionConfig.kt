/*
 * Holds the streamer subscription feature settings as one immutable value, supplying defaults for
 * optional parts and checking a few values as soon as an instance is built. Nested config objects
 * are kept as given; only the page size and the two tab orders are validated.
 */
package sns.live.subs.data

/**
 * Data class for holding the Feature Config values.
 */
data class StreamerSubscriptionConfig(
    val enabled: Boolean,
    val toolsTabOrder: List<StreamerSubToolsTab>,
    val subscribePrompt: StreamPromptConfig,
    val inStreamTabOrder: List<StreamerSubToolsTab>,
    val storeRequestPagesSize: Int = 5,
    val subscriberConfig: SubscriberConfig,
    val streamerSettings: StreamerSubsSettingsConfig,
    val settingsOrder: List<StreamerSubsSettings> = DEFAULT_SETTINGS_ORDER,
    val newSubscriberChatMessageEnabled: Boolean,
    val badgeUrl: SubscriberBadgeUrl? = null,
    val newSubscriberAlertEnabled: Boolean,
    val calculatorConfig: StreamerSubscriptionCalcConfig,
    val subscribersOnlyChatEnabled: Boolean,
    val groupNameInStreamerProfileEnabled: Boolean = false,
    val introConfig: StreamerSubscriptionIntroConfig = StreamerSubscriptionIntroConfig(),
    val subscribeButtonAnimationConfig: SubscribeButtonAnimationConfig = SubscribeButtonAnimationConfig(),
    val acknowledgeEligibilityKeyName: String? = null,
    val subscribableKeyName: String? = null,
    val paydayEnabled: Boolean,
    val streamerTosUrl: String? = null,
    val newSubscriberAlertNameLimit: Int,
    val withdrawalInfoUrl: String? = null,
    val hdStreamConfig: StreamerSubsHdStreamConfig,
) {
    /**
     * Runs on every construction, including copy(), so no instance with these invalid values can
     * exist; a failed check throws IllegalStateException with its message.
     */
    init {
        // Zero or negative sizes are rejected; the default of 5 passes.
        check(storeRequestPagesSize > 0) {
            "Google Store page size should be positive"
        }

        // An empty list fails here, but duplicate tabs are not checked.
        check(toolsTabOrder.isNotEmpty()) {
            "Subscriptions Tools tab order can't be empty"
        }

        // Checked separately from toolsTabOrder, so each list must hold at least one tab.
        check(inStreamTabOrder.isNotEmpty()) {
            "Subscriptions InStream tab order can't be empty"
        }
    }

    companion object {
        /**
         * Used whenever settingsOrder is omitted, giving these five settings in this fixed order.
         */
        val DEFAULT_SETTINGS_ORDER: List<StreamerSubsSettings> = listOf(
            StreamerSubsSettings.EMOJI,
            StreamerSubsSettings.GROUP_NAME,
            StreamerSubsSettings.NOTE,
            StreamerSubsSettings.CHAT_COLOR,
            StreamerSubsSettings.HEART_OPTION,
        )
    }
}
