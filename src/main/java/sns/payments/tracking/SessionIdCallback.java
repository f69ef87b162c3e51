package sns.payments.tracking;

import androidx.annotation.Nullable;

/**
 * A purchase menu that tracks its session: the id that ties together the events of one visit to
 * the menu (see {@link RechargeTrackingFragment}).
 */
public interface SessionIdCallback {

    @Nullable
    String getSessionId();
}
