// Stand-in for the Criteo Publisher SDK's request context (com.criteo.publisher.context.ContextData):
// key/value data sent with a bid request.
package com.criteo.publisher.context;

import java.util.HashMap;
import java.util.Map;

public class ContextData {
    private final Map<String, Object> data = new HashMap<>();

    public ContextData set(String key, Object value) {
        data.put(key, value);
        return this;
    }

    public Map<String, Object> getData() {
        return new HashMap<>(data);
    }
}
