package io.wondrous.sns.broadcast

import android.os.Bundle
import androidx.lifecycle.d
import androidx.lifecycle.e
import com.meetme.broadcast.event.FaceDetectionEvent
import com.meetme.util.OptionalBoolean
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.config.LiveFaceDetectionConfig
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastEnd
import io.wondrous.sns.data.model.SnsDiamond
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.rx.SingleSubscriber
import io.wondrous.sns.model.UserWarningAcknowledgeData
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import java.util.concurrent.TimeUnit
import sns.collections.orEmpty
import sns.option.Option
import sns.tags.data.model.Tag
import unnamed.ejc
import unnamed.ku3
import unnamed.kza
import unnamed.l62
import unnamed.oc8
import unnamed.ou8

class BroadcastViewModel(
    private val profileRepository: ProfileRepository,
    private val snsProfileRepository: SnsProfileRepository,
    private val tracker: SnsTracker
) : RxViewModel() {

    enum class TooltipPromptTrigger {
        FAVORITE, GIFT, LIKES, LONG_WATCH
    }

    private var faceEventTimer: ku3? = null
    private lateinit var faceDetectOptional: OptionalBoolean

    private val viewerMenuIsBattleLiveData = e<Boolean>()

    /**
     * Holds the fetched broadcast
     */
    private lateinit var fetchedBroadcast: d<SnsVideo?>
    private lateinit var broadcastLoaded: ejc<Option<String>>
    private lateinit var viewerData: oc8<Any?>
    /**
     * Tracks the most recent diamond received from socket data
     */
    private lateinit var diamondData: oc8<SnsDiamond?>
    /**
     * Tracks the most recent diamond from socket data that was sent to the current broadcaster
     */
    private lateinit var broadcasterDiamondData: oc8<SnsDiamond?>
    /**
     * Tracks the current broadcaster's top three fans from socket data
     */
    private lateinit var topThreeFans: oc8<Any?>
    /**
     * Tracks the favorites metadata from socket data
     */
    private lateinit var favoriteData: oc8<Any?>

    private lateinit var broadcastLikesLiveData: oc8<Any?>
    private var liveViewBroadcastEndEvent: SnsEventLiveViewBroadcastEnd? = null
    /**
     * Tracks the free gift data from socket data
     */
    private lateinit var freeGift: oc8<Any?>

    private lateinit var socketLogger: BroadcastSocketLogger
    /**
     * Emits the current tags of the stream
     */
    private lateinit var tagsSelectedStreamSubject: ejc<List<Tag>>

    private lateinit var lastUserWarning: oc8<Any?>

    /**
     * Restarts the timer that tracks the latest face detection result after the configured sample interval.
     */
    private fun triggerFaceTrackingTimer(
        event: FaceDetectionEvent,
        broadcastId: String,
        currentFrameRate: Int,
        config: LiveFaceDetectionConfig
    ) {
        val faceDetected = event.isFaceDetected
        faceDetectOptional = OptionalBoolean.from(faceDetected)
        // The first face is read only when a face was detected, and a miss reports a percent of 0.
        val facePercent = if (faceDetected) event.faces[0].percent.toInt() else 0
        // Each new event cancels the pending report, so only the latest result is tracked once the
        // events pause for the delay.
        faceEventTimer?.dispose()
        faceEventTimer = null
        // Integer division gives the delay in whole seconds; a sample rate of 30 at 15 fps waits 2
        // seconds, and a frame rate above the sample rate waits 0. currentFrameRate must not be 0.
        faceEventTimer = ou8.timer((config.sampleRate / currentFrameRate).toLong(), TimeUnit.SECONDS)
            .subscribe {
                // The values were captured when the event arrived, so later events do not change
                // this report.
                tracker.track(TrackingEvent.LIVE_FACE_DETECTION, Bundle().apply {
                    putString("broadcast_id", broadcastId)
                    putBoolean("face_detected", faceDetected)
                    putInt("face_percent", facePercent)
                    putInt("sample_rate", config.sampleRate)
                })
            }
    }

    /**
     * Tracks the detailed end of the live view, then restarts the view duration.
     */
    private fun updateLiveViewBroadcastEndEvent(ongoing: Boolean = true) {
        // Copied to a local so the null check holds while the mutable property is used.
        val liveViewBroadcastEndEvent = this.liveViewBroadcastEndEvent
        if (liveViewBroadcastEndEvent != null) {
            liveViewBroadcastEndEvent.setOngoing(ongoing)
            val bundle = liveViewBroadcastEndEvent.toBundle("broadcast_view_event_info")
            tracker.track(TrackingEvent.LIVE_VIEW_BROADCAST_DETAILED_END, bundle)
            // Runs after the bundle is built, so the tracked event carries the duration up to this
            // point.
            liveViewBroadcastEndEvent.updateViewDuration()
        }
    }

    private fun updateStreamTags(video: SnsVideo): l62 {
        val streamTags = video.streamTags.orEmpty()
        // Only the first tag list is used. A video without stream tags publishes an empty
        // selection.
        return getAllTags().take(1L)
            .map { allTags -> allTags.filter { tag -> streamTags.contains(tag.id) } }
            .doOnNext { tags -> tagsSelectedStreamSubject.onNext(tags) }
            .ignoreElements()
    }

    fun acknowledgeMessage(data: UserWarningAcknowledgeData) {
        // The current warning is cleared and the next one is shown without waiting for the server
        // acknowledgement.
        lastUserWarning.setValue(null)
        sendNextUserWarning()
        profileRepository.acknowledgeMessage(data.warningId, data.type, data.source, data.referenceId)
            .d0(kza.c())
            .V(3L)
            .b(SingleSubscriber.stub())
    }

    fun battleIsSameException() {
        viewerMenuIsBattleLiveData.setValue(true)
    }

    fun broadcastLoaded(): ou8<Option<String>> {
        // Repeated identical values are not emitted again.
        return broadcastLoaded.distinctUntilChanged()
    }

    fun changeFollowingStatus(
        @TmgUserId userId: String,
        broadcastId: String?,
        currentlyFollowing: Boolean,
        followSource: String?
    ) {
        // The inverse of the current state is sent, so this call toggles the follow.
        disposables += snsProfileRepository.follow(userId, !currentlyFollowing, followSource, broadcastId)
            .U(kza.c())
            .K()
            .Q()
    }
}
