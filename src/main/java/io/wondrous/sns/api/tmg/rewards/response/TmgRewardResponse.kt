package io.wondrous.sns.api.tmg.rewards.response

import com.google.gson.annotations.SerializedName

/**
 * A reward on offer, of the kind its "provider" field names ("mopub", "fyber" or "ironsource");
 * the Gson of the API picks the subclass from that field and keeps it in [provider].
 */
abstract class TmgRewardResponse(
    @SerializedName("provider") val provider: String
)
