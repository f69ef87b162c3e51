/*
 * Runnable that turns the debug setting off by calling DebugSettings.setEnabled(false) when it
 * runs.
 */
package unnamed;

public final class ClearDebugRunnable implements Runnable {
    @Override
    public final void run() {
        DebugSettings.setEnabled(false);
    }
}
