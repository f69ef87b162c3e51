// Stand-in for the old Smaato SOMA SDK's factory hook (com.smaato.soma.internal.DefaultFactory); the
// SDK is not served by the registry. The installed factory decides which Context the SDK keeps.
package com.smaato.soma.internal;

import android.content.Context;

public class DefaultFactory {
    private static volatile DefaultFactory instance = new DefaultFactory();

    public static void setDefaultFactory(DefaultFactory factory) {
        instance = factory == null ? new DefaultFactory() : factory;
    }

    public static DefaultFactory getDefaultFactory() {
        return instance;
    }

    /** The Context the SDK keeps for the given one. */
    public Context contextFor(Context context) {
        return context;
    }
}
