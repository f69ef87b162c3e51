/*
 * Gson-mapped response body carrying the list of contests under the "items" key.
 */
package io.wondrous.sns.api.tmg.contests.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.contests.model.TmgContest

class TmgContestListResponse(
    @SerializedName("items") val items: List<TmgContest>
)
