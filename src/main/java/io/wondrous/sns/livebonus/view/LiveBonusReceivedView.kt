/*
 * Shows an overlay announcing a live-bonus award. On subscribe, show fills the title with the
 * award amount and the currency name, starts the Lottie animation, then chains fadeOut. fadeOut
 * animates the whole view to transparent and emits true once the fade ends, so the Single returned
 * by show succeeds only after the view is invisible.
 */
package io.wondrous.sns.livebonus.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.util.extensions.inflate

import java.util.concurrent.TimeUnit

import sns.core.R

class LiveBonusReceivedView(
    context: Context,
    private val economyManager: SnsEconomyManager
) : FrameLayout(context) {

    private val titleTextView: TextView
    private val lottieAnimationView: LottieAnimationView

    init {
        inflate(R.layout.sns_live_bonus_received_overlay, true)
        titleTextView = findViewById(R.id.sns_live_bonus_received_title)
        lottieAnimationView = findViewById(R.id.sns_live_bonus_received_lottie_animation_view)
    }

    /**
     * The Single succeeds only from the animator's end action, after the view reaches alpha 0. The
     * fade lasts the platform's long animation time.
     */
    private fun fadeOut(): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            animate().apply {
                withEndAction {
                    emitter.onSuccess(true)
                }
                duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                alpha(0f)
            }.start()
        }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The create block touches views, so the returned Single must be subscribed on the main
     * thread. The title format gets the amount as its first argument and the currency string as
     * its second.
     */
    fun show(awardAmount: Int): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            titleTextView.text = context.getString(
                R.string.sns_live_bonus_received_title,
                awardAmount,
                resources.getString(economyManager.currencyName)
            )
            lottieAnimationView.playAnimation()
            emitter.onSuccess(true)
        }
        .timeout(5000L, TimeUnit.MILLISECONDS)
        .flatMap { fadeOut() }
    }
}
