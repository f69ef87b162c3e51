package unnamed;

import com.belranix.android.widgets.soundvisualization.SoundVisualizationView;

/**
 * Moves a sound view's play position along while it plays: after startDelayMs, it sets the
 * position (initialPosition plus the time played) on the view about every 50 ms until the
 * duration is reached or it is cancelled. While the view is paused the position stays.
 */
public class GenericPositionUpdater extends Thread {

    private static final long INTERVAL_MS = 50;

    private final long startDelayMs;
    private final long initialPosition;
    private final long duration;
    private final SoundVisualizationView view;
    private final Object lock;
    private volatile boolean cancelled;

    public GenericPositionUpdater(long startDelayMs, long initialPosition, long duration,
                                  SoundVisualizationView view, Object lock) {
        super("GenericPositionUpdater");
        this.startDelayMs = startDelayMs;
        this.initialPosition = initialPosition;
        this.duration = duration;
        this.view = view;
        this.lock = lock;
    }

    @Override
    public void run() {
        try {
            if (startDelayMs > 0) {
                Thread.sleep(startDelayMs);
            }
            long position = initialPosition;
            long last = System.currentTimeMillis();
            while (!cancelled && position < duration) {
                synchronized (lock) {
                    lock.wait(INTERVAL_MS);
                }
                long now = System.currentTimeMillis();
                if (view.playing) {
                    position += now - last;
                }
                last = now;
                if (!cancelled) {
                    view.updatePosition(Math.min(position, duration));
                }
            }
        } catch (InterruptedException e) {
            // cancelled while waiting
        }
    }

    public void cancel() {
        cancelled = true;
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
