/*
 * Turns a Bundle of string params into a media view event, sends it to the events repository, and
 * returns the event. Callers fill the Bundle under the KEY_ constants, and each value is copied
 * into the event field with the matching serialized name.
 */
package io.wondrous.sns.media.tracking

import android.os.Bundle
import io.wondrous.sns.data.events.EventsRepository
import io.wondrous.sns.data.events.model.TmgEventBody
import io.wondrous.sns.media.tracking.events.MediaViewEvent

object SnsMediaExtensions {

    /**
     * When this key is absent, the event is still built and tracked with an empty source.
     */
    const val KEY_SOURCE = "source"
    const val KEY_OWNER_NETWORK_USER_ID = "ownerNetworkUserId"
    const val KEY_OWNER_USER_ID = "ownerUserId"
    const val KEY_PROVIDER = "provider"
    const val KEY_TYPE = "type"
    const val KEY_MEDIA_ID = "mediaId"
    const val KEY_ENTITY_ID = "entityId"

    // Builds a media view event from the given params and tracks it; all keys except the source are required
    fun EventsRepository.trackMediaViewEvent(params: Bundle): TmgEventBody = MediaViewEvent(
        source = params.getString(KEY_SOURCE) ?: "",
        ownerNetworkUserId = params.getString(KEY_OWNER_NETWORK_USER_ID)!!,
        ownerUserId = params.getString(KEY_OWNER_USER_ID)!!,
        mediaProvider = params.getString(KEY_PROVIDER)!!,
        mediaType = params.getString(KEY_TYPE)!!,
        mediaId = params.getString(KEY_MEDIA_ID)!!,
        entityId = params.getString(KEY_ENTITY_ID)!!
    ).also { trackEvent(it) }
}
