package com.belranix.android.utils.caches;

import javax.inject.Inject;

/**
 * The chat messages cache as an injectable object, for classes that get it from Dagger instead of
 * the static BaseMessagesCache.getInstance().
 */
public class MessageCacheInjectable {

    @Inject
    public MessageCacheInjectable() {
    }

    public BaseMessagesCache get() {
        return BaseMessagesCache.getInstance();
    }
}
