package unnamed;

import gateway.v1.DynamicDeviceInfoOuterClass$DynamicDeviceInfo;
import gateway.v1.StaticDeviceInfoOuterClass$StaticDeviceInfo;

/**
 * Read access shared by the message and its builder. Protobuf getters return a default instance
 * when a field is unset, so use has... to tell unset from empty.
 */
public interface DeviceInfoOrBuilder extends ProtoMessageOrBuilder {

  /**
   * @return Whether the staticDeviceInfo field is set.
   */
  boolean hasStaticDeviceInfo();
  /**
   * @return The staticDeviceInfo.
   */
  StaticDeviceInfoOuterClass$StaticDeviceInfo getStaticDeviceInfo();

  /**
   * @return Whether the dynamicDeviceInfo field is set.
   */
  boolean hasDynamicDeviceInfo();
  /**
   * @return The dynamicDeviceInfo.
   */
  DynamicDeviceInfoOuterClass$DynamicDeviceInfo getDynamicDeviceInfo();
}
