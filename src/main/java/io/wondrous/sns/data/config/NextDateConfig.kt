package io.wondrous.sns.data.config

/**
 * Next Date: the feature and its new user dialog, the feed's hot header and marquee, the streamer's
 * buttons, prompts, blind dates, what a streamer can filter and choose for a game, unlimited play,
 * joining as a viewer, and the contestant's animations.
 */
interface NextDateConfig {

    val enabled: Boolean

    val nueDialogEnabled: Boolean

    val hotHeaderEnabled: Boolean

    val marqueeConfig: NextDateMarqueeConfig

    val streamerButtons: List<String>

    val promptsEnabled: Boolean

    val promptsUpdateIntervalInMillis: Long

    /**
     * Where the prompts' translations are downloaded from.
     */
    val promptsTranslationsBaseUrl: String

    val blindDateConfig: NextDateBlindDateConfig

    val chooseRoundTimeEnabled: Boolean

    /** Which of the round times (RoundTime's order) a game takes while the streamer chose none. */
    val roundTimeDefaultButtonIndex: Int

    val genderFilterEnabled: Boolean

    val isUnlimitedPlayEnabled: Boolean

    val isUnlimitedPlayForNextedEnabled: Boolean

    val queueCountForViewerEnabled: Boolean

    val joinButtonEnabled: Boolean

    /** Whether the streamer's next date game button is shown. */
    val gameButtonVisible: Boolean

    val joinTooltipEnabled: Boolean

    val joinTooltipIntervalInMinutes: Int

    val isAnimatedCountdownTimerEnabled: Boolean

    /**
     * The animations (Lottie JSON URLs) of the love-o-meter, lowest level first.
     */
    val loveOmeterAnimations: List<String>

    /**
     * Whether past dates can be deleted from the dates history.
     */
    val deleteDateEnabled: Boolean

    /**
     * Obscuring the contestant's video while no face is seen, or null when not configured.
     */
    val faceObscureConfig: NextDateFaceObscureConfig?
}
