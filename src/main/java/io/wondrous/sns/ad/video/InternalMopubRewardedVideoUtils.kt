/*
 * Builds dialogs that let a user swap the ad unit a rewarded video loads from.
 * selectWaterfallOverride lists named waterfalls plus a custom entry, and the custom entry opens a
 * text-input dialog. Either path ends in overrideAdUnitId. It destroys and clears every current
 * provider, then installs a single MopubProvider. That provider's repository forces the chosen
 * adUnitId into the config and passes reward callbacks to the real repository when one is given.
 */
package io.wondrous.sns.ad.video

import android.app.AlertDialog
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.lantabex.ads.AdsLogging
import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.ad.video.mopub.R
import io.wondrous.sns.data.AdVideoRepository
import io.wondrous.sns.data.model.MopubRewardedVideoConfig
import io.wondrous.sns.rewards.RewardedVideo

class InternalMopubRewardedVideoUtils {

    companion object {

        @JvmStatic
        fun selectWaterfallOverride(
            rewardedVideo: RewardedVideo,
            waterfallSelection: Array<WaterfallOverride>,
            context: Context,
            realRepository: AdVideoRepository?,
            handleActivityLifecycleCallbacks: Boolean = true
        ) {

            val builder = AlertDialog.Builder(context)
            builder.setTitle("Select rewarded video waterfall")

            // Each row shows the name, then the id indented on a new line. The span starts at
            // name.length, so the newline and id draw at 70% size. For name "A" and id "x1", mock
            // is "A\n  x1" and the span covers indices 1 to 6.
            val items = waterfallSelection.map {
                val mock = "${it.name}\n  ${it.adUnitId}"
                val text = SpannableString(mock)
                text.setSpan(RelativeSizeSpan(0.7f), it.name.length, mock.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text
            }.toTypedArray<CharSequence>() + "Custom adUnitId"

            // The last entry opens the custom adUnitId dialog, the others apply the selected waterfall
            builder.setItems(items) { _, which ->
                if (which == items.lastIndex) {
                    showCustomAdUnitIdOverride(rewardedVideo, context, realRepository, handleActivityLifecycleCallbacks)
                } else {
                    // The index maps straight into waterfallSelection because the custom entry was
                    // appended after every waterfall row.
                    overrideAdUnitId(
                        rewardedVideo,
                        context,
                        waterfallSelection[which].adUnitId,
                        realRepository,
                        handleActivityLifecycleCallbacks
                    )
                }
            }
            builder.create().show()
        }

        @JvmStatic
        fun showCustomAdUnitIdOverride(
            rewardedVideo: RewardedVideo,
            context: Context,
            realRepository: AdVideoRepository?,
            handleActivityLifecycleCallbacks: Boolean = true
        ) {

            // Inflated with a null root and no attach, so the dialog's own frame becomes the
            // container once setView is called.
            val contentView = LayoutInflater.from(context).inflate(R.layout.sns_rewarded_video_custom_adunitid, null, false)

            val builder = AlertDialog.Builder(context)
            builder.setTitle("Set rewarded video adUnitId")
            builder.setView(contentView)

            // The dialog is created before the click listener is set so that the handler can
            // dismiss it.
            val dialog = builder.create()

            contentView.findViewById<View>(R.id.sns_rewarded_video_custom_adunitid_confirm)
                .setOnClickListener {
                    // The input is read at click time, and whatever text is there, including an
                    // empty string, is passed on as is.
                    val adUnitId = contentView.findViewById<EditText>(R.id.sns_rewarded_video_custom_adunitid_input).text.toString()
                    overrideAdUnitId(rewardedVideo, context, adUnitId, realRepository, handleActivityLifecycleCallbacks)
                    dialog.dismiss()
                }

            dialog.show()
        }

        @JvmStatic
        fun overrideAdUnitId(
            rewardedVideo: RewardedVideo,
            context: Context,
            adUnitId: String,
            realRepository: AdVideoRepository?,
            handleActivityLifecycleCallbacks: Boolean = true
        ) {
            // Each existing provider is destroyed with the context before the list is cleared,
            // leaving the new MopubProvider as the only provider.
            rewardedVideo.providers.forEach {
                it.destroy(context)
            }
            rewardedVideo.clearProviders()
            // Wraps the optional real repository and replaces only the adUnitId of the config it
            // emits.
            val mockAdUnitIdRepository = object : AdVideoRepository {
                override fun mopubRewardedVideoClientCallback(rewardId: String?, adUnitId: String?): Completable {
                    // Without a real repository, the callback logs and then completes at once, so
                    // callers see success even though nothing is fulfilled.
                    return if (realRepository == null) {
                        AdsLogging.log(
                            cat = "com.lantabex.ads.mopub.rewardedvideo",
                            message = "a real rewarded video repository isn't available so the reward won't be fulfilled."
                        )
                        Completable.complete()
                    } else {
                        realRepository.mopubRewardedVideoClientCallback(rewardId, adUnitId)
                    }
                }

                override fun mopubRewardedVideoConfig(): Single<MopubRewardedVideoConfig> {
                    return if (realRepository == null) {
                        // Fallback config has Int.MAX_VALUE available videos, reward value 10, no
                        // blocked reason and the chosen adUnitId.
                        Single.just(MopubRewardedVideoConfig(Int.MAX_VALUE, 10, null, adUnitId))
                    } else {
                        realRepository.mopubRewardedVideoConfig()
                            .map {
                                // Keeps quantity, reward value and blocked reason from the real
                                // config and swaps in only the chosen adUnitId.
                                MopubRewardedVideoConfig(
                                    it.availableVideosQuantity,
                                    it.rewardValue,
                                    it.blockedReason,
                                    adUnitId)
                            }
                    }

                }
            }

            // The handleActivityLifecycleCallbacks flag passes unchanged from the dialog entry
            // points to this provider.
            rewardedVideo.addProvider(MopubProvider(mockAdUnitIdRepository, handleActivityLifecycleCallbacks))
        }
    }

    /**
     * Pairs a display label with the ad unit id that is applied when its row is picked.
     */
    class WaterfallOverride(val name: String, val adUnitId: String)
}
