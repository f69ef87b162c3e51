/*
 * Extension checks that decide whether a profile can be liked, from its relation flags and whether
 * it has profile images.
 */
package io.wondrous.sns.profile.modular.util

import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.SnsRelations

internal fun Profile.isLikeEnabled(): Boolean = relations.isLikeEnabled() && !profileImages.isNullOrEmpty()

internal fun SnsRelations.isLikeEnabled(): Boolean {
    val likable = this.isLikable
    val hasConversation = this.hasConversation
    val canSendMessage = this.canSendMessage
    // Any null flag makes the result false; otherwise a like needs a likable user, no existing
    // conversation, and messaging allowed.
    return likable != null
        && hasConversation != null
        && canSendMessage != null
        && likable
        && !hasConversation
        && canSendMessage
}
