package com.belranix.android.utils.watchers;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A task that runs every period milliseconds, on a timer thread of its own, once startTimer is
 * called. Starting it again while it runs changes nothing.
 */
public abstract class TimedTask {

    private final long period;
    private Timer timer;

    protected TimedTask(long period) {
        this.period = period;
    }

    public abstract void run();

    protected synchronized void startTimer() {
        if (timer != null) {
            return;
        }
        timer = new Timer(getClass().getSimpleName(), true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimedTask.this.run();
            }
        }, 0, period);
    }
}
