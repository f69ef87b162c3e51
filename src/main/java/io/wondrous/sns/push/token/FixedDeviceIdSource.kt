package io.wondrous.sns.push.token

import unnamed.k8b

/**
 * A [DeviceIdSource] that delivers a constant value
 */
internal class FixedDeviceIdSource(deviceId: String) : DeviceIdSource {
    /**
     * Built once at construction, so every read returns the same instance.
     */
    override val deviceId: k8b<String> = k8b.K(deviceId)
}
