package io.wondrous.sns.api.tmg.metadata.model

import com.google.gson.annotations.SerializedName

/**
 * A feature running in a broadcast, as listed in the broadcast metadata. The "type" field picks the
 * kind (see [SafeTmgMetadataFeaturesAdapterFactory][io.wondrous.sns.api.tmg.metadata.adapter.SafeTmgMetadataFeaturesAdapterFactory]);
 * incompatibleAction says what a client without the feature does.
 */
abstract class TmgSnsBroadcastFeature : TmgSnsFeature {

    @SerializedName("type")
    val type: String = ""

    @SerializedName("incompatibleAction")
    override val incompatibleAction: String = ""
}
