/*
 * Holds two required boolean flags for consumables behaviour on the viewer side.
 */
package io.wondrous.sns.data.config

data class ConsumablesViewerConfig(
    val streamerTimedBoostActivatedHighlightEnabled: Boolean,
    val useBoostOnStreamerEnabled: Boolean,
)
