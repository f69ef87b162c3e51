package io.wondrous.sns.data.events.model

import android.os.Bundle
import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Base of the events of watching a broadcast: which broadcast, and where the user came from.
 */
abstract class SnsEventLiveViewBroadcastBody(
    schema: TmgEventSchema
) : TmgEventBody(schema) {

    abstract val broadcastInfo: BroadcastInfo?

    abstract val detailedSourceInfo: DetailedSourceInfo?

    /**
     * The event as tracking parameters, under [key].
     */
    open fun toBundle(key: String): Bundle = Bundle().apply {
        putBundle(key, Bundle().apply {
            putString("broadcast_id", broadcastInfo?.broadcastId)
            detailedSourceInfo?.let { info ->
                putString("source", info.source)
                putString("card_type", info.cardType)
                putString("derivative", info.derivative)
                putString("category", info.category)
                putString("view_id", info.viewId)
                putString("transition_context", info.transitionContext)
                putString("correlation_id", info.correlationInfo?.id)
                putString("correlation_source", info.correlationInfo?.source)
                info.isFollowed?.let { putBoolean("is_followed", it) }
                putString("badge", info.badge)
            }
        })
    }

    @Parcelize
    data class BroadcastInfo(
        @SerializedName("broadcast_id") val broadcastId: String? = null
    ) : Parcelable

    /**
     * Where the broadcast was opened from: the screen ([source]), the kind of card, how it was
     * reached ([derivative]), the discover category and the transition; from a list of users, whether
     * the user is followed and the user's badge.
     */
    @Parcelize
    data class DetailedSourceInfo @JvmOverloads constructor(
        @SerializedName("source") val source: String? = null,
        @SerializedName("card_type") val cardType: String? = null,
        @SerializedName("derivative") val derivative: String? = null,
        @SerializedName("category") val category: String? = null,
        @SerializedName("view_id") val viewId: String? = null,
        @SerializedName("transition_context") val transitionContext: String? = null,
        @SerializedName("correlation") val correlationInfo: SnsEventCorrelationInfo? = null,
        @SerializedName("is_followed") val isFollowed: Boolean? = null,
        @SerializedName("badge") val badge: String? = null
    ) : Parcelable {

        enum class CardType(val cardTypeName: String) {
            NONE("none"),
            GRID("grid"),
            PREVIEW("preview"),
            CIRCLE("circle"),
            LARGE_PORTRAIT("large_portrait"),
            LARGE_SQUARE("large_square"),
            MEDIUM_PORTRAIT("medium_portrait"),
            MEDIUM_SQUARE("medium_square"),
            LANDSCAPE_BATTLE("landscape_battle")
        }

        enum class Derivative(val derivativeName: String) {
            NONE("none"),
            NEXT("next"),
            AUTONEXT("autonext"),
            SWIPE("swipe")
        }
    }
}
