// Stand-in for the Unity Ads gateway protobuf file class gateway.v1.SessionCountersOuterClass (Unity Ads 4.x), which the
// registry does not serve. Only the message type is named by the code; it carries no fields here.
package gateway.v1;

public final class SessionCountersOuterClass {
    private SessionCountersOuterClass() {
    }

    public static final class SessionCounters {
        private static final SessionCounters DEFAULT_INSTANCE = new SessionCounters();

        private SessionCounters() {
        }

        public static SessionCounters getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }
}
