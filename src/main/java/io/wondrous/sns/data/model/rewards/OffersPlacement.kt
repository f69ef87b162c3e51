/*
 * Contract for a named offers placement whose enabled flag may be null.
 */
package io.wondrous.sns.data.model.rewards

interface OffersPlacement {
    val name: String
    val enabled: Boolean?
}
