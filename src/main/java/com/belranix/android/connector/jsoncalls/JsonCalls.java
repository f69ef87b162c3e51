package com.belranix.android.connector.jsoncalls;

import unnamed.JsonCallFactory;

/**
 * Holds the factory that builds the app's JSON server calls; the application sets it at start.
 */
public class JsonCalls {
    private static JsonCallFactory factory;

    public static void setFactory(JsonCallFactory callFactory) {
        factory = callFactory;
    }

    public static JsonCallFactory getFactory() {
        if (factory == null) {
            throw new IllegalStateException("JsonCalls.setFactory was not called");
        }
        return factory;
    }
}
