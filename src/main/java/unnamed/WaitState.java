package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * What a waiting thread shares with the receiver that wakes it: the lock, the condition it waits
 * on, and the interval it waits for (guarded by the lock).
 */
public final class WaitState {
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition wakeCondition = lock.newCondition();
    public long waitMillis = 1000L;
}
