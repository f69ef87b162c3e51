package io.wondrous.sns.api.tmg.profile.response

/**
 * One entry of a batch profile response: the HTTP [status] of that profile's lookup and, when it
 * is 200, the profile. [TmgProfileBatchDeserializer][io.wondrous.sns.api.tmg.profile.TmgProfileBatchDeserializer]
 * reads the body only for a 200, so a failed lookup has a null [body].
 */
data class TmgBatchProfile(
    val status: Int,
    val body: ProfileResponse?
)
