/*
 * Pairs a chat participant with a bouncer flag, and @JvmOverloads lets Java callers omit it,
 * defaulting to false.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.model.SnsChatParticipant

data class ParticipantToShow @JvmOverloads constructor(val participant: SnsChatParticipant, val isBouncer: Boolean = false)
