package io.wondrous.sns.data.model

import io.reactivex.Single

/**
 * Base with placeholder values: every flag is false and every string empty or null, so subclasses
 * override only what they know.
 */
abstract class SnsChatParticipantImpl : SnsChatParticipant {

    override fun isDataAvailable(): Boolean {
        return false
    }

    /**
     * Always throws; a subclass that reports data as available must override this too.
     */
    override fun fetchIfNeeded(): Single<SnsChatParticipant> {
        throw UnsupportedOperationException()
    }

    override val userId: String
        get() = ""

    override val fullName: String?
        get() = null

    override val firstName: String?
        get() = null

    override val lastName: String?
        get() = null

    override val profilePicLarge: String?
        get() = null

    override val profilePicSquare: String?
        get() = null

    override fun hasBadgeType(key: String) = false

    override fun getBadge(type: String): SnsBadge? = null

    override val chatName: String
        get() = ""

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
     * A new anonymous chat is built on every access, with an empty name and not private.
     */
    override val chat: SnsChat
        get() = object : SnsChat {

            override val name: String
                get() = ""

            override fun isPrivate(): Boolean {
                return false
            }

        }

    /**
     * Derived from hashCode, so it stays stable only as long as hashCode does.
     */
    override val objectId: String
        get() = this.hashCode().toString()

    override val verificationBadges: List<SnsVerificationBadge>
        get() = listOf()
}
