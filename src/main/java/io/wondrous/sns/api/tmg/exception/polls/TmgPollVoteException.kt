/*
 * Poll vote error whose type Gson reads from the JSON "type" field.
 */
package io.wondrous.sns.api.tmg.exception.polls

import com.google.gson.annotations.SerializedName

class TmgPollVoteException(
    @SerializedName("type")
    val type: TmgPollVoteExceptionType
): Exception()
