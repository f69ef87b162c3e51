/*
 * Pairs a required source string with an optional tag that defaults to null.
 */
package sns.challenges.nav

data class ChallengesParams(
    val source: String,
    val tag: String? = null)
