/*
 * Gets a participant's full name, turning a null name into an empty string.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.model.SnsChatParticipant

internal object ParticipantFullName : ((SnsChatParticipant) -> String) {

    override fun invoke(it: SnsChatParticipant): String {
        return it.fullName.orEmpty()
    }
}
