package io.wondrous.sns.push.fcm

import com.google.firebase.installations.FirebaseInstallations
import io.wondrous.sns.push.token.DeviceIdSource
import unnamed.RxSingle

class FirebaseDeviceIdSource constructor (
        installations: FirebaseInstallations = FirebaseInstallations.getInstance()
) : DeviceIdSource {

    /**
     * cache() runs the installation id lookup once; later subscribers get the same id or error.
     */
    private val deviceId: RxSingle<String> = installations.id.toSingle().cache()

    override fun getDeviceId(): RxSingle<String> = deviceId
}
