/*
 * Holds a consumable's display details, product and broadcast identifiers, screen source and
 * duration as one immutable value whose Parcelable code the parcelize plugin generates.
 */
package io.wondrous.sns.consumables.usespotlight.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class UseSpotlightArgs(
    val imageUrl: String?,
    val quantity: Int,
    val name: String,
    val description: String?,
    val productId: String,
    val destination: String?,
    val broadcastId: String?,
    val screenSource: String,
    val duration: Long
) : Parcelable
