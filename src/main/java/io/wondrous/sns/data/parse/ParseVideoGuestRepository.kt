/*
 * Wraps the Parse video-guest API behind the VideoGuestRepository interface. Responses become
 * domain models through the converter, and API failures are remapped into the app's own errors.
 * updateMuteGuestStatus and removeAllGuests pass the API result through untouched. When a viewer
 * id is given, the guest-event stream also drives monitorGuestTokens, which records the viewer's
 * active guest broadcast in currentGuestData and keeps or drops broadcaster tokens.
 * guestIdIfCurrentlyBroadcasting reads that state, so it only reports a guest after such a
 * subscription has seen the viewer go active.
 */
package io.wondrous.sns.data.parse

import com.meetme.broadcast.data.tokens.ChannelTokenManager
import com.meetme.broadcast.data.tokens.TokenType
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.wondrous.sns.api.parse.ParseVideoGuestApi
import io.wondrous.sns.api.parse.util.ParseExceptionHelper
import io.wondrous.sns.data.VideoGuestRepository
import io.wondrous.sns.data.exception.UserValidationException
import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import io.wondrous.sns.data.parse.converters.ParseConverter
import io.wondrous.sns.data.parse.model.ParseCurrentGuestData
import java.util.Objects.requireNonNull
import java.util.concurrent.atomic.AtomicReference

