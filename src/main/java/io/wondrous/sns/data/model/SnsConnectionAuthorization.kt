package io.wondrous.sns.data.model

/**
 * Class contains information about user authorization
 *
 * @param redirectUrl URL which can be used to redirect user to the page on which he can authorize
 */
data class SnsConnectionAuthorization(
    val redirectUrl: String
)
