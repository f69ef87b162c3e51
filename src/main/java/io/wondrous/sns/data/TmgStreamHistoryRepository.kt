/*
 * Turns stream history API responses into the app's page models. Each public method calls the
 * matching endpoint with the caller's load size and cursor, and converts the response inside the
 * Single's map. It returns a page of converted items plus the response metadata's next cursor,
 * which the caller passes back to fetch the following page. The private helpers build names with
 * Profiles.formatFullName, use only the first image, and hand location conversion to the injected
 * converter. Nothing is kept between calls except the two injected dependencies.
 */
package io.wondrous.sns.data

import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi
import io.wondrous.sns.data.model.ProfilePhoto
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.SnsHistoryTopGifter
import io.wondrous.sns.data.model.SnsStreamHistoryData
import io.wondrous.sns.data.model.SnsStreamHistoryPage
import io.wondrous.sns.data.model.SnsStreamNewFanData
import io.wondrous.sns.data.model.SnsStreamNewFansPage
import io.wondrous.sns.data.model.SnsStreamTopGiftersPage
import io.wondrous.sns.data.model.SnsStreamViewersPage
import io.wondrous.sns.data.model.SnsTopGifter
import io.wondrous.sns.data.model.SnsViewer
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.api.tmg.streamhistory.response.TmgNewFan
import io.wondrous.sns.api.tmg.streamhistory.response.TmgTopGifter
import io.wondrous.sns.api.tmg.streamhistory.response.TmgViewer

import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Single

@Singleton
class TmgStreamHistoryRepository @Inject constructor(
    private val streamHistoryApi: TmgStreamHistoryApi,
    private val converter: TmgConverter
) :
    StreamHistoryRepository {
    /**
     * The cursor is passed through unchanged. API errors, and any exception thrown while mapping,
     * reach subscribers as an error of the returned Single.
     */
    override fun getStreamHistory(loadSize: Int, cursor: String?): Single<SnsStreamHistoryPage> {
        return streamHistoryApi.getStreamHistory(loadSize, cursor)
            .map { response -> SnsStreamHistoryPage(response.rewards.map {
                // The API gives start and end times in seconds, and Date expects milliseconds. For
                // example, 1_700 seconds becomes Date(1_700_000). A null topGifters list stays
                // null because of ?.map, while an empty one maps to an empty list.
                SnsStreamHistoryData(
                    it.broadcastId,
                    startOfStream = Date(TimeUnit.SECONDS.toMillis(it.startDateInSeconds)),
                    endOfStream = Date(TimeUnit.SECONDS.toMillis(it.endDateInSeconds)),
                    diamondsCount = it.diamondsCount,
                    viewersCount = it.viewersCount,
                    newFansCount = it.newFans,
                    description = it.streamDescription,
                    topGifters = it.topGifters?.map { gifter ->
                        SnsHistoryTopGifter(
                            gifter.userId,
                            gifter.images.firstOrNull().let { photo ->
                                ProfilePhoto(photo?.square, photo?.large)
                            }
                        )
                    }
                )
            }, response.metadata.nextCursor) }
    }

    override fun getStreamNewFans(broadcastId: String, loadSize: Int, cursor: String?): Single<SnsStreamNewFansPage> {
        return streamHistoryApi.getStreamNewFans(broadcastId, loadSize, cursor)
            .map { response ->
                SnsStreamNewFansPage(
                    response.newFansList.map(this::toSnsNewFan),
                    response.metadata.nextCursor
                )
            }
    }

    override fun getStreamTopGifters(broadcastId: String, loadSize: Int, cursor: String?): Single<SnsStreamTopGiftersPage> {
        return streamHistoryApi.getStreamTopGifters(broadcastId, loadSize, cursor)
            .map { response ->
                SnsStreamTopGiftersPage(
                    response.topGifters.map(this::toSnsTopGifter),
                    response.metadata.nextCursor
                )
            }
    }

    override fun getStreamViewers(broadcastId: String, loadSize: Int, cursor: String?): Single<SnsStreamViewersPage> {
        return streamHistoryApi.getStreamViewers(broadcastId, loadSize, cursor)
            .map { response ->
                SnsStreamViewersPage(
                    response.viewers.map(this::toSnsViewer),
                    response.metadata.nextCursor
                )
            }
    }

    /**
     * Unlike the other helpers, a new fan keeps only the square image URL and no ProfilePhoto.
     * That URL is null when the images list is empty.
     */
    private fun toSnsNewFan(newFan: TmgNewFan): SnsStreamNewFanData {
        return SnsStreamNewFanData(
            newFan.userId,
            Profiles.formatFullName(newFan.firstName, newFan.lastName),
            newFan.images.firstOrNull()?.square,
            converter.convertLocation(newFan.location)
        )
    }

    /**
     * Besides the shared user fields, a top gifter carries diamondsInStream, the diamonds credited
     * to this one stream. An empty images list again yields ProfilePhoto(null, null).
     */
    private fun toSnsTopGifter(topGifter: TmgTopGifter): SnsTopGifter {
        return SnsTopGifter(
            topGifter.userId,
            Profiles.formatFullName(topGifter.firstName, topGifter.lastName),
            topGifter.images.firstOrNull().let { photo ->
                ProfilePhoto(photo?.square, photo?.large)
            },
            topGifter.diamondsInStream,
            converter.convertLocation(topGifter.location)
        )
    }

    /**
     * Builds the same fields as a top gifter but without a diamond count. A viewer with no images
     * still gets a non-null ProfilePhoto whose two URLs are null.
     */
    private fun toSnsViewer(viewer: TmgViewer): SnsViewer {
        return SnsViewer(
            viewer.userId,
            Profiles.formatFullName(viewer.firstName, viewer.lastName),
            viewer.images.firstOrNull().let { photo ->
                ProfilePhoto(photo?.square, photo?.large)
            },
            converter.convertLocation(viewer.location)
        )
    }
}
