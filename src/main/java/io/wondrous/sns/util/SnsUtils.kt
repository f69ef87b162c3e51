package io.wondrous.sns.util

import io.wondrous.sns.data.model.SnsVideo

object SnsUtils {

    @JvmStatic
    fun getVideoObjectId(video: SnsVideo?): String? = video?.objectId

    /**
     * The TMG user id of the video's broadcaster, or null when the video or its user details are
     * missing.
     */
    @JvmStatic
    fun getTmgUserNetworkId(video: SnsVideo?): String? = video?.userDetails?.tmgUserId
}
