/*
 * Broadcast receiver that, for any intent, takes the controller's wait lock before it changes the
 * wait interval and signals the condition. The lock is released in finally, so a throw cannot
 * leave it held.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Resets the wait interval to one second and wakes one waiting thread.
 */
public final class WakeupReceiver extends BroadcastReceiver {

  public final WaitController holder;

  public WakeupReceiver(final WaitController holder) {
    this.holder = holder;
  }

  @Override
  public final void onReceive(final Context context, final Intent intent) {
    final WaitState state = holder.waitState;
    state.lock.lock();
    try {
      state.waitMillis = 1000L;
      // Signal wakes at most one waiter, and calling it requires holding the lock taken above.
      state.wakeCondition.signal();
    } finally {
      state.lock.unlock();
    }
  }
}
