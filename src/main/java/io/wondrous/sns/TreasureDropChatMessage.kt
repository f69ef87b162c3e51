/*
 * Wraps a stored chat message as a participant chat message. Creation time and participant come
 * from the wrapped message. Icon and colors are fixed resources, and admin is always false. The
 * text and rank come from constructor arguments.
 */
package io.wondrous.sns

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.BotwRank
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.SnsChatParticipant
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage
import java.util.Date

class TreasureDropChatMessage(
    private val snsChatMessage: SnsChatMessage,
    private var messageText: String?,
    private val botwRank: BotwRank
) :
    ParticipantChatMessage {

    /**
     * Starts unbanned; only setBanned changes it, and isBanned reads it back.
     */
    private var banned: Boolean = false

    override fun setBanned(banned: Boolean) {
        this.banned = banned
    }

    /**
     * Returns the text passed to the constructor, not the wrapped message's own text, and may be
     * null.
     */
    override val message: String?
        get() = messageText

    override fun isBanned(): Boolean = banned
    override fun isAdmin(): Boolean = false
    override fun getCreatedAt(): Date = snsChatMessage.createdAt
    override fun getParticipant(): SnsChatParticipant = snsChatMessage.participant
    override fun getIcon(): Int = R.drawable.sns_tchest_inchat
    override fun getNameTextColor(): Int = R.color.sns_broadcast_name
    override fun getMessageTextColor(): Int = R.color.sns_broadcast_followed_msg
    override fun botwRank(): BotwRank = botwRank

    override fun toString(): String {
        return snsChatMessage.toString()
    }
}
