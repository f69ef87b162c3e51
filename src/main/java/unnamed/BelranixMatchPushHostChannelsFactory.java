/*
 * Dagger factory that builds a new BelranixMatchPushHostChannels on every get() call. One shared
 * factory object is created lazily inside a nested holder class and returned by getInstance().
 */
package unnamed;

import com.belranix.android.push.BelranixMatchPushHostChannels;
import dagger.internal.Factory;

public final class BelranixMatchPushHostChannelsFactory implements Factory {

    public static BelranixMatchPushHostChannelsFactory getInstance() {
        return BelranixMatchPushHostChannelsFactory.InstanceHolder.getInstance();
    }

    public static BelranixMatchPushHostChannels newHostChannels() {
        return new BelranixMatchPushHostChannels();
    }

    @Override
    public BelranixMatchPushHostChannels get() {
        // Nothing is cached here, so each get() hands back a separate object.
        return (BelranixMatchPushHostChannels) BelranixMatchPushHostChannelsFactory.newHostChannels();
    }

    /**
     * INSTANCE is built when this holder class is first initialised, which happens on the first
     * getInstance() call.
     */
    private static final class InstanceHolder {

        private static final BelranixMatchPushHostChannelsFactory INSTANCE = new BelranixMatchPushHostChannelsFactory();

        static BelranixMatchPushHostChannelsFactory getInstance() {
            return INSTANCE;
        }
    }
}
