// Stand-in for the Criteo Publisher SDK's user data (com.criteo.publisher.context.UserData):
// key/value data about the user sent with bid requests.
package com.criteo.publisher.context;

import java.util.HashMap;
import java.util.Map;

public class UserData {
    private final Map<String, Object> data = new HashMap<>();

    public UserData set(String key, Object value) {
        data.put(key, value);
        return this;
    }

    public Map<String, Object> getData() {
        return new HashMap<>(data);
    }
}
