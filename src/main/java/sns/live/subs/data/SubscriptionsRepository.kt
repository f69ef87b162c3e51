package sns.live.subs.data

import sns.live.subs.data.payday.Payday
import sns.option.Option
import unnamed.l62
import unnamed.ou8

/**
 * Calls without a user id act for the logged-in user; per-channel calls take a streamerId, as
 * settings() versus settings(userId) shows.
 */
interface SubscriptionsRepository {

    /**
     * cursor is non-nullable, so every page request, including the first, must pass one.
     */
    fun getSubscribers(limit: Int, sortOrder: SortOrder, cursor: String): ou8<SubscribersPage>

    /**
     * Scoped to one streamer by both ids; the Option result lets a missing subscriber come back as
     * a value.
     */
    fun getSubscriber(streamerId: String, subscriberId: String): ou8<Option<SubscriberPrivateUser>>

    fun getPayday(currency: String): ou8<Payday>

    fun totalSubscriptionsCount(): ou8<Int>

    fun hasSubscribers(): ou8<Boolean>

    /**
     * Checks if a [streamerId] supports subscriptions
     */
    fun subscribable(streamerId: String): ou8<Boolean>

    /**
     * Checks if the logged in user can subscribe to [streamerId]
     */
    fun canSubscribe(streamerId: String): ou8<Boolean>

    /**
     * Checks if the given [streamerId] is aware that the logged in user can subscribe
     */
    fun subscriberStatus(streamerId: String): ou8<SubscriberStatus>

    /**
     * Confirms that the logged in user acknowledges they're
     * eligible for subscriptions
     */
    fun acknowledgeStreamerEligibility(): l62

    /**
     * Gets the subscription settings for the given [userId]
     */
    fun settings(userId: String): ou8<SubscriberSettings>

    /**
     * Gets the current settings for the logged in user
     */
    fun settings(): ou8<SubscriberSettings>

    /**
     * Gets the settings possible, along with their friendly name and what is allowed to be modified by this apps version
     */
    fun settingsConfig(): ou8<SubscriberSettingsConfig>

    /**
     * Updates the logged in user streamer's settings
     */
    fun updateSettings(update: SubscriberSettingsUpdate): l62

    /**
     * Returns the subscriptions the logged in user has.
     */
    fun subscriptions(): ou8<List<SubscriptionUserInfo>>

    /**
     * Checks whether the logged in user is eligible for subscriptions
     */
    fun subscriptionEligibility(): ou8<SubscriptionEligibility>

    /**
     * Returns something if the logged in user has a premium sub which is still running.
     */
    fun activePremiumSubscription(): ou8<Option<SubscriptionInfo.Premium>>

    /**
     * Returns the subscription status for the given channel.
     */
    fun status(streamerId: String): ou8<SubscriptionStatus>
}
