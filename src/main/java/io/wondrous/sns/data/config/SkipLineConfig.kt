/*
 * Plain settings holder pairing an on/off switch with a minimum queue position.
 */
package io.wondrous.sns.data.config

data class SkipLineConfig(
    val enabled: Boolean,
    val minParticipantPositionInQueue: Int
)
