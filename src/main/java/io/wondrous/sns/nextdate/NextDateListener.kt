package io.wondrous.sns.nextdate

import io.wondrous.sns.data.exception.LiveForceVerificationException
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantData
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature

/**
 * The broadcast screen as the Next Date helpers see it: what they read from it and the changes
 * they ask of it during a game.
 */
interface NextDateListener {

    /** The current user's stream user id. */
    val userId: Int

    /** The network user id of the broadcaster; null while unknown. */
    val broadcasterNetworkUserId: String?

    fun onNextDateGameActivated(isActive: Boolean)

    fun onNextDateGameModeChanged()

    fun onNextDateFeatureUpdated(feature: SnsNextDateFeature)

    fun onQueueUpdated(queueCount: Int)

    fun onChangeActiveGameContestantConnection(contestant: SnsNextDateContestantData)

    fun onNextDateSuccessDate()

    fun onFaceDetection(isFaceDetected: Boolean, blurRadius: Int)

    fun setNextDateUserCanJoinGame(canJoin: Boolean)

    fun setBlindDateBlurRadius(blurRadius: Int)

    fun setBroadcastChatAlpha(alpha: Float)

    fun setBroadcastSwipeEnabled(enabled: Boolean)

    fun hideNextDateContestantDateLoading()

    fun hideNextDateContestantNextLoading()

    fun stopProvidingNextGameContestantVideo()

    /** Joining the game needs the user to verify first. */
    fun errorVerificationRequired(exception: LiveForceVerificationException)

    /** The chat participant id of the contestant whose stream client id is [contestantClientId]. */
    fun getChatParticipantId(contestantClientId: String): String
}
