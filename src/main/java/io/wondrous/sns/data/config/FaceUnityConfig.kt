package io.wondrous.sns.data.config

/**
 * FaceUnity face effects: whether they are on, the licence they run with, where their bundles come
 * from, and the device models they are off on.
 */
interface FaceUnityConfig {

    val enabled: Boolean

    val licenseKey: String?

    val bundles: FaceUnityBundle

    val blacklistedDevices: List<String>
}
