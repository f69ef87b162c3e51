package io.wondrous.sns.data.model

/**
 * Who a user is interested in, as shown on the profile.
 */
enum class InterestedIn {
    MEN,
    WOMEN,
    BOTH
}
