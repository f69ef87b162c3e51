package com.belranix.android.profile

/**
 * The profile module's "edit profile" navigation into the app's profile editor; live user ids are
 * resolved to the app's users.
 */
class BelranixEditProfileNavigator(
    private val userIdResolver: UserIdResolver
)
