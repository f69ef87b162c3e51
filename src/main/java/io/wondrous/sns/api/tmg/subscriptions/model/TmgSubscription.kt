/*
 * Gson models of the current user's subscriptions as a sealed class. They are read through the
 * factory from createTypeAdapterFactory, which picks Streamer, Premium or Unknown from the JSON
 * "type" value. The shared abstract fields let callers read sku, expiry, cancellation, renewal and
 * duration from any kind without a type check.
 */
package io.wondrous.sns.api.tmg.subscriptions.model

import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.meetme.gson.adapters.runtime.RuntimeTypeAdapterFactory

/**
 * A subscription of the current user; the "type" field picks the kind: to a streamer or premium.
 * Kinds this client does not know read as [Unknown].
 */
sealed class TmgSubscription {

    abstract val sku: String
    abstract val expiresAt: Long
    abstract val canceled: Boolean
    abstract val renewable: Boolean
    abstract val duration: Long

    /**
     * Adds the streamer subscribed to and an optional badge.
     */
    data class Streamer(
        @SerializedName("sku") override val sku: String,
        @SerializedName("streamerId") val streamerId: String,
        @SerializedName("expiresAt") override val expiresAt: Long,
        @SerializedName("canceled") override val canceled: Boolean,
        @SerializedName("renewable") override val renewable: Boolean,
        @SerializedName("duration") override val duration: Long,
        @SerializedName("badge") val badge: TmgSubsBadge?
    ) : TmgSubscription()

    data class Premium(
        @SerializedName("sku") override val sku: String,
        @SerializedName("expiresAt") override val expiresAt: Long,
        @SerializedName("canceled") override val canceled: Boolean,
        @SerializedName("renewable") override val renewable: Boolean,
        @SerializedName("duration") override val duration: Long
    ) : TmgSubscription()

    /**
     * Fallback kind holding only the shared fields, so a new "type" value still parses.
     */
    data class Unknown(
        @SerializedName("sku") override val sku: String,
        @SerializedName("expiresAt") override val expiresAt: Long,
        @SerializedName("canceled") override val canceled: Boolean,
        @SerializedName("renewable") override val renewable: Boolean,
        @SerializedName("duration") override val duration: Long
    ) : TmgSubscription()

    companion object {
        /**
         * Register this with the Gson that reads TmgSubscription, since Gson alone cannot
         * instantiate the abstract class. For example, {"type":"premium",...} reads as Premium and
         * {"type":"vip",...} as Unknown.
         */
        @JvmStatic
        fun createTypeAdapterFactory(): TypeAdapterFactory =
            RuntimeTypeAdapterFactory.of(TmgSubscription::class.java, "type", true)
                .registerSubtype(Streamer::class.java, "streamer")
                .registerSubtype(Premium::class.java, "premium")
                .registerDefaultSubtype(Unknown::class.java)
    }
}