class ParseVideoGuestRepository(
    private val converter: ParseConverter,
    private val videoGuestApi: ParseVideoGuestApi,
    private val tokenManager: ChannelTokenManager) : VideoGuestRepository {

    /**
     * Written only by monitorGuestTokens and read by guestIdIfCurrentlyBroadcasting; it starts
     * empty and is reset to null when the viewer's guest broadcast ends.
     */
    private val currentGuestData: AtomicReference<ParseCurrentGuestData> = AtomicReference()

    override fun getActiveGuestBroadcasts(
        broadcastId: String
    ): Single<List<SnsVideoGuestBroadcast>> =

        videoGuestApi.getActiveGuestBroadcasts(broadcastId)
            .map(converter::convertGuestBroadcasts)
            .onErrorResumeNext(converter.convertErrorsSingle())

    override fun getPendingGuestBroadcasts(
        broadcastId: String
    ): Single<List<SnsVideoGuestBroadcast>> =

        videoGuestApi.getPendingGuestBroadcasts(broadcastId)
            .map(converter::convertGuestBroadcasts)
            .onErrorResumeNext(converter.convertErrorsSingle())

    /**
     * Yields the stored guest object id only when the stored broadcast id equals the argument; an
     * empty reference or a different broadcast gives null.
     */
    override fun guestIdIfCurrentlyBroadcasting(broadcastId: String) = currentGuestData.get()
        .takeIf { broadcastId == it?.broadcastId }
        ?.guestObjectId

    override fun subscribeToBroadcastGuests(
        broadcastId: String,
        viewerId: String?
    ): Flowable<Event<SnsVideoGuestBroadcast>> = videoGuestApi
        .broadcastGuestsEvents(broadcastId)
        .map {
            val broadcast = converter.convert(it.`object`)
            val status = converter.convert(it.event)
            Event(broadcast, status)
        }
        .run {
            if (viewerId != null) {
                // Sharing lets the event stream and the token monitor use one upstream
                // subscription instead of subscribing to the API twice. The merged Completable
                // adds no items; it only runs alongside the events.
                val sharedGuestEvents = share()
                sharedGuestEvents.mergeWith(monitorGuestTokens(sharedGuestEvents, broadcastId, viewerId))
            } else this
        }

    override fun updateMuteGuestStatus(broadcastId : String, newMuteStatus: Map<String, Boolean>) =
            videoGuestApi.updateMuteGuestStatus(broadcastId, newMuteStatus)

    override fun acceptGuestBroadcastRequest(
        guestBroadcastId: String
    ): Single<SnsVideoGuestBroadcast> =
        videoGuestApi.acceptGuestBroadcastRequest(guestBroadcastId)
            .map(converter::convert)
            .onErrorResumeNext {
                when {
                    // A validation failure from Parse becomes a UserValidationException so callers
                    // can tell it apart from other converted errors.
                    ParseExceptionHelper.isUserValidationException(it) -> {
                        Single.error(UserValidationException())
                    }
                    else -> {
                        Single.error(converter.convertErrors(it))
                    }

                }
            }

    override fun removeAllGuests(
        broadcastId: String,
        status: String?
    ): Single<Boolean> = videoGuestApi.removeAllGuestBroadcasts(
        broadcastId,
        status
    )

    override fun replaceGuestBroadcast(
        broadcastId: String,
        currentGuestBroadcastId: String,
        newGuestBroadcastId: String
    ): Single<Boolean> = videoGuestApi.replaceGuestBroadcast(
        broadcastId,
        currentGuestBroadcastId,
        newGuestBroadcastId
    ).onErrorResumeNext {
        when {
            // Same error split as acceptGuestBroadcastRequest; a successful Boolean result is
            // passed on unconverted.
            ParseExceptionHelper.isUserValidationException(it) -> {
                Single.error(UserValidationException())
            }
            else -> {
                Single.error(converter.convertErrors(it))
            }
        }
    }

    override fun requestToGuestBroadcast(
        broadcastId: String,
        clientId: String
    ): Single<SnsVideoGuestBroadcast> = videoGuestApi
        .requestToGuestBroadcast(broadcastId, clientId)
        .map(converter::convert)
        .onErrorResumeNext(converter.convertErrorsSingle())

    override fun terminateGuestBroadcast(
        guestBroadcastId: String
    ): Single<SnsVideoGuestBroadcast> = videoGuestApi
        .terminateGuestBroadcast(guestBroadcastId)
        .map(converter::convert)
        .onErrorResumeNext(converter.convertErrorsSingle())

    /**
     * Follows the viewer's own guest broadcast: keeps the broadcaster tokens observed while it is active
     * and removes them once it has ended.
     */
    private fun monitorGuestTokens(
        guestEvents: Flowable<Event<SnsVideoGuestBroadcast>>,
        broadcastId: String,
        viewerId: String
    ): Completable = guestEvents
        .filter { event -> event.value?.videoViewer?.objectId == viewerId }
        .filter { event ->
            with(requireNonNull(event.value)) {
                // Statuses outside this list, such as a pending request, are dropped here so they
                // cannot cancel the token observation started for an active guest.
                when (status) {
                    "active",
                    "terminated",
                    "end_by_backend",
                    "end_by_admin",
                    "complete" -> true
                    else -> false

                }
            }
        }
        .switchMapCompletable { event ->
            val guest = requireNonNull(event.value)
            // switchMapCompletable disposes the previous inner Completable on each new matching
            // event. For example, "active" followed by "terminated" stops observing tokens, then
            // removes them.
            when (guest.status) {
                "active" -> {
                    // The guest is recorded before token observation starts, so
                    // guestIdIfCurrentlyBroadcasting answers as soon as the viewer is seen active.
                    currentGuestData.set(ParseCurrentGuestData(broadcastId, guest.objectId))
                    // Token emissions are discarded, and errors are completed away so a token
                    // failure cannot fail the merged guest-event stream.
                    tokenManager.observeTokens(broadcastId, TokenType.BROADCASTER)
                        .ignoreElements()
                        .onErrorComplete()
                }
                else -> {
                    currentGuestData.set(null)
                    // Completable.complete() finishes as soon as it is subscribed, so the token
                    // removal runs right when switchMap subscribes to this branch.
                    Completable.complete().doOnComplete {
                        tokenManager.removeToken(broadcastId, TokenType.BROADCASTER)
                    }
                }
            }
        }
}
