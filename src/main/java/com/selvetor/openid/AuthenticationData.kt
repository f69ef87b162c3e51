package com.selvetor.openid

/**
 * The result of a successful OpenID sign-in: the authorization code to exchange with the server,
 * and the user's name when the provider shares it (first sign-in only, for some providers).
 */
data class AuthenticationData(
    val code: String,
    val firstName: String? = null,
    val lastName: String? = null,
)
