// Stand-in for the Unity Ads gateway protobuf file class gateway.v1.DynamicDeviceInfoOuterClass (Unity Ads 4.x), which the
// registry does not serve. Only the message type is named by the code; it carries no fields here.
package gateway.v1;

public final class DynamicDeviceInfoOuterClass {
    private DynamicDeviceInfoOuterClass() {
    }

    public static final class DynamicDeviceInfo {
        private static final DynamicDeviceInfo DEFAULT_INSTANCE = new DynamicDeviceInfo();

        private DynamicDeviceInfo() {
        }

        public static DynamicDeviceInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }
}
