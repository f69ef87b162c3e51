// Stand-in for the Unity Ads gateway protobuf file class gateway.v1.AllowedPiiOuterClass (Unity Ads 4.x), which the
// registry does not serve. Only the message type is named by the code; it carries no fields here.
package gateway.v1;

public final class AllowedPiiOuterClass {
    private AllowedPiiOuterClass() {
    }

    public static final class AllowedPii {
        private static final AllowedPii DEFAULT_INSTANCE = new AllowedPii();

        private AllowedPii() {
        }

        public static AllowedPii getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }
}
