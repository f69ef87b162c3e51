/*
 * Predicate that is true only when the config list contains the exact entry "challenges".
 */
package io.wondrous.sns.broadcast

internal object ChallengesInViewerOverflowMenu : (List<String>) -> Boolean {
    override fun invoke(config: List<String>) = "challenges" in config
}
