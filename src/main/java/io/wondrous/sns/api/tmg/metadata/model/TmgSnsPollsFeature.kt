package io.wondrous.sns.api.tmg.metadata.model

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.polls.Poll

/** The poll running in a broadcast, as its metadata lists it. */
class TmgSnsPollsFeature(
    @SerializedName("payload")
    val poll: Poll
) : TmgSnsBroadcastFeature() {

    companion object {
        const val TYPE = "polls"
    }
}
