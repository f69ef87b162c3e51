package io.wondrous.sns.data.model

import java.util.Locale

/**
 * How names and languages of a profile are shown.
 */
object Profiles {

    /**
     * Stands for "no language given" among a profile's languages.
     */
    @JvmField
    val LOCALE_UNDEFINED: Locale = Locale.ROOT

    /**
     * The trimmed first name with its first letter upper-cased; empty for a missing name.
     */
    @JvmStatic
    fun formatFirstName(firstName: String?): String =
        firstName?.trim()
            ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            .orEmpty()

    /**
     * The first and last names joined by a space, leaving out the missing ones; null when both
     * are missing.
     */
    @JvmStatic
    fun formatFullName(firstName: String?, lastName: String?): String? =
        listOf(firstName, lastName)
            .mapNotNull { it?.trim()?.takeIf(String::isNotEmpty) }
            .takeIf { it.isNotEmpty() }
            ?.joinToString(" ")

    @JvmStatic
    fun formatFullName(profile: Profile): String? = formatFullName(profile.firstName, profile.lastName)
}

fun String?.formatFirstName(): String = Profiles.formatFirstName(this)
