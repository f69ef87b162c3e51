/*
 * Kinds of conversation message. NONE is annotated as restricted to library scope.
 */
package io.wondrous.sns.conversation;

import androidx.annotation.RestrictTo;

public enum ConversationMessageType {
    GALLERY,
    GIF,
    GIFT,
    PHOTO,
    STICKER,
    TEXT,
    VIDEO,
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    NONE,
}
