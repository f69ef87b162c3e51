/*
 * Decides whether live previews are shown, loads the broadcasts for them, and keeps the loaded
 * list with a position in it. The config's enabled flag drives livePreviewBroadcasts, which runs a
 * filtered fetch only while the flag is true. Fetch failures are logged, reported through
 * isBroadcastFetchErrorResult and turned into an empty list. Callers store a result with
 * resetVideoList, then move the position with setVideoListIndexByBroadcastId and read
 * currentVideoItem.
 */
package io.wondrous.sns.livepreview

import android.util.Log
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import javax.inject.Inject

class LivePreviewViewModel @Inject constructor(
    private val videoRepo: VideoRepository,
    private val appSpecifics: SnsAppSpecifics,
    private val searchRepository: SearchRepository,
    configRepository: ConfigRepository,
    private val rxTransformer: RxTransformer
) : RxViewModel() {

    /**
     * Index into videoList read by currentVideoItem; only resetVideoList and
     * setVideoListIndexByBroadcastId change it.
     */
    var videoListIndex = 0
        private set

    private val livePreviewConfigObservable = configRepository.liveConfig
        .map { it.livePreviewConfig }

    private val livePreviewConfigEnabledObservable = livePreviewConfigObservable
        .map { it.enabled }

    /**
     * Being a PublishSubject, it delivers true only to subscribers present when a fetch fails;
     * later subscribers never see earlier errors.
     */
    private val isBroadcastFetchErrorSubject = PublishSubject.create<Boolean>()

    val isShowToolTipsEnabled = livePreviewConfigObservable.map { it.isNueEnabled }
    var videoList: MutableList<UserVideoFeedItem> = mutableListOf()
    /**
     * Rebuilt from videoList on every read, so it follows later changes to the list.
     */
    val broadcastIdList: List<String>
        get() = videoList.map { it.video.objectId }
    /**
     * Throws when videoList is empty, because index 0 has no item.
     */
    val currentVideoItem: UserVideoFeedItem
        get() = videoList[videoListIndex]
    val isBroadcastFetchErrorResult: Observable<Boolean> = isBroadcastFetchErrorSubject
        .observeOn(Schedulers.io())

    /**
     * Each new emission of the enabled flag makes switchMap drop any fetch in progress, so a false
     * value ends previews. A config error replaces the stream with one empty list and completes
     * it.
     */
    fun livePreviewBroadcasts() = livePreviewConfigEnabledObservable
        .toFlowable(BackpressureStrategy.LATEST)
        .switchMap { shouldShow: Boolean ->
            if (appSpecifics.isDebugging) {
                Log.d(TAG, "livePreviewBroadcasts...shouldShow..." + shouldShow)
            }
            if (shouldShow) getLivePreviewBroadcasts() else Flowable.empty()
        }
        .onErrorReturn { emptyList() }
        .toObservable()

    private fun getLivePreviewBroadcasts() = searchRepository.getSearchFilters()
        .toFlowable(BackpressureStrategy.LATEST)
        .map { searchFilters ->
            // The app may restrict live previews to a specific gender
            appSpecifics.livePreviewGenderFilter?.let {
                // Sets the gender on the emitted filters object itself before it reaches the
                // fetch.
                searchFilters.gender = it
            }
            searchFilters
        }
        .switchMap { filters ->
            videoRepo
                .getLivePreviewBroadcasts("0", 20, null, filters)
                .subscribeOn(Schedulers.io())
                .compose(rxTransformer.composeSchedulers())
                .map { collection ->
                    collection.items.filterNotNull().map {
                        UserVideoFeedItem(it.video, it.metadata)
                    }
                }
                .doOnNext { videoItemList ->
                    if (appSpecifics.isDebugging) {
                        Log.d(TAG, "getLivePreviewBroadcasts: videoItemList count: ${videoItemList.size}")
                    }
                }
                .doOnError { e ->
                    Log.e(TAG, "Unable to fetch broadcast list: ${e.localizedMessage}")
                    // Errors are caught per fetch, so the outer stream stays alive and a later
                    // filter emission can fetch again.
                    isBroadcastFetchErrorSubject.onNext(true)
                }
                .onErrorReturn { emptyList() }
        }

    fun resetVideoList(newVideoList: List<UserVideoFeedItem>) {
        videoListIndex = 0
        videoList.clear()
        videoList.addAll(newVideoList)
    }

    fun setVideoListIndexByBroadcastId(broadcastId: String) {
        val newIndex = videoList.indexOfFirst { it.video.objectId == broadcastId }
        // An unknown id falls back to the first item: indexOfFirst returns -1, so the index
        // becomes 0.
        videoListIndex = if (newIndex != -1) newIndex else 0
    }

    companion object {
        private val TAG = LivePreviewViewModel::class.simpleName
    }

}
