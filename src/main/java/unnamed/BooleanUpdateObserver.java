/*
 * One-shot observer that removes itself from StatusNotifier's observable on its first update. It
 * stores the result in the shared holder and then releases the latch.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;

public final class BooleanUpdateObserver implements Observer {
    public final ResultHolder holder;
    public final CountDownLatch latch;

    public BooleanUpdateObserver(final ResultHolder holder, final CountDownLatch latch) {
        this.holder = holder;
        this.latch = latch;
    }

    @Override
    public void update(final Observable observable, final Object data) {
        StatusNotifier.observable.deleteObserver(this);
        // Anything other than Boolean.TRUE, including null, is stored as false.
        holder.value = Boolean.TRUE.equals(data);
        latch.countDown();
    }
}
