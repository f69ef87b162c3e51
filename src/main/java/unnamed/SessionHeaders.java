package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

/**
 * Supplies a single session_id header whose random UUID is chosen once per instance and returned
 * by every call.
 */
public class SessionHeaders implements HeadersProvider {
    public final Map sessionHeaders = Collections.singletonMap("session_id", UUID.randomUUID().toString());

    @Override
    public synchronized Map getHeaders() {
        return this.sessionHeaders;
    }
}
