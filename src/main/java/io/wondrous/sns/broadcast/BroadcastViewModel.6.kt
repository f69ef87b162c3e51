package io.wondrous.sns.broadcast

import android.util.Log
import io.reactivex.Observable
import io.reactivex.Single
import unnamed.AndroidSchedulers
import io.reactivex.disposables.Disposable
import unnamed.Schedulers
import unnamed.Subject
import androidx.lifecycle.MutableLiveData
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastEnd
import io.wondrous.sns.data.model.ErrorMessage
import io.wondrous.sns.data.model.SnsUserWarning
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature
import io.wondrous.sns.data.model.newGifterBonus.NewGifterBonusMessage
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.gifts.SendGuestGiftParams
import io.wondrous.sns.preference.BooleanPreference
import io.wondrous.sns.preference.StringListPreference
import io.wondrous.sns.repo.Cache
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.util.extensions.isNewItemAdded
import java.util.Deque
import java.util.concurrent.TimeUnit

class BroadcastViewModel(
    private val appSpecifics: SnsAppSpecifics,
    private val giftsRepository: GiftsRepository,
    private val tracker: SnsTracker,
    private val socketLogger: BroadcastSocketLogger,
) : RxViewModel() {
    private var broadcastsFetchDisposable: Disposable? = null
    private var liveViewBroadcastEndEvent: SnsEventLiveViewBroadcastEnd? = null
    private var liveViewBroadcastStartEvent: SnsEventLiveViewBroadcast? = null
    private lateinit var features: MutableList<SnsBroadcastFeature>
    private lateinit var newGifterBonusSubject: Subject<NewGifterBonusMessage>
    private lateinit var lastUserWarning: MutableLiveData<SnsUserWarning>
    private lateinit var tagsSelectedStreamSubject: Subject<List<String>>
    private lateinit var userWarningsQueue: Deque<SnsUserWarning>
    private lateinit var videoData: MutableLiveData<SnsVideo>
    private lateinit var liveConfig: Observable<LiveConfig>
    private lateinit var streamerVideoViewConfigCache: Cache<StreamerVideoViewConfig>

    private fun onLiveViewBroadcastStartEventInitialized() {
        // The property is copied into a local so the null check holds for the rest of the block.
        val liveViewBroadcastStartEvent = liveViewBroadcastStartEvent
        if (liveViewBroadcastStartEvent != null) {
            liveViewBroadcastEndEvent = convertToLiveViewBroadcastEndEvent(liveViewBroadcastStartEvent)
            tracker.track(
                TrackingEvent.LIVE_VIEW_BROADCAST_DETAILED,
                liveViewBroadcastStartEvent.toBundle("broadcast_view_event_info")
            )
            freshenLiveViewBroadcastEndEvent()
            startTrackLiveViewBroadcastEndEventRefreshInterval()
        }
    }

    // Persists the items; a newly added item resets the show preference.
    private fun onOverflowMenuUpdate(
        items: List<String>,
        itemsPreference: StringListPreference,
        showPreference: BooleanPreference
    ): Boolean {
        // This must be compared before the list is stored; otherwise the saved list would equal
        // items and nothing would count as new.
        val newItemAdded = isNewItemAdded(items, itemsPreference.get())
        itemsPreference.set(items)
        if (newItemAdded) {
            showPreference.set(false)
        }
        // Adding a new item already sets the show flag to false, so this is true whenever the list
        // gained an item, and otherwise true only while the flag is still false.
        return newItemAdded || !showPreference.get()
    }

    @Throws(RuntimeException::class)
    private fun onPrivateBroadcastMetadata(event: RealtimeMessage) {
        if (event is ErrorMessage) {
            val (throwable) = event
            if (appSpecifics.isDebugging()) {
                Log.e("BroadcasterViewModel", "Received an error message from the socket", throwable)
            }
            socketLogger.trackRealtimeEventError(event, throwable)
            // Error messages never reach the dispatch on message type.
            return
        }

        when (event.type) {
            MessageType.NEW_GIFTER_BONUS -> {
                disposables += liveConfig
                    .map { it.isGifterBonusEnabled() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { isGifterBonusEnabled ->
                        if (isGifterBonusEnabled) {
                            // This assumes every NEW_GIFTER_BONUS message is a
                            // NewGifterBonusMessage. It is forwarded only while the latest config
                            // has the gifter bonus enabled.
                            newGifterBonusSubject.onNext(event as NewGifterBonusMessage)
                        }
                    }
            }

            else -> {
                if (appSpecifics.isDebugging()) {
                    Log.i(
                        "BroadcasterViewModel",
                        "Unhandled private stream message: ${event.type}, $event"
                    )
                }
            }
        }
    }

    private fun removeFeature(tClass: Class<*>) {
        val iterator = features.iterator()
        while (iterator.hasNext()) {
            // Only an exact class match is removed, not subclasses. Removing through the iterator
            // keeps the loop valid while the list shrinks.
            if (tClass == iterator.next().javaClass) {
                iterator.remove()
            }
        }
    }

    private fun sendGuestBroadcasterGift(params: SendGuestGiftParams): Single<Boolean> {
        return giftsRepository.sendGuestBroadcasterGift(
            params.product.id,
            params.guestUserId(),
            params.broadcastId,
            params.product.purchaseValue,
            params.customizableText,
            params.productTrackingInfo
        )
    }

    private fun sendNextUserWarning() {
        // Only one warning is shown at a time. The next one is taken only once the current value
        // has been cleared, and an empty queue yields null, leaving nothing shown.
        if (lastUserWarning.value != null) {
            return
        }
        lastUserWarning.value = userWarningsQueue.pollFirst()
    }

    private fun startTrackLiveViewBroadcastEndEventRefreshInterval() {
        // The first tick comes after 10 seconds, not at once, so the caller refreshes once right
        // away. Each refresh runs on the main thread.
        disposables += Observable.interval(10L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.computation())
            .subscribe { freshenLiveViewBroadcastEndEvent() }
    }
}
