package sns.profile.view.formatter

import android.content.Context

import io.wondrous.sns.data.model.Interest

import sns.profile.view.R

/**
 * Default formatter for [Interest]
 */
open class SnsInterestDefaultFormatter : SnsInterestFormatter {

    /**
     * The interests that have a string resource show it; the others show the interest name in
     * words (BINGE_WATCHING shows as "Binge watching").
     */
    override fun formatInterest(context: Context, interest: Interest): CharSequence {
        val stringRes = when (interest) {
            Interest.TV -> R.string.sns_profile_interests_tv
            Interest.FAMILY -> R.string.sns_profile_interests_family
            Interest.MOVIES -> R.string.sns_profile_interests_movies
            Interest.GAMES -> R.string.sns_profile_interests_games
            Interest.BOOKS -> R.string.sns_profile_interests_books
            Interest.WATCHING_SPORTS -> R.string.sns_profile_interests_watching_sports
            Interest.PLAYING_SPORTS -> R.string.sns_profile_interests_playing_sports
            Interest.PETS -> R.string.sns_profile_interests_pets
            Interest.MUSIC -> R.string.sns_profile_interests_music
            Interest.PARTY_ANIMAL -> R.string.sns_profile_interests_party_animal
            Interest.RESTAURANTS -> R.string.sns_profile_interests_restaurants
            else -> null
        }
        return stringRes?.let { context.getString(it) } ?: interest.displayWords()
    }
}

/**
 * A constant's name in words for values that have no string resource: MORE_TO_LOVE -> "More to love".
 */
internal fun Enum<*>.displayWords(): String =
    name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercaseChar() }
