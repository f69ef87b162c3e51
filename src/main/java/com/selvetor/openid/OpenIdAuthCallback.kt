package com.selvetor.openid

/**
 * Receives the outcome of an OpenID sign-in flow (e.g. Sign in with Apple): exactly one of the
 * three calls, once per flow.
 */
interface OpenIdAuthCallback {

    fun onAuthSuccess(authenticationData: AuthenticationData)

    fun onAuthCanceled(canceled: UserCanceledException)

    fun onAuthError(error: Exception)
}
