// Stand-in for the Unity Ads gateway protobuf file class gateway.v1.StaticDeviceInfoOuterClass (Unity Ads 4.x), which the
// registry does not serve. Only the message type is named by the code; it carries no fields here.
package gateway.v1;

public final class StaticDeviceInfoOuterClass {
    private StaticDeviceInfoOuterClass() {
    }

    public static final class StaticDeviceInfo {
        private static final StaticDeviceInfo DEFAULT_INSTANCE = new StaticDeviceInfo();

        private StaticDeviceInfo() {
        }

        public static StaticDeviceInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }
}
