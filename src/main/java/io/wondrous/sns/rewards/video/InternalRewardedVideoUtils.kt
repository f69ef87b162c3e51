/*
 * Provides debug dialogs for a RewardedVideo: picking a free chat gift and then a recipient,
 * entering a custom placement name, and swapping a provider's ad unit id. The gift picker loads
 * offers off the main thread and feeds the chosen gift id into the recipient dialog, which calls
 * openForChatGift. The waterfall picker either calls overrideAdUnitId directly or goes through the
 * free-text ad unit dialog, which then calls it too. Each text dialog inflates the same input
 * layout and acts only when its confirm button is pressed.
 */
package io.wondrous.sns.rewards.video

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.RewardRepository
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.rewards.RewardedVideo
import io.wondrous.sns.rewards.video.internal.overrideAdUnit
import kotlin.jvm.JvmStatic
import sns.rewards.video.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Use this [RewardedVideo] util class to help developers debug and test rewarded video.
 */
open class InternalRewardedVideoUtils protected constructor(){
    companion object {
        @JvmStatic
        fun overrideAdUnitId(
            rewardedVideo: RewardedVideo,
            context: Context,
            adUnitId: String,
            realRepository: RewardRepository,
            forProviderName: String,
            providerFactory: (RewardRepository) -> RewardedVideo.Provider
        ) {
            // Destroys every current provider first, while they are still reachable through
            // providers, and only then empties the list.
            rewardedVideo.providers.forEach { it.destroy(context) }
            rewardedVideo.clearProviders()
            // The new provider is built by the caller's factory from the repository that
            // overrideAdUnit returns for forProviderName and adUnitId, so the factory decides what
            // kind of provider replaces the old ones.
            rewardedVideo.addProvider(providerFactory(realRepository.overrideAdUnit(forProviderName, adUnitId)))
        }

        /**
         * This will get all free gifts from the gift repository and allow the user to pick one
         * to play in a given activity.
         */
        @JvmStatic
        fun playChatRewardedVideo(
            rewardedVideo: RewardedVideo,
            activity: Activity,
            giftRepository: GiftsRepository
        ) {
            // Offers are filtered to free ones on an io thread and delivered on the main thread.
            // onErrorComplete makes a failed load end quietly with no dialog, while an empty list
            // still opens a dialog holding only the title. The result arrives asynchronously, so a
            // finishing or destroyed activity gets no dialog.
            giftRepository.chatGiftOffers()
                .map { it.filter { gift -> gift.isFreeOffer } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toMaybe()
                .onErrorComplete()
                .subscribe { freeGifts: List<VideoGiftProduct> ->
                    if (activity.isFinishing || activity.isDestroyed) return@subscribe
                    // Each item is the name, a line break, two spaces and the id. For example,
                    // "Rose" and "r1" form 9 characters, and the span over [4, 9) draws the break,
                    // the indent and the id at 70% size.
                    val formattedGifts: Array<CharSequence> = freeGifts.map {
                        val text = it.name + "\n" + "  " + it.id
                        val spannable = SpannableString(text)
                        spannable.setSpan(
                            RelativeSizeSpan(0.7f),
                            it.name.length,
                            text.length,
                            SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannable
                    }.toTypedArray() as Array<CharSequence>

                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle("Select gift")
                    // Positions line up with freeGifts because formattedGifts is mapped from it in
                    // the same order, and picking one opens the recipient dialog for that gift id.
                    builder.setItems(formattedGifts) { _, position ->
                        playChatRewardedVideo(
                            rewardedVideo,
                            activity,
                            freeGifts[position].id
                        )
                    }
                    builder.create().show()
                }
        }

        /**
         * This will start the free chat gift rewarded video play flow for a given giftId. It will
         * ask who the recipient should be.
         */
        @JvmStatic
        fun playChatRewardedVideo(rewardedVideo: RewardedVideo, activity: Activity, giftId: String) {
            val rootView = LayoutInflater.from(activity).inflate(
                R.layout.sns_rewarded_video_custom_input,
                null,
                false
            )
            // The dialog is created before the confirm listener is set, so the click handler can
            // dismiss it.
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("Select recipient user id")
            builder.setView(rootView)
            val dialog = builder.create()
            val inputView = rootView.findViewById<EditText>(R.id.sns_rewarded_video_custom_input).apply {
                hint = "network:user:0000"
            }
            rootView.findViewById<View>(R.id.sns_rewarded_video_custom_input_confirm).setOnClickListener {
                // The recipient text is read at click time and passed with the gift id and the
                // fixed "chat" value, and the dialog closes only after openForChatGift returns.
                rewardedVideo.openForChatGift(activity, null, "chat", inputView.text.toString(), giftId)
                dialog.dismiss()
            }
            dialog.show()
        }

        /**
         * This will free rewarded video play flow for a custom placement name.
         */
        @JvmStatic
        fun playRewardedVideoCustomPlacement(rewardedVideo: RewardedVideo, activity: Activity) {
            val rootView = LayoutInflater.from(activity).inflate(
                R.layout.sns_rewarded_video_custom_input,
                null,
                false
            )
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("Select placement name")
            builder.setView(rootView)
            val dialog = builder.create()
            val inputView = rootView.findViewById<EditText>(R.id.sns_rewarded_video_custom_input).apply {
                hint = "placementName"
            }
            rootView.findViewById<View>(R.id.sns_rewarded_video_custom_input_confirm).setOnClickListener {
                // The typed text is passed to open as the placement name, exactly as entered.
                rewardedVideo.open(null, inputView.text.toString())
                dialog.dismiss()
            }
            dialog.show()
        }

        /**
         * Lets the user pick one of the given waterfall overrides, or enter a custom adUnitId.
         */
        @JvmStatic
        fun selectWaterfallOverride(
            rewardedVideo: RewardedVideo,
            waterfallSelection: Array<WaterfallOverride>,
            context: Context,
            realRepository: RewardRepository,
            forProviderName: String,
            providerFactory: (RewardRepository) -> RewardedVideo.Provider
        ) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("Select rewarded video waterfall")
            // Each override becomes a two-line item styled like the gift list, with the name on
            // top and the smaller ad unit id below. The fixed "Custom adUnitId" entry is appended
            // last.
            val waterfallNames = waterfallSelection.map { waterfall ->
                val name = waterfall.name + "\n" + "  " + waterfall.adUnitId
                val spannable = SpannableString(name)
                spannable.setSpan(
                    RelativeSizeSpan(0.7f),
                    waterfall.name.length,
                    name.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable
            }.toTypedArray<CharSequence>() + "Custom adUnitId"
            // The last index is the custom entry. With two overrides the array has three items, so
            // index 2 opens the text dialog and index 0 or 1 selects waterfallSelection[0] or [1].
            // With no overrides, index 0 is the custom entry.
            builder.setItems(waterfallNames) { _, adUnitIdIndex ->
                if (adUnitIdIndex == waterfallNames.size - 1) {
                    showCustomAdUnitIdOverride(rewardedVideo, context, realRepository, forProviderName, providerFactory)
                } else {
                    overrideAdUnitId(rewardedVideo, context, waterfallSelection[adUnitIdIndex].adUnitId, realRepository, forProviderName, providerFactory)
                }
            }
            builder.create().show()
        }

        /**
         * Show a text input box to allow for manual entry of a given adUnitId.
         */
        @JvmStatic
        fun showCustomAdUnitIdOverride(
            rewardedVideo: RewardedVideo,
            context: Context,
            realRepository: RewardRepository,
            forProviderName: String,
            providerFactory: (RewardRepository) -> RewardedVideo.Provider
        ) {
            val rootView = LayoutInflater.from(context).inflate(
                R.layout.sns_rewarded_video_custom_input,
                null,
                false
            )
            val builder = AlertDialog.Builder(context)
            builder.setTitle("Set rewarded video adUnitId")
            builder.setView(rootView)
            val dialog = builder.create()
            // The ad unit id is read from the input when confirm is pressed and applied through
            // overrideAdUnitId, which replaces all current providers.
            rootView.findViewById<View>(R.id.sns_rewarded_video_custom_input_confirm).setOnClickListener {
                val adUnitId = rootView.findViewById<EditText>(R.id.sns_rewarded_video_custom_input).text.toString()
                overrideAdUnitId(rewardedVideo, context, adUnitId, realRepository, forProviderName, providerFactory)
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Class used to store information about a waterfall override.
     */
    class WaterfallOverride(val name: String, val adUnitId: String)
}
