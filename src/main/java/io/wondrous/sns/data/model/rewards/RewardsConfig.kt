/*
 * Immutable data tree describing which reward-offer providers are configured and where reward
 * prompts appear. RewardsConfig always holds an Offers block, while Placements may be null. Each
 * provider block inside Offers is nullable, so an absent provider is simply null. The Fyber,
 * Ironsource and TheoremReach placements share the OffersPlacement contract of a name plus an
 * optional enabled flag. Each screen placement pairs a Menu of offer strings with tooltip timings
 * in milliseconds.
 */
package io.wondrous.sns.data.model.rewards

import com.google.gson.annotations.SerializedName

/**
 * When no timestamp is passed to the constructor, expiratonTimestamp is Long.MAX_VALUE, so no Long
 * timestamp compares greater than it.
 */
data class RewardsConfig(
    val offers: Offers,
    val placements: Placements?,
    val expiratonTimestamp: Long = Long.MAX_VALUE
) {
    data class Offers(
        val mopub: Mopub?,
        val fyber: Fyber?,
        val ironsource: Ironsource?,
        val theoremreach: TheoremReach?
    ) {
        data class Mopub(
            val adUnitId: String,
            val availableViews: Int,
            val amount: Int,
            val placements: List<Placement>
        ) {

            /**
             * Here adUnitId and availableViews are nullable, while the same fields on the
             * enclosing Mopub are not.
             */
            data class Placement(
                val name: String,
                val adUnitId: String?,
                val availableViews: Int?,
                val showCountdown: Boolean
            )
        }

        data class Fyber(val appKey: String, val adUnitId: String, val placements: List<Placement>) {

            /**
             * Because enabled is nullable, code reading these through OffersPlacement must handle
             * null as well as true and false.
             */
            data class Placement(override val name: String, override val enabled: Boolean?) : OffersPlacement
        }

        data class Ironsource(val appKey: String, val adUnitId: String, val placements: List<Placement>) {

            data class Placement(override val name: String, override val enabled: Boolean?) : OffersPlacement
        }

        data class TheoremReach(val appKey: String, val adUnitId: String, val placements: List<Placement>) {

            data class Placement(override val name: String, override val enabled: Boolean?) : OffersPlacement
        }

    }

    data class Placements(
        val menu: Menu?,
        val live: Live?,
        val live_gifts: LiveGifts?,
        val chat: Chat?,
        val chat_gifts: ChatGifts?,
        val me_credits: MeCredits?
    ) {

        /**
         * SerializedName fixes the Gson JSON key as "offers", so renaming this property does not
         * change which key is read.
         */
        data class Menu(
            @SerializedName(value = "offers")
            val offers: List<String>
        )

        /**
         * Both tooltip delays are plain Long milliseconds, and no ordering between them is
         * enforced here.
         */
        data class Live(
            val menu: Menu,
            val dismissTooltipAfterMillis: Long,
            val hardDismissTooltipAfterMillis: Long,
            val iconOfferAmount: Int,
            val iconPaths: List<String>
        )

        data class LiveGifts(
            val menu: Menu,
            val dismissTooltipAfterMillis: Long,
            val hardDismissTooltipAfterMillis: Long,
            val iconPaths: List<String>
        )

        data class Chat(
            val menu: Menu,
            val chanceToShow: Float,
            val dismissTooltipAfterMillis: Long,
            val hardDismissTooltipAfterMillis: Long
        )

        data class ChatGifts(
            val menu: Menu,
            val chanceToShow: Float,
            val dismissTooltipAfterMillis: Long,
            val hardDismissTooltipAfterMillis: Long
        )

        data class MeCredits(
            val menu: Menu,
            val dismissTooltipAfterMillis: Long,
            val hardDismissTooltipAfterMillis: Long,
            val chanceToShow: Float
        )
    }
}
