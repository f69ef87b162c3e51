/*
 * Gson-mapped response body wrapping the user's contest entries under the same "items" key.
 */
package io.wondrous.sns.api.tmg.contests.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.contests.model.TmgUserContest

class TmgUserContestResponse(
    @SerializedName("items") val items: List<TmgUserContest>
)
