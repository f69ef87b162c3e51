/*
 * Translates Parse SDK model objects, raw response maps and Parse errors into the app's Sns data
 * model. Most conversions return anonymous interface implementations that read the wrapped Parse
 * object each time a getter is called, so nested values such as user details, chats and broadcasts
 * are converted afresh on every access. Converting a video has a side effect: any broadcaster or
 * viewer token it carries is stored in the injected ChannelTokenManager under the video's object
 * id. The map-based methods copy the incoming response map and replace selected keys with
 * converted lists, leaving other keys untouched. Error conversion turns ParseException codes and
 * helper checks into typed SnsException subclasses for use in Rx error-resume chains.
 */
package io.wondrous.sns.data.parse.converters

import com.meetme.broadcast.data.tokens.ActiveChannelToken
import com.meetme.broadcast.data.tokens.ChannelToken
import com.meetme.broadcast.data.tokens.ChannelTokenManager
import com.meetme.broadcast.data.tokens.TokenType
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseUser
import com.parse.livequery.SubscriptionHandling

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function as RxFunction

import io.wondrous.sns.api.parse.ParseClient
import io.wondrous.sns.api.parse.model.ParseDataSnsToken
import io.wondrous.sns.api.parse.model.ParseMiniProfile
import io.wondrous.sns.api.parse.model.ParseSnsBouncer
import io.wondrous.sns.api.parse.model.ParseSnsBouncerPrivileges
import io.wondrous.sns.api.parse.model.ParseSnsChat
import io.wondrous.sns.api.parse.model.ParseSnsChatMessage
import io.wondrous.sns.api.parse.model.ParseSnsChatParticipant
import io.wondrous.sns.api.parse.model.ParseSnsDiamond
import io.wondrous.sns.api.parse.model.ParseSnsFavorite
import io.wondrous.sns.api.parse.model.ParseSnsFollow
import io.wondrous.sns.api.parse.model.ParseSnsFreeGift
import io.wondrous.sns.api.parse.model.ParseSnsGiftMessage
import io.wondrous.sns.api.parse.model.ParseSnsLike
import io.wondrous.sns.api.parse.model.ParseSnsLiveAdminConfigs
import io.wondrous.sns.api.parse.model.ParseSnsSocialNetwork
import io.wondrous.sns.api.parse.model.ParseSnsTagDetails
import io.wondrous.sns.api.parse.model.ParseSnsTopFans
import io.wondrous.sns.api.parse.model.ParseSnsUserDetails
import io.wondrous.sns.api.parse.model.ParseSnsUserWarning
import io.wondrous.sns.api.parse.model.ParseSnsVideo
import io.wondrous.sns.api.parse.model.ParseSnsVideoGuestBroadcast
import io.wondrous.sns.api.parse.model.ParseSnsVideoViewer
import io.wondrous.sns.api.parse.model.ParseVipBadgeSettings
import io.wondrous.sns.api.parse.response.ParseFollowerBlastResponse
import io.wondrous.sns.api.parse.util.ParseExceptionHelper
import io.wondrous.sns.data.api.converter.CommonConverter
import io.wondrous.sns.data.exception.ConnectionFailedException
import io.wondrous.sns.data.exception.InappropriateNameException
import io.wondrous.sns.data.exception.LimitExceededException
import io.wondrous.sns.data.exception.LiveForceVerificationException
import io.wondrous.sns.data.exception.OperationForbiddenException
import io.wondrous.sns.data.exception.SnsBannedException
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.exception.UpgradeRequiredException
import io.wondrous.sns.data.exception.UserUnacknowledgedWarningException
import io.wondrous.sns.data.model.DataSnsChat
import io.wondrous.sns.data.model.DataSnsUser
import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.GuestStatus
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.SearchGender
import io.wondrous.sns.data.model.SearchVideoItem
import io.wondrous.sns.data.model.SnsBadge
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsBouncer
import io.wondrous.sns.data.model.SnsChat
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.SnsChatParticipant
import io.wondrous.sns.data.model.SnsDiamond
import io.wondrous.sns.data.model.SnsFavorite
import io.wondrous.sns.data.model.SnsFollow
import io.wondrous.sns.data.model.SnsFollowerBlast
import io.wondrous.sns.data.model.SnsFreeGift
import io.wondrous.sns.data.model.SnsGiftAward
import io.wondrous.sns.data.model.SnsGiftMessage
import io.wondrous.sns.data.model.SnsLike
import io.wondrous.sns.data.model.SnsLiveAdminConfigs
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.SnsMostRecentBroadcast
import io.wondrous.sns.data.model.SnsSocialNetwork
import io.wondrous.sns.data.model.SnsTopFan
import io.wondrous.sns.data.model.SnsTopFansList
import io.wondrous.sns.data.model.SnsUser
import io.wondrous.sns.data.model.SnsUserBroadcastDetails
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsUserWarning
import io.wondrous.sns.data.model.SnsVerificationBadge
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import io.wondrous.sns.data.model.SnsVideoViewer
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.data.model.discover.DiscoverContentType
import io.wondrous.sns.data.model.discover.DiscoverItem
import io.wondrous.sns.data.model.discover.DiscoverLayoutType
import io.wondrous.sns.data.model.discover.DiscoverViewAllVisibility
import io.wondrous.sns.data.model.discover.ViewAllPlacement
import io.wondrous.sns.data.model.discover.ViewAllVisibility
import io.wondrous.sns.data.model.gifts.GiftCategory
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.model.userids.UserIds
import io.wondrous.sns.data.model.userslist.SnsBouncerUserListItem
import io.wondrous.sns.data.model.userslist.SnsUsersListPage
import io.wondrous.sns.data.parse.model.ParseBackedSnsUserDetails
import io.wondrous.sns.data.parse.model.ParseBroadcastPaginatedCollection
import io.wondrous.sns.data.parse.model.ParseSearchPaginatedCollection
import io.wondrous.sns.data.parse.util.ParseUtil

import java.util.Collections
import java.util.Date

import javax.inject.Inject

import kotlin.jvm.JvmOverloads

import org.reactivestreams.Publisher

import sns.experimental.SnsInternal
import sns.tags.data.model.Tag
import sns.vip.data.SnsVipBadgeSettings

import unnamed.NumberParsing
import unnamed.StringSanitizer

/**
 * Helper class with methods for converting pojo objects to second model.
 */
