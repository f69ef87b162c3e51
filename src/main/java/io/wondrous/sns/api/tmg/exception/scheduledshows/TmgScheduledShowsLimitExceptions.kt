/*
 * Scheduled show 412 error body, listing limit errors from "errors".
 */
package io.wondrous.sns.api.tmg.exception.scheduledshows

import com.google.gson.annotations.SerializedName

class TmgScheduledShowsLimitExceptions(
        @SerializedName("errors") val exceptions: List<TmgScheduledShowsLimitException>
): Exception()
