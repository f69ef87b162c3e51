/*
 * Extension functions that convert between the remote API models, the local share-data entity and
 * the app's moment, highlight and media types. Nested media is converted through toMedia, and
 * highlight items through toMoment, so the field mapping for each type lives in one place.
 * MomentUpdate becomes a patch holding only the fields the caller set.
 */
package sns.moments.data.tmg

import io.wondrous.sns.media.SnsMedia
import sns.data.db.moments.MomentShareDataEntity
import sns.media.api.tmg.TmgMedia
import sns.moments.api.tmg.TmgMoment
import sns.moments.api.tmg.TmgMomentCreateResponse
import sns.moments.api.tmg.TmgMomentHighlight
import sns.moments.api.tmg.TmgMomentHighlightCreateResponse
import sns.moments.api.tmg.TmgMomentPatch
import sns.moments.data.Moment
import sns.moments.data.MomentCreate
import sns.moments.data.MomentHighlight
import sns.moments.data.MomentShareData
import sns.moments.data.MomentUpdate

internal fun MomentShareDataEntity.toData(): MomentShareData = MomentShareData(
    momentId = momentId,
    type = type,
    serializedData = data
)

internal fun MomentShareData.toDataEntity(): MomentShareDataEntity = MomentShareDataEntity(
    momentId = momentId,
    type = type,
    data = serializedData
)

/**
 * A create response carries no update time or moment list, so both are null here, unlike the
 * fetched-highlight conversion below.
 */
internal fun TmgMomentHighlightCreateResponse.toHighlight() = MomentHighlight(
    id = id,
    title = title,
    thumbnail = media.toMedia(),
    updatedAt = null,
    moments = null
)

internal fun TmgMedia.toMedia() = SnsMedia(
    id = id,
    url = url
)

/**
 * Several fields are renamed on the way: subscriberOnly to subscribersOnly, viewsCount to
 * viewCount, liked to isLiked and likeAllowedUntil to canLikeUntil.
 */
internal fun TmgMoment.toMoment() = Moment(
    id = id,
    thumbnail = media.toMedia(),
    subscribersOnly = subscriberOnly,
    viewCount = viewsCount,
    highlightId = highlightId,
    isLiked = liked,
    canLikeUntil = likeAllowedUntil,
    createdAt = createdAt,
    updatedAt = updatedAt
)

internal fun TmgMomentCreateResponse.toMomentCreate() = MomentCreate(
    id = id,
    media = media.toMedia(),
    subscribersOnly = subscriberOnly,
    createdAt = createdAt
)

internal fun SnsMedia.toTmgMedia() = TmgMedia(
    id = id,
    url = url
)

/**
 * A new TmgMomentPatch is filled in place and returned. For example, an update with only Like set
 * gives a patch where only like is assigned, and highlightId and subscriberOnly keep whatever
 * TmgMomentPatch starts with.
 */
internal fun MomentUpdate.toTmgMomentPatch() = TmgMomentPatch().also { patch ->
    for (field in MomentUpdate.Field.values()) {
        // Only fields explicitly set on the update are copied into the patch
        if (isSet(field)) {
            when (field) {
                MomentUpdate.Field.HighlightId -> patch.highlightId = highlightId
                MomentUpdate.Field.SubscriberOnly -> patch.subscriberOnly = subscriberOnly
                MomentUpdate.Field.Like -> patch.like = like
                else -> {
                    // Ignore other fields
                }
            }
        }
    }
}

/**
 * A null items list stays null rather than becoming empty, and each item goes through toMoment.
 */
internal fun TmgMomentHighlight.toHighlight() = MomentHighlight(
    id = id,
    title = title,
    thumbnail = media.toMedia(),
    updatedAt = updatedAt,
    moments = items?.map { it.toMoment() }
)
