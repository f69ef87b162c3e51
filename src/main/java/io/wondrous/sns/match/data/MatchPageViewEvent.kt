/*
 * Holds one page view event: a name, a type and an optional source that defaults to null.
 */
package io.wondrous.sns.match.data

data class MatchPageViewEvent(
    val name: String,
    val type: String,
    val source: String? = null
)
