/*
 * Scheduled show 400 error body, which Gson parses from its "errors" array.
 */
package io.wondrous.sns.api.tmg.exception.scheduledshows

import com.google.gson.annotations.SerializedName

class TmgScheduledShowBadRequestException(
        @SerializedName("errors") val exceptions: List<TmgScheduledShowsException>
): Exception()
