/*
 * A factory whose get builds a new MessageCacheInjectable on every call. The factory itself is one
 * instance, held in a nested holder class that is created on the first getInstance call.
 */
package unnamed;

import com.belranix.android.utils.caches.MessageCacheInjectable;
import dagger.internal.Factory;

public final class MessageCacheFactory implements Factory {

    public static MessageCacheFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public MessageCacheInjectable get() {
        return provideMessageCache();
    }

    public static MessageCacheInjectable provideMessageCache() {
        // Nothing is cached here, so each call returns a separate cache object.
        return new MessageCacheInjectable();
    }

    private static final class SingletonHolder {
        private static final MessageCacheFactory INSTANCE = new MessageCacheFactory();

        static MessageCacheFactory getInstance() {
            return INSTANCE;
        }
    }
}
