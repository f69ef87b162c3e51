package sns.live.subs.data

import sns.live.subs.data.payday.Payday
import sns.option.Option
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Calls without a user id act for the logged-in user; per-channel calls take a streamerId, as
 * settings() versus settings(userId) shows.
 */
interface SubscriptionsRepository {

    /**
     * A null cursor asks for the first page; a null sort order leaves the server's default.
     */
    fun getSubscribers(limit: Int, sortOrder: SortOrder?, cursor: String?): Observable<SubscribersPage>

    /**
     * Scoped to one streamer by both ids; the Option result lets a missing subscriber come back as
     * a value.
     */
    fun getSubscriber(streamerId: String, subscriberId: String): Observable<Option<SubscriberPrivateUser>>

    fun getPayday(currency: String): Observable<Payday>

    fun totalSubscriptionsCount(): Observable<Int>

    fun hasSubscribers(): Observable<Boolean>

    /**
     * Checks if a [streamerId] supports subscriptions
     */
    fun subscribable(streamerId: String): Observable<Boolean>

    /**
     * Checks if the logged in user can subscribe to [streamerId]
     */
    fun canSubscribe(streamerId: String): Observable<Boolean>

    /**
     * Checks if the given [streamerId] is aware that the logged in user can subscribe
     */
    fun subscriberStatus(streamerId: String): Observable<SubscriberStatus>

    /**
     * Confirms that the logged in user acknowledges they're
     * eligible for subscriptions
     */
    fun acknowledgeStreamerEligibility(): Completable

    /**
     * Gets the subscription settings for the given [userId]
     */
    fun settings(userId: String): Observable<SubscriberSettings>

    /**
     * Gets the current settings for the logged in user
     */
    fun settings(): Observable<SubscriberSettings>

    /**
     * Gets the settings possible, along with their friendly name and what is allowed to be modified by this apps version
     */
    fun settingsConfig(): Observable<SubscriberSettingsConfig>

    /**
     * Updates the logged in user streamer's settings
     */
    fun updateSettings(update: SubscriberSettingsUpdate): Completable

    /**
     * Returns the subscriptions the logged in user has.
     */
    fun subscriptions(): Observable<List<SubscriptionUserInfo>>

    /**
     * Checks whether the logged in user is eligible for subscriptions
     */
    fun subscriptionEligibility(): Observable<SubscriptionEligibility>

    /**
     * Returns something if the logged in user has a premium sub which is still running.
     */
    fun activePremiumSubscription(): Observable<Option<SubscriptionInfo.Premium>>

    /**
     * Returns the subscription status for the given channel.
     */
    fun status(streamerId: String): Observable<SubscriptionStatus>
}
