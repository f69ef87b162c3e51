package testsupport;

import android.os.Looper;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.Shadows;

/** Waiting for work on other threads: the main looper run until a condition holds, for up to 30 s (a loaded machine or a two-core CI is slow to start the app). */
public final class Await {

    private static final long TIMEOUT_MS = 30_000;

    private Await() {
    }

    /** Runs the main looper until {@code condition} holds; fails with "timed out" after 30 s. */
    public static void until(BooleanSupplier condition) {
        until(condition, null);
    }

    /** As {@link #until(BooleanSupplier)}, the failure also telling {@code details}. */
    public static void until(BooleanSupplier condition, Supplier<String> details) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() >= end) {
                throw new AssertionError(details == null ? "timed out" : "timed out; " + details.get());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError("interrupted", e);
            }
        }
    }
}
