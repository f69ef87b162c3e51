/*
 * Groups the values one BOTW modal shows: streamer name, viewer rank and viewer picture.
 */
package io.wondrous.sns.botw

import io.wondrous.sns.data.model.BotwRank

data class BotwModalData(
        var streamerFullName: String?,
        var viewerBotwRank: BotwRank,
        var viewerProfilePictureUrl: String?
)
