/*
 * Supplies this app installation's Firebase ID: reading installations.id at construction starts
 * the lookup, and cache() replays its single outcome, value or error, to every subscriber.
 */
package io.wondrous.sns.push.fcm

import com.google.firebase.installations.FirebaseInstallations
import io.wondrous.sns.push.token.DeviceIdSource
import io.reactivex.Single

class FirebaseDeviceIdSource constructor (
        installations: FirebaseInstallations = FirebaseInstallations.getInstance()
) : DeviceIdSource {

    override val deviceId: Single<String> = installations.id.toSingle().cache()

}
