/*
 * Gives base answers for the SnsChatParticipant members it overrides, so a subclass overrides only
 * the ones it knows. Every flag is false, optional text and badges are null, required names are
 * empty strings, and the badge tier is TIER_NONE.
 */
package io.wondrous.sns.data.model

import io.reactivex.Single

abstract class SnsChatParticipantImpl : SnsChatParticipant {

    override fun isDataAvailable(): Boolean {
        return false
    }

    /**
     * Throws UnsupportedOperationException instead of returning a Single, so a caller must check
     * isDataAvailable, which is false here, or use a subclass that overrides this.
     */
    override fun fetchIfNeeded(): Single<SnsChatParticipant> {
        throw UnsupportedOperationException()
    }

    override fun getUserId(): String = ""

    override fun getFullName(): String? = null

    override fun getFirstName(): String? = null

    override fun getLastName(): String? = null

    override fun getProfilePicLarge(): String? = null

    override fun getProfilePicSquare(): String? = null

    override fun hasBadgeType(key: String) = false

    override fun getBadge(type: String): SnsBadge? = null

    override fun getChatName(): String = ""

    override fun isBanned(): Boolean {
        return false
    }

    override fun isNewViewer(): Boolean {
        return false
    }

    override fun isSubscriber(): Boolean {
        return false
    }

    override fun isAdmin(): Boolean {
        return false
    }

    override fun isBouncer(): Boolean {
        return false
    }

    override fun viewerLevelId(): String? {
        return null
    }

    override fun hasSentGift(): Boolean {
        return false
    }

    override fun getBadgeTier(badgeType: String): SnsBadgeTier {
        return SnsBadgeTier.TIER_NONE
    }

    /**
     * Each call builds a new public chat with an empty name.
     */
    override fun getChat(): SnsChat = object : SnsChat {

            override fun getName(): String = ""

            override fun isPrivate(): Boolean {
                return false
            }

        }

    /**
     * The id comes from hashCode, so two instances with the same hash code share an id.
     */
    override fun getObjectId(): String = this.hashCode().toString()

    override fun getVerificationBadges(): List<SnsVerificationBadge> = listOf()
}
