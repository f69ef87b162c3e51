/*
 * Immutable CryptoConfig holding a UUID, a byte array, and a flag saying whether a secure decoder
 * is required.
 */
package unnamed;

import java.util.UUID;

public final class DrmInitData2 implements CryptoConfig {
    /**
     * True only for the manufacturer string and the two model codes compared here. It is evaluated
     * once, when the class loads.
     */
    public static final boolean isAmazonFireTv = "Amazon".equals(DeviceInfo.MANUFACTURER) && ("AFTM".equals(DeviceInfo.MODEL) || "AFTB".equals(DeviceInfo.MODEL));
    public final UUID uuid;
    public final byte[] data;
    public final boolean secure;

    public DrmInitData2(
            UUID uuid,
            byte[] data,
            boolean requiresSecureDecoder) {
        this.uuid = uuid;
        this.data = data;
        this.secure = requiresSecureDecoder;
    }
}
