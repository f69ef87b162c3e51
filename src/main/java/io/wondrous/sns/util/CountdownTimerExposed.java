/*
 * A CountDownTimer that mirrors its progress into public fields (state, time remaining, total) and
 * passes each tick and the finish to one optional listener, so callers can read progress at any
 * time.
 */
package io.wondrous.sns.util;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CountdownTimerExposed extends CountDownTimer {

    @Nullable
    public CountdownTimerListener listener;
    /**
     * Stays IDLE from construction until the first tick moves it to RUNNING, unless the duration
     * is zero or less.
     */
    public CountdownTimerExposedState state = CountdownTimerExposedState.IDLE;
    public long timeRemaining = 0;
    public long totalTime = 0;

    public CountdownTimerExposed(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        timeRemaining = millisInFuture;
        totalTime = millisInFuture;
        // A zero or negative duration is marked FINISHED at once; for example, new
        // CountdownTimerExposed(0, 1000) reports FINISHED before start is called.
        if (millisInFuture <= 0) {
            state = CountdownTimerExposedState.FINISHED;
        }
    }

    @Override
    public void onFinish() {
        timeRemaining = 0L;
        state = CountdownTimerExposedState.FINISHED;
        if (listener != null) {
            listener.onCountdownTimerFinished();
            // The listener is cleared after it is told of the finish, so it is notified once; a
            // new listener must be set for a later run.
            listener = null;
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        state = CountdownTimerExposedState.RUNNING;
        timeRemaining = millisUntilFinished;
        if (listener != null) {
            listener.onCountdownTimerTick(millisUntilFinished);
        }
    }

    public synchronized void setListener(@Nullable CountdownTimerListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public String toString() {
        return state.toString() + " duration=" + totalTime + " remaining=" + timeRemaining;
    }

    public enum CountdownTimerExposedState {
        IDLE, RUNNING, FINISHED
    }

    public interface CountdownTimerListener {
        void onCountdownTimerTick(long millisUntilFinished);
        void onCountdownTimerFinished();
    }
}
