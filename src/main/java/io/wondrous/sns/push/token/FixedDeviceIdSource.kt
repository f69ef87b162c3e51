package io.wondrous.sns.push.token

import io.reactivex.Single

/**
 * A [DeviceIdSource] that delivers a constant value
 */
internal class FixedDeviceIdSource(deviceId: String) : DeviceIdSource {
    /**
     * Built once at construction, so every read returns the same instance.
     */
    override val deviceId: Single<String> = Single.just(deviceId)
}
