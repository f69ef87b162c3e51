/*
 * A text view that counts down to a wall-clock end time in milliseconds. startTimer records the
 * end time and a visibility threshold, and starts ticking only while the view is attached.
 * onAttachedToWindow restarts from the recorded values, and onDetachedFromWindow stops ticks. Each
 * tick from the subclass's viewModel reformats the remaining time, updates the activated highlight
 * and shows or hides the view.
 */
package io.wondrous.sns.countdown

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import java.util.concurrent.TimeUnit

import sns.common.ui.R

import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class SnsCountDownView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet,
    defStyle: Int = R.attr.snsCountDownViewStyle
) : AppCompatTextView(context, attrSet, defStyle) {

    /**
     * Subscription to the current tick stream. It is replaced on each start and disposed on
     * detach, so no text updates reach a detached view.
     */
    private var disposable: Disposable? = null
    private var isAttachedToWindowLocal = false
    private var scheduledTime = 0L
    private var endTime = 0L
    /**
     * Timer stays GONE while more than this many milliseconds remain. The default Long.MAX_VALUE
     * means it is always wanted visible.
     */
    private var timeLeftToShowTimerMs = Long.MAX_VALUE
    /**
     * Zero by default, so the view is not activated while the remaining time is positive.
     */
    private var highlightRemainingTimeMillis: Long = 0

    interface CountDownViewModel {
        fun tick(periodMs: Long): Observable<Long>
    }

    abstract val viewModel: CountDownViewModel

    abstract fun format(time: Long): CharSequence

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isAttachedToWindowLocal = true
        // Covers an end time already in the past and the initial 0 before any startTimer call,
        // showing the finished state without subscribing.
        if (System.currentTimeMillis() > endTime) {
            text = format(0)
            onTextUpdate(0)
        } else {
            startTimer(endTime, timeLeftToShowTimerMs)
        }
    }

    override fun onDetachedFromWindow() {
        isAttachedToWindowLocal = false
        disposable?.dispose()
        super.onDetachedFromWindow()
    }

    protected open fun onTextUpdate(timeLeft: Long) {
        this.isActivated = timeLeft < highlightRemainingTimeMillis
    }

    fun startTimer(endTime: Long, timeLeftToShowTimerMs: Long = Long.MAX_VALUE) {
        this.endTime = endTime
        this.timeLeftToShowTimerMs = timeLeftToShowTimerMs
        // While detached this only records the values, and onAttachedToWindow later starts the
        // timer with them.
        if (!isAttachedToWindowLocal) return
        disposable?.dispose()
        // The value is milliseconds remaining, despite the name, and it is passed to tick as the
        // period.
        val secondsLeft = endTime - System.currentTimeMillis()
        disposable = viewModel.tick(secondsLeft)
            .takeWhile { endTime > System.currentTimeMillis() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Remaining time is recomputed from the clock on each tick rather than counted
                // from emissions. Only the formatted text is clamped at 0, and onTextUpdate gets
                // the raw value.
                scheduledTime = endTime - System.currentTimeMillis()
                text = format(Math.max(0, scheduledTime))
                onTextUpdate(scheduledTime)
                // Example: with a threshold of 60000 the view is GONE at 90000 ms left and VISIBLE
                // at 60000 ms or less. The check avoids redundant visibility writes.
                val wantVisible = scheduledTime <= timeLeftToShowTimerMs
                val isVisible = visibility == View.VISIBLE
                if (isVisible != wantVisible) {
                    visibility = if (wantVisible) View.VISIBLE else View.GONE
                }
            }
    }


    /**
     * Example: 10 becomes 10000, so the view is activated once less than 10 seconds remain.
     */
    fun updateHighlightRemainingTimeInSeconds(time: Long) {
        this.highlightRemainingTimeMillis = TimeUnit.SECONDS.toMillis(time)
    }
}
