/*
 * Executor wrapper that hands each command to the delegate inside a SafeRunnable. SafeRunnable
 * logs any Exception from the command under tag "Executor" instead of letting it escape. Errors
 * are not caught and still propagate.
 */
package unnamed;

import java.util.concurrent.Executor;

class SafeExecutor implements Executor {
    static class SafeRunnable implements Runnable {
        private final Runnable delegate;

        SafeRunnable(Runnable delegate) {
            this.delegate = delegate;
        }

        @Override
        public void run() {
            try {
                delegate.run();
            } catch (Exception e) {
                RuntimeLog.error("Executor", "Background execution failure.", e);
            }
        }
    }

    private final Executor delegate;

    SafeExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(new SafeRunnable(command));
    }
}
