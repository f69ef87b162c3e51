/*
 * Holds one flag telling whether the gift list has an update.
 */
package io.wondrous.sns.data.economy

data class GiftsRefreshedStatus(
    val hasUpdate: Boolean
)
