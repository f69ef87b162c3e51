package unnamed;

import org.ksoap2.serialization.SoapObject;

/**
 * A typing notice of the SOAP chat service: the user who is typing and when the notice came.
 */
public class UserTyping {

    private final long userId;
    private final long timestamp;

    public UserTyping(SoapObject soap) {
        this.userId = longValue(soap, "userID", 0L);
        this.timestamp = longValue(soap, "timestamp", System.currentTimeMillis());
    }

    private static long longValue(SoapObject soap, String name, long fallback) {
        Object value = soap.getPropertySafely(name, null);
        try {
            return value != null ? Long.parseLong(value.toString()) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public long getUserId() {
        return userId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
