/*
 * Holds one conversation thread's far user details and feature flags. As a data class, it gets
 * value equality and copy.
 */
package io.wondrous.sns.conversation

import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.userids.UserIds

data class ConversationModel(
    val threadId: String,
    val farUserNetworkId: String,
    val farUserNetwork: String,
    val farUserName: String,
    val farUserGender: Gender?,
    val isPhotosEnabled: Boolean,
    val isGiftsEnabled: Boolean,
    val isStickersEnabled: Boolean,
    val isVideoCallingEnabled: Boolean
) {
    /**
     * Computed from the far user network id and network on every read, never stored as a field.
     */
    val tmgUserId: String
        get() = UserIds.getTmgUserId(farUserNetworkId, farUserNetwork)
}
