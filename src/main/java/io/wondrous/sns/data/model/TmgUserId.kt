package io.wondrous.sns.data.model

import android.os.Parcelable

import kotlin.jvm.JvmStatic

import kotlinx.parcelize.Parcelize

/**
 * A TMG user id: the user's [id] on the social [network], written as "network:user:id".
 */
@Parcelize
data class TmgUserId(
        override val network: String,
        override val id: String
) : NetworkObjectId(network, id, TYPE), Parcelable {

    /**
     * Both parts must be non-empty; construction throws IllegalArgumentException otherwise.
     */
    init {
        require(network.isNotEmpty()) { "Network name is empty" }
        require(id.isNotEmpty()) { "ID is empty " }
    }

    companion object {

        private const val TYPE = "user"

        /**
         * The id written in [value] ("network:user:id"), or null when it is not one.
         */
        @JvmStatic
        fun from(value: String?): TmgUserId? = value.toIdOfType(TYPE) { network, id -> TmgUserId(network, id) }

        @JvmStatic
        fun toTmgUserId(value: String?): TmgUserId? = from(value)

        /**
         * Throws IllegalArgumentException when [value] is not a TMG user id.
         */
        @JvmStatic
        fun requireTmgUserId(value: String): TmgUserId =
            requireNotNull(from(value)) { "Not a TMG user id: $value" }
    }

    /**
     * Prints the inherited value instead of the generated data-class field listing.
     */
    override fun toString() = value
}
