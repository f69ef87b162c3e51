package io.wondrous.sns.data.model

/**
 * Builds the profile of the current user: from the profile the server has ([from]) or, for a
 * user the server does not know yet, from their TMG user id alone ([of]).
 */
class ProfileBuilder private constructor(
    private val profile: Profile
) {

    fun build(): Profile = profile

    companion object {

        @JvmStatic
        fun from(profile: Profile): ProfileBuilder = ProfileBuilder(profile)

        /**
         * A partial profile that holds only the user's id and network.
         */
        @JvmStatic
        fun of(userId: TmgUserId): ProfileBuilder =
            ProfileBuilder(Profile(networkUserId = userId.id, network = userId.network, isPartialProfile = true))
    }
}
