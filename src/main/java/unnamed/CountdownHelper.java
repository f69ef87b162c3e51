/*
 * Holds one Android CountDownTimer that ignores ticks and calls a listener once when time runs
 * out. Because start overwrites the single field, cancel stops only the most recently started
 * timer.
 */
package unnamed;

import android.os.CountDownTimer;

import javax.inject.Inject;

public class CountdownHelper {

    public interface OnFinishListener {
        void onFinish();
    }

    private CountDownTimer mCountDownTimer;

    @Inject
    CountdownHelper() {}

    public void cancel() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // Clearing the field makes a repeated cancel a no-op; the field is not cleared when a
            // timer finishes by itself.
            mCountDownTimer = null;
        }
    }

    public void start(final OnFinishListener onFinishListener, long millisInFuture, long countDownInterval) {
        mCountDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                onFinishListener.onFinish();
            }
        };

        mCountDownTimer.start();
    }
}
