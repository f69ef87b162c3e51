/*
 * Performs a one-time clock sync: it samples a clock offset, stores the result in ClockSyncState
 * and counts down SyncGate's latch, or reschedules itself when sampling does not finish.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class ClockSyncTask implements Runnable {
  @Override public final void run() {
    boolean syncedInThisTask;
    // When an earlier run already synced, the latch is still counted down so waiters are released.
    if (ClockSyncState.synced) {
      SyncGate.syncLatch.countDown();
      return;
    } else {
      ClockSampler sampler = new ClockSampler();
      boolean finished = sampler.sample((int) TimeUnit.SECONDS.toMillis(20));
      if (finished) {
        long precomputedOffset = sampler.offset;
        long precomputedSelfElapsedDurationMs = sampler.elapsedDurationMs;
        long precomputedPeerResponseServerTimestamp = sampler.responseTimestamp / 2;
        // All fields are written under the class lock, so the synced flag and adjustedOffset
        // (offset minus elapsed duration) change together.
        synchronized (ClockSyncState.class) {
          ClockSyncState.synced = true;
          ClockSyncState.offset = precomputedOffset;
          ClockSyncState.elapsedDurationMs = precomputedSelfElapsedDurationMs;
          ClockSyncState.adjustedOffset = ClockSyncState.offset - ClockSyncState.elapsedDurationMs;
          ClockSyncState.notifySynced();
          System.currentTimeMillis();
        }
        syncedInThisTask = true;
      } else {
        syncedInThisTask = false;
      }
    }
    if (syncedInThisTask) {
      SyncGate.syncLatch.countDown();
    } else {
      // Retry in five minutes.
      SyncGate.scheduler.schedule(this, 300L, TimeUnit.SECONDS);
    }
  }
}