class ParseConverter @Inject constructor(
    internal val parseClient: ParseClient,
    private val tokenManager: ChannelTokenManager
) {

    /**
     * Returns an Rx function with the shape onErrorResumeNext expects on a Flowable: it swaps any
     * upstream error for the result of convertErrors and re-emits it as an error, so the stream
     * still fails, but with the mapped exception type.
     */
    fun <T> convertErrorsFlowable() = RxFunction<Throwable, Publisher<T>> { Flowable.error(convertErrors(it)) }

    /**
     * Observable counterpart of convertErrorsFlowable, with the same mapping through
     * convertErrors.
     */
    fun <T> convertErrorsObservable() = RxFunction<Throwable, ObservableSource<T>> { Observable.error(convertErrors(it)) }

    /**
     * Single counterpart; T is only the declared element type of the error source, and no value is
     * ever emitted.
     */
    fun <T> convertErrorsSingle() = RxFunction<Throwable, SingleSource<T>> { Single.error(convertErrors(it)) }

    /**
     * Maps each live-query subscription event one to one onto the Event.Status of the same name.
     * The when is used as an expression over an enum, so it must stay exhaustive for this to
     * compile.
     */
    fun convert(event: SubscriptionHandling.Event): Event.Status = when (event) {
        SubscriptionHandling.Event.CREATE -> Event.Status.CREATE
        SubscriptionHandling.Event.ENTER -> Event.Status.ENTER
        SubscriptionHandling.Event.DELETE -> Event.Status.DELETE
        SubscriptionHandling.Event.LEAVE -> Event.Status.LEAVE
        SubscriptionHandling.Event.UPDATE -> Event.Status.UPDATE
    }

    /**
     * JvmOverloads gives Java callers a form without broadcast, which passes null. The result
     * receives parseClient and this converter, so its own nested conversions go through this same
     * instance.
     */
    @JvmOverloads
    fun convert(
        details: ParseSnsUserDetails,
        broadcast: SnsUserBroadcastDetails? = null
    ): SnsUserDetails =
        ParseBackedSnsUserDetails(parseClient, this, details, broadcast)

    /**
     * Both like counts are read once here and copied into the SnsLike.
     */
    fun convert(like: ParseSnsLike): SnsLike =
        SnsLike(like.regularLikes, like.subscriberLikes)

    /**
     * Wraps the favorite in an adapter rather than copying its fields; the free gift and diamond
     * conversions below follow the same pattern.
     */
    fun convert(favorite: ParseSnsFavorite): SnsFavorite =
        ParseSnsFavoriteAdapter(favorite)

    fun convert(freeGift: ParseSnsFreeGift): SnsFreeGift =
        ParseSnsFreeGiftAdapter(freeGift)

    fun convert(diamond: ParseSnsDiamond): SnsDiamond =
        ParseSnsDiamondAdapter(diamond)

    /**
     * Name and privacy flag are copied at conversion time into a DataSnsChat.
     */
    fun convert(chat: ParseSnsChat): SnsChat =
        DataSnsChat(chat.name, chat.isPrivate)

    /**
     * The lambda reads socialNetwork.name() when it is invoked, not at conversion time.
     */
    fun convert(socialNetwork: ParseSnsSocialNetwork): SnsSocialNetwork =
        SnsSocialNetwork { socialNetwork.name() }

    /**
     * The bouncer record and the privileges record both convert to the same SnsBouncer shape,
     * exposing only the deletion flag, which is read when the lambda runs.
     */
    fun convert(bouncer: ParseSnsBouncer): SnsBouncer =
        SnsBouncer { bouncer.isDeleted }

    fun convert(privileges: ParseSnsBouncerPrivileges): SnsBouncer =
        SnsBouncer { privileges.isDeleted }

    /**
     * Tier numbers 1 to 4 map to their enum values; 0, negatives and anything above 4 become
     * TIER_NONE. For example 3 gives TIER_3 and 7 gives TIER_NONE. It uses the same table as the
     * private convertBadgeTier, which also accepts null.
     */
    fun convert(badgeTier: Int) =
        when (badgeTier) {
            1 -> SnsBadgeTier.TIER_1
            2 -> SnsBadgeTier.TIER_2
            3 -> SnsBadgeTier.TIER_3
            4 -> SnsBadgeTier.TIER_4
            else -> SnsBadgeTier.TIER_NONE
        }

    /**
     * Live view over the guest broadcast: each getter reads from guest when called, and
     * getVideoViewer and getBroadcast run a new conversion on every call. getBroadcast goes
     * through convert(ParseSnsVideo), so each call also puts that video's tokens into the token
     * manager again.
     */
    fun convert(guest: ParseSnsVideoGuestBroadcast): SnsVideoGuestBroadcast = object : SnsVideoGuestBroadcast {
        // Identity is the object id alone, so two views of the same guest record are equal even if
        // other fields differ; hashCode and equals must keep using the same key.
        override fun hashCode(): Int {
            return StringSanitizer.hashCode(objectId)
        }

        override fun equals(other: Any?): Boolean {
            return other is SnsVideoGuestBroadcast
                && StringSanitizer.equals(other.objectId, objectId)
        }

        override fun getObjectId(): String = guest.objectId

        override fun getCreatedAt(): Date = guest.createdAt

        // No subscriber metadata is available at this point, so the viewer is converted with a
        // null badge type.
        override fun getVideoViewer(): SnsVideoViewer = this@ParseConverter.convert(guest.videoViewer, null)

        override fun getBroadcast(): SnsVideo = this@ParseConverter.convert(guest.broadcast)

        override fun getTotal(): Int = guest.total

        override fun getPosition(): Int = guest.position

        // Annotated with GuestStatus; the value comes straight from the Parse object, null
        // included.
        @GuestStatus
        override fun getStatus(): String? = guest.status

        override fun isMuted(): Boolean = guest.isMuted

        override fun getStreamClientId(): String = guest.streamClientId

        // Only the id and status are printed, so building the string triggers no nested viewer or
        // broadcast conversion.
        override fun toString(): String {
            return "SnsVideoGuestBroadcast(objectId=$objectId, status=$status)"
        }

    }

    /**
     * Live view over a viewer. subscriberBadgeType is captured at conversion because the Parse
     * viewer does not carry it; null means no subscriber badge.
     */
    fun convert(viewer: ParseSnsVideoViewer, subscriberBadgeType: String?): SnsVideoViewer = object : SnsVideoViewer {
        // Equality and hash use only the object id, as in the other views here.
        override fun hashCode(): Int {
            return StringSanitizer.hashCode(objectId)
        }

        override fun equals(other: Any?): Boolean {
            return other is SnsVideoViewer && StringSanitizer.equals(other.objectId, objectId)
        }

        override fun isBlocked(): Boolean = viewer.isBlocked

        override fun isDataAvailable(): Boolean = viewer.isDataAvailable

        override fun getObjectId(): String = viewer.objectId

        // Each call converts the user details again into a new wrapper.
        override fun getUserDetails(): SnsUserDetails = this@ParseConverter.convert(viewer.userDetails)

        override fun getTotalLikes(): Int = viewer.totalLikes

        // Each call converts the broadcast again, which also registers its tokens again.
        override fun getBroadcast(): SnsVideo = this@ParseConverter.convert(viewer.broadcast)

        override fun isFollowed(): Boolean = viewer.isFollowed

        // The new flag is only put on the wrapped Parse object under isFollowing; nothing here
        // saves it to the server.
        override fun setFollowed(isFollowed: Boolean) {
            viewer.put("isFollowing", isFollowed)
        }

        override fun getTotalDiamonds(): Int = viewer.totalDiamonds

        override fun getSubsBadgeType(): String? = subscriberBadgeType
    }

    /**
     * Bulk form for when no subscriber metadata exists: every viewer gets a null badge type. Order
     * of the input list is kept.
     */
    fun convert(collection: List<ParseSnsVideoViewer>): List<SnsVideoViewer> {
        return collection.map { convert(it, null /* subscriberBadgeType */) }
    }

    fun convert(video: ParseSnsVideo): SnsVideo {
        // Runs before the view is built and on every call, so converting the same video twice
        // stores its tokens in the manager twice.
        extractTokenForManager(video)
        return object : SnsVideo {
            // Identity is the object id only; hashCode and equals must agree on that key.
            override fun hashCode(): Int {
                return StringSanitizer.hashCode(objectId)
            }

            override fun equals(other: Any?): Boolean {
                return other is SnsVideo
                    && StringSanitizer.equals(other.objectId, objectId)
            }

            override fun toString(): String {
                return "SnsVideo{" + objectId + "}"
            }

            override fun getTotalFollowers(): Int {
                return video.totalFollowers
            }

            override fun getTotalViewers(): Int {
                return video.totalViewers
            }

            // A new SnsLike is built on each call from the counts currently on the Parse object.
            override fun getLikes(): SnsLike {
                return SnsLike(video.regularLikes, video.subscriberLikes)
            }

            override fun getTotalDiamonds(): Long {
                return video.totalDiamonds
            }

            override fun isActive(): Boolean {
                return video.isActive
            }

            override fun getStreamTags(): List<String>? {
                return video.streamTags
            }

            override fun getUserDetails(): SnsUserDetails? {
                // User details may be absent, in which case null is returned instead of
                // converting.
                return video.userDetails?.let { convert(it) }
            }

            override fun getObjectId(): String {
                return video.objectId
            }

            // Social network is optional as well; a null passes through unconverted.
            override fun getSocialNetwork() = video.socialNetwork?.let { convert(it) }

            override fun getEndedReason(): String? {
                return video.endedReason
            }

            override fun getCreatedAt(): Date? {
                return video.createdAt
            }

            override fun getUpdatedAt(): Date {
                return video.updatedAt
            }

            override fun isSubOnlyChatEnabled(): Boolean {
                return video.isSubOnlyChatEnabled
            }

            override fun isDataAvailable(): Boolean {
                return video.isDataAvailable
            }

            @Deprecated("Deprecated in Java")
            override fun fetchIfNeededFromDisk(): Single<SnsVideo> {
                // Returns this same view when the Parse object already has data. Otherwise it
                // loads the object from Parse's local datastore inside the Single and converts it
                // again, which reruns token extraction; the loaded object must be a ParseSnsVideo
                // or the cast throws.
                return if (video.isDataAvailable) {
                    Single.just(this)
                } else {
                    Single.fromCallable { convert(video.fetchIfNeededFromLocalDatastore(parseClient) as ParseSnsVideo) }
                }
            }

            override fun getBroadcasterLifetimeDiamonds(): Long =
                video.broadcasterLiftimeDiamonds

            override fun getBroadcasterLifetimeFollowers(): Int =
                video.broadcasterLifetimeFollowers

            override fun getStreamDescription(): String? = video.streamDescription
        }
    }

    /**
     * Wraps a token string and its expiration as an active token bound to channelId;
     * extractTokenForManager passes the video object id as the channel id.
     */
    fun convert(channelId: String, token: ParseDataSnsToken): ChannelToken {
        return ActiveChannelToken(channelId, token.token, token.expiration)
    }

    /**
     * Registers each token the video carries with the shared ChannelTokenManager under the video
     * object id, one entry per TokenType, so a video with both tokens causes two putToken calls. A
     * missing token is skipped, not cleared.
     */
    private fun extractTokenForManager(video: ParseSnsVideo) {
        video.broadcasterToken?.let {
            tokenManager.putToken(video.objectId, convert(video.objectId, it), TokenType.BROADCASTER)
        }
        video.viewerToken?.let {
            tokenManager.putToken(video.objectId, convert(video.objectId, it), TokenType.VIEWER)
        }
    }

    /**
     * Builds a plain SnsMiniProfile from values read now. hasReceivedHiFromCurrentUser is true
     * only when details exist, their networkUserId is non-null and that id is in hiSentUserIds; a
     * null networkUserId gives false whatever the set holds.
     */
    fun convert(profile: ParseMiniProfile, hiSentUserIds: Set<String>): SnsMiniProfile {
        val details = profile.userDetails
        return SnsMiniProfile(
            profile = details?.let(this::convert),
            isFriends = profile.isFriends,
            isFollowing = profile.isFollowing,
            hasConversation = profile.hasConversation(),
            isBouncer = profile.isBouncer,
            totalFollowers = profile.totalFollowers,
            hasReceivedHiFromCurrentUser = details != null && details.networkUserId != null && hiSentUserIds.contains(details.networkUserId)
        )
    }

    /**
     * Live view over a gift message; getGiftAward rebuilds the award from message metadata on
     * every call.
     */
    fun convert(giftMessage: ParseSnsGiftMessage): SnsGiftMessage = object : SnsGiftMessage {
        override fun getGiftAward(): SnsGiftAward? {
            // An award is returned only when metadata 'award' is a map with an Int amount and a
            // String currency; otherwise null. For example an amount of 50 stored as an Int yields
            // an award, while the same amount stored as a Long or Double fails the safe cast and
            // gives null.
            return (giftMessage.getMetadataObject("award") as? Map<String, Any>)?.let { awardMap ->
                val amount = awardMap["amount"] as? Int
                val currency = awardMap["currency"] as? String
                if (amount != null && currency != null) {
                    val winningId = awardMap["winningId"] as? String
                    val orderId = giftMessage.getMetadataObject("orderId") as? String
                    val categories = giftMessage.getMetadataObject("categories") as? List<String>
                        ?: emptyList()
                    // Unknown category strings are dropped, and the first recognised video, chat,
                    // battles or video-chat category picks the source. For example ['free',
                    // 'chat-gift'] gives categories [FREE, CHAT] and source CHAT.
                    val giftCategories = convertGiftCategories(categories)
                    val source = getSource(giftCategories)
                    SnsGiftAward(amount, currency, winningId, orderId, source, giftCategories)
                } else null
            }
        }

        override val classification: String?
            get() = giftMessage.classification
        override val sourceGroupName: String?
            get() = giftMessage.sourceGroupName
        override val name: String
            get() = giftMessage.name
        override val text: String
            get() = giftMessage.text
        override val createdAt: Date
            get() = giftMessage.createdAt
        // Each access converts the participant again, creating a new wrapper and rebuilding its
        // badge list.
        override val participant: SnsChatParticipant
            get() = this@ParseConverter.convert(giftMessage.participant)
        override val chat: SnsChat
            get() = this@ParseConverter.convert(giftMessage.chat)
        override val type: String?
            get() = giftMessage.type
        override val destinationUserId: String?
            get() = giftMessage.destinationUserId
        override val senderNetworkUserId: String?
            get() = giftMessage.senderNetworkUserId
        // Gift messages carry no customizable text here; the result is always null.
        override fun getCustomizableText(): String? = null
    }

    /**
     * Live view over a chat participant. The badge list is converted once when the view is
     * created, while every other getter reads the Parse object at call time.
     */
    fun convert(participant: ParseSnsChatParticipant): SnsChatParticipant = object : SnsChatParticipant {
        // Built from the participant's raw badge maps; a null list gives an empty list, and each
        // map must hold a String 'type' or the cast throws while this view is being created.
        private val badges: List<SnsBadge> = convertBadgesMap(participant.badges)

        override fun hashCode(): Int = StringSanitizer.hashCode(objectId)

        override fun equals(other: Any?): Boolean = other is SnsChatParticipant
            && StringSanitizer.equals(other.objectId, objectId)

        // Returns the object id of the linked Parse user, not the participant record's own id; the
        // two are different keys.
        override fun getUserId(): String = participant.user.objectId

        override fun getObjectId(): String = participant.objectId

        override fun getChat(): SnsChat = this@ParseConverter.convert(participant.chat)

        override fun getChatName(): String = participant.chatName

        override fun isBanned(): Boolean = participant.isBanned
        override fun isAdmin(): Boolean = participant.isAdmin

        override fun isDataAvailable(): Boolean = participant.isDataAvailable

        // When data is not loaded, the local datastore is tried first; if that throws, a network
        // fetch is used instead. If the local copy loads but still lacks data, it is also replaced
        // by a network fetch. Both fetches block inside the Single, so the caller's subscription
        // thread does the waiting.
        override fun fetchIfNeeded(): Single<SnsChatParticipant> {
            return if (isDataAvailable) {
                Single.just(this)
            } else {
                Single.fromCallable { this@ParseConverter.convert(participant.fetchIfNeededFromLocalDatastore(parseClient) as ParseSnsChatParticipant) }
                    .onErrorReturn { this@ParseConverter.convert(participant.fetch() as ParseSnsChatParticipant) }
                    .map {
                        if (!it.isDataAvailable) {
                            return@map this@ParseConverter.convert(participant.fetch() as ParseSnsChatParticipant)
                        }
                        return@map it
                    }
            }
        }

        override fun isSubscriber(): Boolean = participant.isSubscriber

        override fun isBouncer(): Boolean = participant.isBouncer

        override fun viewerLevelId(): String? = participant.viewerLevelId

        // Matches badge type ignoring case and returns the first match, or null.
        override fun getBadge(type: String) = badges.find { it.type.equals(type, ignoreCase = true) }

        // Prefers the tier of the first converted badge whose type matches, ignoring case; only
        // when none matches does it ask the Parse participant for a numeric level and map it
        // through findByLevel.
        override fun getBadgeTier(badgeType: String) =
            badges.filter { it.type.equals(badgeType, ignoreCase = true) }.map { it.tier }.firstOrNull()
                ?: SnsBadgeTier.findByLevel(participant.getBadgeTier(badgeType))

        // True if either the Parse participant or the converted badge list reports the type; only
        // the list check ignores case.
        override fun hasBadgeType(key: String) =
                participant.hasBadgeType(key) ||
                    badges.any { it.type.equals(key, ignoreCase = true)
                }

        override fun getProfilePicSquare(): String? = participant.profilePicSquare

        override fun getProfilePicLarge(): String? = participant.profilePicLarge

        // Formats from the getters below, so it follows the current first and last names on the
        // Parse object.
        override fun getFullName(): String? = Profiles.formatFullName(firstName, lastName)

        override fun getFirstName(): String? = participant.firstName

        override fun getLastName(): String? = participant.lastName

        override fun isNewViewer(): Boolean = participant.isNewViewer

        override fun hasSentGift(): Boolean = participant.hasSentGift()

        // Converted anew on each call from the raw verification badge maps.
        override fun getVerificationBadges(): List<SnsVerificationBadge> = convertVerificationBadges(participant.verificationBadges)
    }

    /**
     * A viewer of a broadcast as one of its top fans, unranked as in [convert] of the top fans list.
     */
    fun convertToSnsTopFan(viewer: SnsVideoViewer): SnsTopFan =
        viewer.userDetails.let { details -> SnsTopFan(details.tmgUserId, 0, details) }

    /**
     * Each fan gets rank 0, and list order follows usersData. The fans list is built once here,
     * and the SnsTopFansList lambda returns that same list every time.
     */
    fun convert(topFans: ParseSnsTopFans): SnsTopFansList {
        val fans = topFans.usersData.map {
            val details = convert(it.userDetails)
            SnsTopFan(details.tmgUserId, 0, details)
        }
        return SnsTopFansList { fans }
    }

    /**
     * Copies the two admin permission flags.
     */
    fun convert(config: ParseSnsLiveAdminConfigs): SnsLiveAdminConfigs {
        return SnsLiveAdminConfigs(config.canAdminBan, config.canAdminDelete)
    }

    /**
     * follow.type is read when the lambda is invoked.
     */
    fun convert(follow: ParseSnsFollow): SnsFollow = SnsFollow { follow.type }

    /**
     * Live view over a chat message; participant and chat are converted anew on each access.
     */
    fun convert(chatMessage: ParseSnsChatMessage): SnsChatMessage = object : SnsChatMessage {
        override val classification: String?
            get() = chatMessage.classification
        override val createdAt: Date
            get() = chatMessage.createdAt
        override val name: String
            get() = chatMessage.name
        override val text: String
            get() = chatMessage.text
        override val destinationUserId: String?
            get() = chatMessage.destinationUserId
        override val sourceGroupName: String?
            get() = chatMessage.sourceGroupName
        override val participant: SnsChatParticipant
            get() = this@ParseConverter.convert(chatMessage.participant)
        override val chat: SnsChat
            get() = this@ParseConverter.convert(chatMessage.chat)
        override val type: String?
            get() = chatMessage.type
        override val senderNetworkUserId: String?
            get() = chatMessage.senderNetworkUserId
    }

    /**
     * Converts the [ParseSnsVideoViewer]s stored under [key] in [map] into [SnsVideoViewer]s,
     * attaching each viewer's subscriber badge type found in [viewersMetaData].
     */
    private fun getViewersList(map: Map<String, Any>, key: String, viewersMetaData: Map<String, Any>): List<SnsVideoViewer> {
        // Returns an empty list when the key is absent or its value is not a list.
        val viewers = map[key] ?: return emptyList()
        if (viewers !is List<*>) return emptyList()
        // The subscriber lookup is built once per call and shared by every viewer in this list.
        val subscribedViewers = getSubscribedViewers(viewersMetaData)
        // Elements that are not ParseSnsVideoViewer map to null and are removed by filterNotNull,
        // so malformed entries are dropped rather than failing the list.
        return viewers.map { viewer ->
            if (viewer is ParseSnsVideoViewer) {
                val userDetails = viewer.userDetails
                // The lookup key is a TMG user id built from the network user id and social
                // network name; it must equal an 'id' string in the metadata subscribers list for
                // a badge to be found.
                val tmgUserId = UserIds.getTmgUserId(userDetails.networkUserId, userDetails.socialNetwork.name())
                convert(viewer, getViewerSubscriberBadgeType(tmgUserId, subscribedViewers))
            } else {
                null
            }
        }.filterNotNull()
    }

    /**
     * A missing or non-map 'metadata' gives an empty map, so later lookups simply find no
     * subscribers.
     */
    private fun getViewersMetadata(map: Map<String, Any>): Map<String, Any> {
        return map["metadata"] as? Map<String, Any> ?: emptyMap()
    }

    /**
     * Returns the 'bouncerCreatedAts' map only when metadata is a non-empty map and that entry is
     * itself a map; every other shape gives null. The map's values are not checked one by one
     * here.
     */
    private fun parseDatesFromMetadata(map: Map<String, Any>): Map<String, Date>? {
        val metadata = map["metadata"]
        if (metadata is Map<*,*>) {
            val metaMap = metadata as? Map<String, Any>
            if (metaMap?.isNotEmpty() == true) {
                val dates = metaMap["bouncerCreatedAts"]
                if (dates is Map<*, *>) {
                    return dates as Map<String, Date>
                }
            }
        }
        return null
    }

    /**
     * retrieves list of subscribed viewers from [viewersMetadata] and converts it to the [Map].
     */
    private fun getSubscribedViewers(viewersMetadata: Map<String, Any>) =
        (viewersMetadata["subscribers"] as? List<*>)?.associateTo(mutableMapOf()) { viewer ->
            viewer as Map<String, Any>
            // Each subscriber entry must be a map holding a String 'id' and a map 'subscription',
            // or a cast throws ClassCastException. A repeated id keeps the later entry. For
            // example one entry with id 'a' becomes a map from 'a' to that entry's subscription
            // map.
            viewer["id"] as String to viewer["subscription"] as Map<String, Any>
        } ?: emptyMap()

    /**
     * retrieves badge value from a viewer (if it is a subscriber).
     */
    private fun getViewerSubscriberBadgeType(
        @TmgUserId userId: String,
        subscribedViewers: Map<String, Any>
    ): String? =
        subscribedViewers[userId]?.let { subscriber ->
            subscriber as? Map<String, Any>?
        }?.get("badge")?.let { badge ->
            badge as? Map<String, Any>?
        }?.let { badge -> badge["type"] as String }

    /**
     * Converts each guest record into the live view from convert(ParseSnsVideoGuestBroadcast),
     * keeping order.
     */
    fun convertGuestBroadcasts(parseGuests: List<ParseSnsVideoGuestBroadcast>): List<SnsVideoGuestBroadcast> {
        return parseGuests.map(this::convert)
    }

    /**
     * Copies [map] and replaces the following entries:
     *
     * "broadcastViewers" to List<[SnsVideoViewer]>,
     * "broadcastFans" to List<[SnsVideoViewer]>,
     *
     * The subscriber badge type of each viewer is taken from [map]["metadata"]["subscribers"].
     *
     * @return Map with the parsed data in the desired form.
     */
    fun convertViewersMap(map: Map<String, Any>): Map<String, Any> {
        // The copy is shallow: values other than the two replaced lists are the same objects as in
        // the input map.
        val result = map.toMutableMap()
        // Both lists take their subscriber badges from this one metadata map.
        val viewersMetadata = getViewersMetadata(map)
        // A missing or non-list key still ends up present in the result, holding an empty list.
        result["broadcastViewers"] = getViewersList(map, "broadcastViewers", viewersMetadata)
        result["broadcastFans"] = getViewersList(map, "broadcastFans", viewersMetadata)
        return result
    }

    /**
     * A bouncer is kept only when it is a ParseSnsUserDetails and metadata holds a date for its
     * user object id. If the dates map is absent, the page is empty even when bouncers exist.
     */
    fun convertBouncersWithDate(map: Map<String, Any>): SnsUsersListPage<SnsBouncerUserListItem> {
        val items = mutableListOf<SnsBouncerUserListItem>()
        val bouncers = map["bouncers"]
        if (bouncers is List<*> && bouncers.isNotEmpty()) {
            val dates = parseDatesFromMetadata(map)
            if (dates != null) {
                bouncers.forEach {
                    // The list must hold no null elements; !! throws on one.
                    val bouncer = it!!
                    if (bouncer is ParseSnsUserDetails) {
                        val data = convert(bouncer)
                        // Dates are keyed by the user object id inside the converted details, not
                        // by the details record id.
                        val date = dates[data.user.objectId]
                        if (date != null) {
                            items.add(SnsBouncerUserListItem(data, date))
                        }
                    }
                }
            }
        }
        // The paging score is returned only when 'more' is true and 'score' is a String; otherwise
        // the page carries a null score.
        val score = if ((map["more"] as? Boolean) == true) {
            map["score"] as? String
        } else {
            null
        }
        return SnsUsersListPage(items, score)
    }

    /**
     * Replaces 'bouncers' with converted user details, dropping elements that are not
     * ParseSnsUserDetails; a missing, non-list or empty value becomes an empty list.
     */
    fun convertBouncersMap(map: Map<String, Any>): Map<String, Any> {
        val result = map.toMutableMap()
        val bouncers = map["bouncers"]
        val bouncerList = if (bouncers is List<*> && bouncers.isNotEmpty()) {
            bouncers.mapNotNull {
                if (it is ParseSnsUserDetails) {
                    convert(it)
                } else null
            }
        } else {
            emptyList()
        }
        result["bouncers"] = bouncerList
        return result
    }

    /**
     * Same pattern as convertBouncersMap for 'broadcasters', except that any list, empty included,
     * is mapped; a non-list value gives Java's empty list.
     */
    fun convertBroadcastersMap(map: Map<String, Any>): Map<String, Any> {
        val result = map.toMutableMap()
        val broadcasters = map["broadcasters"]
        val broadcasterList = if (broadcasters is List<*>) {
            broadcasters.mapNotNull {
                if (it is ParseSnsUserDetails) {
                    convert(it)
                } else null
            }
        } else {
            Collections.EMPTY_LIST
        }
        result["broadcasters"] = broadcasterList
        return result
    }

    /**
     * Same pattern for the 'users' key: non-ParseSnsUserDetails elements are dropped and a
     * missing, non-list or empty value becomes Java's empty list.
     */
    fun convertFollowersMap(map: Map<String, Any>): Map<String, Any> {
        val result = map.toMutableMap()
        val followers = map["users"]
        val followersList = if (followers is List<*> && followers.isNotEmpty()) {
            followers.mapNotNull {
                if (it is ParseSnsUserDetails) {
                    convert(it)
                } else null
            }
        } else {
            Collections.EMPTY_LIST
        }
        result["users"] = followersList
        return result
    }

    /**
     * Converts each ParseSnsVideo in 'broadcasts' through convert(ParseSnsVideo), so every
     * broadcast's tokens are registered with the token manager as a side effect; other elements
     * are dropped.
     */
    fun convertBroadcastsMap(map: Map<String, Any>): Map<String, Any> {
        val result = map.toMutableMap()
        val broadcasts = map["broadcasts"]
        val broadcastList = if (broadcasts is List<*>) {
            broadcasts.mapNotNull {
                if (it is ParseSnsVideo) {
                    convert(it)
                } else null
            }
        } else {
            Collections.EMPTY_LIST
        }
        result["broadcasts"] = broadcastList
        return result
    }

    /**
     * Gender parsing, including how null is handled, is delegated to CommonConverter.
     */
    fun convertGender(apiValue: String?): Gender = CommonConverter.genderFromApi(apiValue)
    fun convertSearchGender(apiValue: String?): SearchGender = CommonConverter.searchGenderFromApi(apiValue)

    /**
     * Unknown or null card type strings fall back to LARGE_SQUARE, and 'landscapeVersus' maps to
     * LANDSCAPE_BATTLE. A missing fullscreen card type therefore also ends up as LARGE_SQUARE.
     */
    private fun toDiscoverCardType(value: String?): DiscoverCardType {
        return when (value) {
            "circle" -> DiscoverCardType.CIRCLE
            "largePortrait" -> DiscoverCardType.LARGE_PORTRAIT
            "largeSquare" -> DiscoverCardType.LARGE_SQUARE
            "mediumPortrait" -> DiscoverCardType.MEDIUM_PORTRAIT
            "mediumSquare" -> DiscoverCardType.MEDIUM_SQUARE
            "landscapeVersus" -> DiscoverCardType.LANDSCAPE_BATTLE
            else -> DiscoverCardType.LARGE_SQUARE
        }
    }

    /**
     * Anything other than 'broadcastBattle', null included, is a plain BROADCAST.
     */
    private fun toDiscoverContentType(value: String?): DiscoverContentType {
        return when (value) {
            "broadcastBattle" -> DiscoverContentType.BROADCAST_BATTLE
            else -> DiscoverContentType.BROADCAST
        }
    }

    /**
     * Null or unknown layout strings default to MARQUEE.
     */
    private fun toDiscoverLayoutType(value: String?): DiscoverLayoutType {
        return when (value) {
            "feed" -> DiscoverLayoutType.FEED
            "multiRow" -> DiscoverLayoutType.MULTI_ROW
            else -> DiscoverLayoutType.MARQUEE
        }
    }

    /**
     * Copies id, title and image URL into a Tag for each item, keeping order.
     */
    fun convertTags(items: List<ParseSnsTagDetails>): List<Tag> {
        return items.map { return@map Tag(it.id, it.title, it.imageUrl) }
    }

    /**
     * Works out whether the view-all control shows in the header and on the last card. If either
     * input is null, the default DiscoverViewAllVisibility is returned.
     */
    private fun convertDiscoverViewAllVisibility(visibility: List<Map<String, String>>?, hasMore: Boolean?): DiscoverViewAllVisibility {
        if (visibility == null || hasMore == null) {
            return DiscoverViewAllVisibility()
        }
        // Placements that no entry mentions stay false.
        var headerVisibility = false
        var lastCardVisibility = false
        // Entries are handled in order, so a later entry for the same placement overwrites an
        // earlier one.
        visibility.forEach { map ->
            // Map the placement to the enums
            val placement = when (map["placement"]) {
                "header" -> ViewAllPlacement.HEADER
                "lastCard" -> ViewAllPlacement.LASTCARD
                else -> null
            }
            // Entries with an unknown placement are skipped entirely.
            if (placement != null) {
                val visibility = when (map["visibility"]) {
                    "always" -> ViewAllVisibility.ALWAYS
                    "automatic" -> ViewAllVisibility.AUTOMATIC
                    else -> null
                }
                // ALWAYS shows regardless of paging, AUTOMATIC shows only when there are more
                // results, and an unknown visibility hides it. For example with hasMore false, a
                // header entry set to automatic and a lastCard entry set to always give header
                // false and last card true.
                val position = when (visibility) {
                    ViewAllVisibility.ALWAYS -> true
                    ViewAllVisibility.AUTOMATIC -> hasMore
                    else -> false
                }
                when (placement) {
                    ViewAllPlacement.LASTCARD -> lastCardVisibility = position
                    ViewAllPlacement.HEADER -> headerVisibility = position
                }
            }
        }
        return DiscoverViewAllVisibility(headerVisibility, lastCardVisibility)
    }

    /**
     * Pairs each video with the metadata entry whose snsVideoId equals its object id; a video
     * without one gets a VideoItem with no metadata. Each video scans the metadata list, so cost
     * grows with both sizes.
     */
    fun toScoredCollection(collection: ParseBroadcastPaginatedCollection): ScoredCollection<VideoItem> {
        val videoItems = collection.objects.map { sns ->
            collection.metaData.find { sns.objectId == it.snsVideoId }
                ?.let { VideoItem(sns, it) }
                ?: VideoItem(sns)
        }
        // The collection's score is passed through unchanged.
        return ScoredCollection(videoItems, collection.score)
    }

    /**
     * Builds one item per broadcaster, in broadcaster order. The video is the first broadcast
     * whose user details share the broadcaster's networkUserId, or null if none; metaData is read
     * at the same index, so it needs at least as many entries as there are broadcasters or the
     * index lookup throws.
     */
    fun convertSearchPaginatedCollection(collection: ParseSearchPaginatedCollection): ScoredCollection<SearchVideoItem> {
        val broadcasters = collection.broadcasters.objects
        val broadcasts = collection.broadcasts.objects
        val metaData = collection.metaData
        val items = broadcasters.mapIndexed { index, broadcaster ->
            val video = broadcasts.find { video ->
                val userDetails = video.userDetails
                userDetails != null && userDetails.networkUserId == broadcaster.networkUserId
            }
            SearchVideoItem(
                video,
                metaData[index],
                broadcaster
            )
        }

        // The paging score comes from the broadcasters collection, not the broadcasts one.
        return ScoredCollection(items, collection.broadcasters.score)
    }

    /**
     * Maps the numeric VIP level through findByLevel next to the two flags.
     */
    @SnsInternal
    fun convert(settings: ParseVipBadgeSettings): SnsVipBadgeSettings {
        return SnsVipBadgeSettings(
            settings.entranceNotificationEnabled, settings.badgeEnabled, SnsBadgeTier.findByLevel(settings.vipLevel)
        )
    }

    /**
     * Only the object id is carried over.
     */
    fun convert(user: ParseUser): SnsUser {
        return DataSnsUser(user.objectId)
    }

    /**
     * Chooses a typed exception from the Parse error code. Inside the else branch the helper
     * checks run in a fixed order, so an error matching more than one of them gets the first
     * match.
     */
    private fun convertParseExceptions(exception: ParseException): Throwable {
        return when (exception.code) {
            ParseException.CONNECTION_FAILED -> ConnectionFailedException(exception)
            ParseException.OPERATION_FORBIDDEN -> {
                val message = exception.message
                // The message is read as a number with 0 as the fallback; a nonzero value is taken
                // as the ban expiry in milliseconds.
                val banExpirationDateMs = NumberParsing.toLongOrDefault(message, 0L)
                if (banExpirationDateMs != 0L) {
                    // Ban checks is executed first. Until it is resolved, ignore all the additional checks
                    SnsBannedException(banExpirationDateMs, exception)
                } else {
                    // A forbidden error that is not a ban counts as an inappropriate name only
                    // when the error data has both a String 'reason' and a String 'message';
                    // otherwise it is a plain OperationForbiddenException.
                    val errorData = ParseUtil.parseExceptionErrorToMap(exception)
                    val nameIssue = errorData["reason"]
                    val apiMessage = errorData["message"]
                    if (errorData.isNotEmpty() && nameIssue is String && apiMessage is String) {
                        InappropriateNameException(errorMessage = apiMessage, errorReason = nameIssue)
                    } else {
                        OperationForbiddenException(exception)
                    }
                }
            }
            else -> {
                when {
                    ParseExceptionHelper.isUpgradeException(exception) -> {
                        UpgradeRequiredException(exception)
                    }
                    ParseExceptionHelper.isMaintenanceException(exception) -> {
                        TemporarilyUnavailableException(exception)
                    }
                    ParseExceptionHelper.isLimitExceededException(exception) -> {
                        LimitExceededException(exception)
                    }
                    // OTHER_CAUSE errors that pass none of the earlier checks become either a
                    // forced live verification or an unacknowledged warning, each built with null
                    // for its non-cause argument.
                    exception.code == ParseException.OTHER_CAUSE -> {
                        if (ParseExceptionHelper.isLiveForceVerification(exception)) {
                            LiveForceVerificationException(exception, null)
                        } else {
                            UserUnacknowledgedWarningException(null, exception)
                        }
                    }
                    else -> {
                        // Any remaining code is wrapped in the base SnsException with the Parse
                        // error as cause.
                        SnsException(exception)
                    }
                }
            }
        }
    }

    /**
     * Copies the warning fields one to one.
     */
    fun convert(warning: ParseSnsUserWarning): SnsUserWarning {
        return with(warning) {
            SnsUserWarning(
                warningId = warningId,
                title = title,
                body = body,
                source = source,
                referenceId = referenceId,
                type = type
            )
        }
    }

    /**
     * Central error mapping: ParseExceptions are translated, existing SnsExceptions pass through
     * unchanged so they are not wrapped twice, and any other Throwable becomes the cause of a new
     * SnsException.
     */
    fun convertErrors(t: Throwable): Throwable {
        return when (t) {
            is ParseException -> convertParseExceptions(t)
            is SnsException -> t
            else -> SnsException(t)
        }
    }

    /**
     * A null list gives an empty one. 'type' must be a String or the cast throws, while rank,
     * tier, expiry and sub type fall back to null or TIER_NONE when missing or of another type;
     * the expiry is read from 'expireDate' and the sub type from 'subscriberType'.
     */
    fun convertBadges(badges: List<ParseObject>?): List<SnsBadge> {
        return badges?.map { badge ->
            SnsBadge(
                type = badge["type"] as String,
                rank = badge["rank"] as? Int,
                tier = convertBadgeTier(badge["tier"] as? Int),
                expiryDate = badge["expireDate"] as? String,
                subType = badge["subscriberType"] as? String
            )
        } ?: emptyList()
    }

    /**
     * Same field mapping as convertBadges, but over plain maps; the chat participant view uses
     * this form.
     */
    fun convertBadgesMap(badges: List<Map<String, Any>>?): List<SnsBadge> {
        return badges?.map { badge ->
            SnsBadge(
                type = badge["type"] as String,
                rank = badge["rank"] as? Int,
                tier = convertBadgeTier(badge["tier"] as? Int),
                expiryDate = badge["expireDate"] as? String,
                subType = badge["subscriberType"] as? String

            )
        } ?: emptyList()
    }

    /**
     * Null input gives null. Otherwise 'id', 'isActive' and 'tsUpdatedAt' must be present with
     * exactly String, Boolean and Long types; a timestamp boxed as an Int, for example, fails the
     * Long cast.
     */
    fun convertBroadcastDetails(broadcast: Map<String, Any>?): SnsUserBroadcastDetails? {
        if (broadcast == null) {
            return null
        }
        val id = broadcast["id"] as String
        val isActive = broadcast["isActive"] as Boolean
        val tsUpdatedAt = broadcast["tsUpdatedAt"] as Long
        val mostRecentBroadcast = SnsMostRecentBroadcast(id, tsUpdatedAt, isActive)
        // The one id serves both as the broadcast id and as the most recent broadcast's id.
        return SnsUserBroadcastDetails(broadcastId = id, mostRecentBroadcast = mostRecentBroadcast)
    }

    /**
     * Null-accepting form of convert(Int): 1 to 4 map to their tiers, and null or anything else
     * gives TIER_NONE.
     */
    private fun convertBadgeTier(tier: Int?): SnsBadgeTier {
        return when (tier) {
            1 -> SnsBadgeTier.TIER_1
            2 -> SnsBadgeTier.TIER_2
            3 -> SnsBadgeTier.TIER_3
            4 -> SnsBadgeTier.TIER_4
            else -> SnsBadgeTier.TIER_NONE
        }
    }

    /**
     * Builds discover sections in the order of 'items'. 'items' and each item's cardType, title,
     * source, result, layoutType and contentType are required with the shown types; a missing one
     * makes the cast throw.
     */
    fun convertDiscoverCategories(map: Map<String, Any>): List<DiscoverItem> {
        val items: MutableList<DiscoverItem> = mutableListOf()
        (map["items"] as List<Map<String, Any>>).forEach { item ->
            val cardType = item["cardType"] as String
            val title = item["title"] as String
            // showTitle is optional and defaults to true when absent or not a Boolean.
            val isTitleVisibleOptional = item["showTitle"] as? Boolean
            val source = item["source"] as String
            val result = item["result"] as Map<String, Any>
            val layoutType = item["layoutType"] as String
            val contentType = item["contentType"] as String
            val fullscreenCardType = item["fullscreenCardType"] as? String
            // The result map goes through convertBroadcastsMap first, so the paginated collection
            // is built from converted SnsVideo views, and their tokens are registered along the
            // way.
            val scoredCollection = toScoredCollection(
                ParseBroadcastPaginatedCollection(convertBroadcastsMap(result.toMutableMap()))
            )
            val viewAllVisibility = item["viewAll"] as? List<Map<String, String>>
            // 'more' is optional; when it is null, view-all visibility falls back to its defaults.
            val hasMore = result["more"] as Boolean?
            val discoverItem = DiscoverItem(
                cardType = toDiscoverCardType(cardType),
                fullscreenCardType = toDiscoverCardType(fullscreenCardType),
                title = title,
                showTitle = isTitleVisibleOptional ?: true,
                source = source,
                layoutType = toDiscoverLayoutType(layoutType),
                viewAllVisibility = convertDiscoverViewAllVisibility(
                    visibility = viewAllVisibility,
                    hasMore = hasMore
                ),
                collection = scoredCollection,
                contentType = toDiscoverContentType(contentType)
            )
            items.add(discoverItem)
        }
        return items
    }

    /**
     * Copies the blast permission and its expiry in seconds.
     */
    fun convert(response: ParseFollowerBlastResponse): SnsFollowerBlast {
        return with(response) {
            SnsFollowerBlast(
                canSendFollowerBlast = canSendFollowerBlast(),
                expirationInSeconds = expirationInSeconds
            )
        }
    }

    /**
     * A null list gives an empty one. A missing 'grant_date' counts as 0; Long and Int values are
     * used as they are, a String is parsed and must be numeric or toLong throws, and any other
     * type gives 0. For example the string '42' becomes 42L.
     */
    fun convertVerificationBadges(badges: List<Map<String, Any>>?): List<SnsVerificationBadge> {
        return badges?.map {
            SnsVerificationBadge(
                type = convertVerificationBadgeType(it),
                grantTypestamp = when (val grantDateValue = (if (it.containsKey("grant_date")) it["grant_date"] else 0)) {
                    is Long -> grantDateValue
                    is Int -> grantDateValue.toLong()
                    is String -> grantDateValue.toLong()
                    else -> 0L
                }
            )
        } ?: emptyList()
    }

    /**
     * Normalises API verification types to short names; for example 'face_age' gives 'age', and an
     * unmatched or missing type gives 'unknown'.
     */
    private fun convertVerificationBadgeType(it: Map<String, Any>): String {
        return when (it["type"]) {
            "face_liveness" -> "liveness"
            "face_catphishing" -> "catphishing"
            "face_age" -> "age"
            "photo_id_age" -> "photo_id"
            else -> "unknown"
        }
    }

    /**
     * Null gives an empty list; unknown strings are dropped through mapNotNull.
     */
    private fun convertGiftCategories(apiCategories: List<String>?): List<GiftCategory> {
        return apiCategories?.let { it.mapNotNull { category -> mapGiftCategory(category) } } ?: emptyList()
    }

    /**
     * Returns null for unrecognised strings so callers can skip them.
     */
    private fun mapGiftCategory(value: String): GiftCategory? {
        return when (value) {
            "standard" -> GiftCategory.STANDARD
            "video-gift" -> GiftCategory.VIDEO
            "free" -> GiftCategory.FREE
            "chat-gift" -> GiftCategory.CHAT
            "quick-chat-gift" -> GiftCategory.VIDEO_CHAT
            "battles-vote" -> GiftCategory.BATTLES
            "premium-subscription" -> GiftCategory.PREMIUM_SUBSCRIPTION
            "mystery-wheel" -> GiftCategory.MYSTERY_WHEEL
            "love-tester" -> GiftCategory.LOVE_TESTER
            else -> null
        }
    }

    /**
     * Returns the source of the first category that has one; standard, free, premium subscription,
     * mystery wheel and love tester are passed over. With no match, an empty list included, the
     * source is VIDEO. For example [STANDARD, BATTLES, CHAT] gives BATTLES.
     */
    private fun getSource(categories: List<GiftCategory>): GiftSource {
        for (category in categories) {
            when (category) {
                GiftCategory.VIDEO -> return GiftSource.VIDEO
                GiftCategory.CHAT -> return GiftSource.CHAT
                GiftCategory.BATTLES -> return GiftSource.BATTLES
                GiftCategory.VIDEO_CHAT -> return GiftSource.VIDEO_CHAT
                else -> {}
            }
        }
        return GiftSource.VIDEO
    }
}
