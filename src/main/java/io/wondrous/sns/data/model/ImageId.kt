/*
 * Identifies an image by network and id as a parcelable NetworkObjectId of type "image".
 */
package io.wondrous.sns.data.model

import android.os.Parcelable

import kotlin.jvm.JvmStatic

import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageId(
        override val network: String,
        override val id: String
) : NetworkObjectId(network, id, TYPE), Parcelable {

    /**
     * Runs for every construction, including through from(), so an empty part throws
     * IllegalArgumentException.
     */
    init {
        require(network.isNotEmpty()) { "Network name is empty" }
        require(id.isNotEmpty()) { "ID is empty " }
    }

    companion object {

        private const val TYPE = "image"

        @JvmStatic
        fun from(value: String?) = value.toIdOfType(TYPE) { network, id -> ImageId(network, id) }
    }

    override fun toString() = value
}
