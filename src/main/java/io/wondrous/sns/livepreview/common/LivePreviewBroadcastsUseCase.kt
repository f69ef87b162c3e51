/*
 * Turns a load request into a stream holding the one live-preview broadcast that is currently
 * selected, and lets callers step through the list. onLoadBroadcasts pushes an input into a
 * subject. currentBroadcast resets the index, resolves the input into a list of preview items, and
 * pairs that list with the index subject. That way each nextStream call re-emits the item at the
 * new index, and an empty Option once the index passes the end. The chain is shared, so every
 * subscriber sees one upstream.
 */
package io.wondrous.sns.livepreview.common

import com.meetme.utils.rxjava.combineWith
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.livepreview.data.LivePreviewInput
import io.wondrous.sns.livepreview.data.LivePreviewVideoItem
import io.wondrous.sns.livepreview.data.toList
import sns.option.Option
import sns.option.toOption
import sns.rxjava.log.logOnError
import sns.rxjava.log.logOnNext
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import javax.inject.Inject

class LivePreviewBroadcastsUseCase @Inject constructor(
    private val videoRepository: VideoRepository,
    private val previewConverter: LivePreviewConverter
) {

    /**
     * Starts at 0 so the first broadcast is picked without any nextStream call.
     */
    private val broadcastIndexSubject = BehaviorSubject.createDefault(0)
    /**
     * A PublishSubject keeps no value, so inputs pushed before currentBroadcast has a subscriber
     * are lost.
     */
    private val videoListSubject = PublishSubject.create<LivePreviewInput>()

    val currentBroadcast: Observable<Option<LivePreviewVideoItem>> = videoListSubject
        .doOnNext { resetBroadcastIndex() }
        .logOnNext(TAG) { "Got broadcasts list = $it" }
        .switchMap {
            // Inside switchMap, a newer input cancels a fetch still pending, so an older response
            // cannot replace a newer list.
            when (it) {
                is LivePreviewInput.GenericPreviewList -> {
                    fetchGenericPreviewBroadcasts(it)
                }
                is LivePreviewInput.UserId, is LivePreviewInput.UserIdList -> {
                    // Elements that are not strings are dropped by filterIsInstance.
                    fetchBroadcastsByUserIds(it.toList().filterIsInstance<String>())
                }
                is LivePreviewInput.TmgVideoItem, is LivePreviewInput.TmgVideoItemList -> {
                    val broadcasts = it.toList().filterIsInstance<VideoItem>()
                    Observable.just(broadcasts.map(previewConverter::convertToLivePreviewVideoItem))
                }
            }
        }
        // re-emit the latest list whenever the index changes
        .combineWith(broadcastIndexSubject) { broadcasts, _ -> broadcasts }
        .logOnNext(TAG) { "Get broadcast by index = ${getBroadcastIndex()}" }
        .map {
            return@map when {
                // For example, a list of 3 after three nextStream calls has index 3 and yields
                // empty, and an empty list yields empty at index 0.
                getBroadcastIndex() >= it.size -> {
                    Option.empty<LivePreviewVideoItem>()
                }
                else -> {
                    it[getBroadcastIndex()].toOption()
                }
            }
        }
        .logOnNext(TAG) { "Current broadcast = $it, index = ${getBroadcastIndex()}" }
        .share()

    private fun fetchBroadcastsByUserIds(userIds: List<String>): Observable<List<LivePreviewVideoItem>> {
        return videoRepository
            .getLivePreviewForUsersBroadcasts(userIds)
            .map {
                // A null response becomes an empty list, and null entries and inactive videos are
                // removed before conversion.
                it.orEmpty().filterNotNull().filter { it.video.isActive }
                    .map { previewConverter.convertToLivePreviewVideoItem(it) }
            }
            .toObservable()
            .onErrorReturn { emptyList() }
            .logOnError(TAG) { "Unable to find active broadcasts" }
            .subscribeOn(Schedulers.io())
    }

    private fun fetchGenericPreviewBroadcasts(input: LivePreviewInput.GenericPreviewList): Observable<List<LivePreviewVideoItem>> {
        return videoRepository
            .getLivePreviewBroadcasts(
                "0",
                input.count,
                input.location,
                input.filters
            )
            .map {
                // Unlike the user-id path, items is used without a null fallback.
                it.items.filterNotNull().filter { it.video.isActive }
                    .map { previewConverter.convertToLivePreviewVideoItem(it) }
            }
            .toObservable()
            .logOnError(TAG) { "Unable to find active broadcasts" }
            .onErrorReturn { emptyList() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * BehaviorSubject.value is nullable, so 0 is the fallback.
     */
    private fun getBroadcastIndex() = broadcastIndexSubject.value ?: 0

    private fun resetBroadcastIndex() = broadcastIndexSubject.onNext(0)

    /**
     * The index has no upper bound, so it stays past the end until the next load resets it.
     */
    fun nextStream() {
        broadcastIndexSubject.onNext(getBroadcastIndex() + 1)
    }

    fun onLoadBroadcasts(inputData: LivePreviewInput) {
        videoListSubject.onNext(inputData)
    }

    companion object {
        const val TAG = "LivePreviewBroadcastsUseCase"
    }
}
