/*
 * Maps USER_PROFILE_DESTINATION to a new user profile destination built with the injected
 * UserIdResolver, and returns null for any other destination string.
 */
package com.belranix.android.push.destinations

import com.belranix.android.profile.UserIdResolver

import io.wondrous.sns.push.router.SnsPushDestination
import io.wondrous.sns.push.router.SnsPushDestinationAdapter

import javax.inject.Inject

/**
 * Returns the user profile destination when the destination value matches, otherwise null.
 */
class BelranixUserProfileDestinationAdapter
@Inject constructor(
        private val userIdResolver: UserIdResolver
) : SnsPushDestinationAdapter {

    override fun createDestination(destination: String): SnsPushDestination? {
        return if (destination == BelranixPushDestinations.USER_PROFILE_DESTINATION) {
            // The resolver is passed on because the profile destination converts the message's far
            // user id before it builds the profile intent.
            BelranixUserProfilePushDestination(userIdResolver)
        } else {
            null
        }
    }
}
