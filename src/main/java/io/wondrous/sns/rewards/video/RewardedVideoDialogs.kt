/*
 * Shows a fullscreen translucent countdown dialog and exposes it as a Completable subscribed on
 * the main thread. A java.util.Timer ticks once a second from the moment the dialog is shown,
 * lowering a shared AtomicLong and posting the previous value to the timer text. Reaching zero
 * completes the Completable and closes the dialog. Any dismissal while the count is above zero,
 * such as pressing the close button, signals DismissedError instead. Disposing the subscription
 * cancels the timer and dismisses the dialog without an error.
 */
package io.wondrous.sns.rewards.video

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.lantabex.ads.TmgAds
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import sns.rewards.video.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

class RewardedVideoDialogs {
    class DismissedError : Throwable()

    companion object {

        /**
         * Shows a countdown dialog with a message. Completes when the countdown reaches zero,
         * and errors with [DismissedError] if the user dismisses the dialog before that.
         */
        fun showCountdownOverlay(
            countdownTimeSeconds: Long,
            @StringRes messageResource: Int
        ): Completable {
            // The emitter body runs on the main thread through subscribeOn, because the dialog is
            // built and shown there.
            return Completable
                .create { emitter ->
                    val countdownDialog = Dialog(
                        TmgAds.uiContext(),
                        android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
                    )
                    countdownDialog.setContentView(R.layout.sns_rewarded_video_countdown)
                    // If the layout has no timer view, the countdown still runs and completes,
                    // just without a visible number.
                    val timerView: TextView? = countdownDialog.findViewById(R.id.rewarded_video_countdown_timer)
                    val messageView = countdownDialog.findViewById<TextView>(R.id.rewarded_video_countdown_message)
                    messageView.setText(messageResource)

                    countdownDialog.findViewById<View>(R.id.rewarded_video_countdown_close).setOnClickListener {
                        countdownDialog.dismiss()
                    }
                    // Shared between the timer thread and the dismiss listener, so it is kept
                    // atomic.
                    val toLoseTime = AtomicLong(countdownTimeSeconds)
                    val timer = Timer()
                    val setTime = object : TimerTask() {
                        override fun run() {
                            // no time left, complete
                            val time = toLoseTime.get()
                            // With 3 seconds, the ticks at 0, 1 and 2 s show 3, 2 and 1, and the
                            // tick at 3 s completes about three seconds after showing. A start of
                            // 0 completes on the first tick.
                            if (time == 0L) {
                                cancel()
                                emitter.onComplete()
                                // The count is already zero here, so the dismiss listener raises
                                // no error.
                                if (countdownDialog.isShowing) countdownDialog.dismiss()
                            } else {
                                // The count is lowered on the timer thread and the view shows
                                // the value read before lowering, so it never shows zero.
                                toLoseTime.decrementAndGet()
                                timerView?.post {
                                    timerView.text = time.toString()
                                }
                            }
                        }
                    }
                    countdownDialog.setOnShowListener {
                        // A java.util.Timer that has been cancelled throws if it is scheduled
                        // again, so the disposed check keeps a show after cancellation from
                        // starting it.
                        if (!emitter.isDisposed) timer.scheduleAtFixedRate(setTime, 0, TimeUnit.SECONDS.toMillis(1))
                    }
                    countdownDialog.setOnDismissListener {
                        timer.cancel()
                        // The disposed check keeps a dismiss caused by cancellation from emitting
                        // an error.
                        if (toLoseTime.get() > 0 && !emitter.isDisposed) {
                            // user dismissed the dialog before the countdown finished
                            emitter.onError(DismissedError())
                        }
                    }
                    emitter.setCancellable {
                        timer.cancel()
                        countdownDialog.dismiss()
                    }
                    countdownDialog.show()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
        }
    }

}
