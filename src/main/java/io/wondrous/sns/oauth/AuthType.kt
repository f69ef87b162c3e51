package io.wondrous.sns.oauth

/**
 * How a TMG api call is authorized: signed with the user's access token (the default), or sent
 * without one.
 */
enum class AuthType {
    Default,
    None
}

/**
 * Marks a Retrofit api method with its [AuthType]; unmarked methods are signed.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class TmgAuth(val authType: AuthType = AuthType.Default)
