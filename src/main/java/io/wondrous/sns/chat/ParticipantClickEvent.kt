/*
 * Pairs a clicked chat participant with an optional source group name.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.model.SnsChatParticipant

data class ParticipantClickEvent(val participant: SnsChatParticipant, val sourceGroupName: String?) {
}
