package io.wondrous.sns.data.model

/**
 * The game a live broadcast plays, from the "mode" of the search API: none for a plain broadcast,
 * a known game, or [UNKNOWN] for a mode this client can't show.
 */
sealed class SnsGameMode {

    object NONE : SnsGameMode()

    object BATTLES : SnsGameMode()

    object NEXT_DATE : SnsGameMode()

    object NEXT_GUEST : SnsGameMode()

    data class UNKNOWN(val apiValue: String) : SnsGameMode()

    companion object {
        @JvmStatic
        fun fromApi(apiValue: String?): SnsGameMode = when (apiValue?.trim()) {
            null, "", "none", "default" -> NONE
            "battles", "battle" -> BATTLES
            "nextDate" -> NEXT_DATE
            "nextGuest" -> NEXT_GUEST
            else -> UNKNOWN(apiValue)
        }
    }
}
