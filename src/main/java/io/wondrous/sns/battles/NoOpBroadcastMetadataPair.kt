/*
 * Two-argument function over broadcast metadata responses that ignores both values and returns
 * Unit, discarding their contents.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.metadata.BroadcastMetadataResponse

internal object NoOpBroadcastMetadataPair : (BroadcastMetadataResponse, BroadcastMetadataResponse) -> Unit {

    override fun invoke(response: BroadcastMetadataResponse, otherResponse: BroadcastMetadataResponse) = Unit
}
