package io.wondrous.sns.push.token

import kotlin.jvm.JvmStatic

import io.reactivex.Single

/**
 * Reactive source of a device ID.
 */
interface DeviceIdSource {
    companion object {
        /**
         * Creates a [DeviceIdSource] which always delivers the provided [deviceId]
         */
        @JvmStatic
        fun from(deviceId: String): DeviceIdSource = FixedDeviceIdSource(deviceId)
    }

    val deviceId: Single<String>
}
