/*
 * Carries the fields of a media view event under their serialized JSON names and fixes the
 * inherited action to "view", so it is reported under the shared media event schema.
 */
package io.wondrous.sns.media.tracking.events

import com.google.gson.annotations.SerializedName

data class MediaViewEvent(
    @SerializedName("event_source") val source: String,
    @SerializedName("owner_network_user_id") val ownerNetworkUserId: String,
    @SerializedName("owner_user_id") val ownerUserId: String,
    @SerializedName("provider") val mediaProvider: String,
    @SerializedName("media_type") val mediaType: String,
    @SerializedName("media_id") val mediaId: String,
    @SerializedName("entity_id") val entityId: String
) : MediaEvent("view")
