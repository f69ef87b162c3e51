package io.wondrous.sns.api.parse.model

/**
 * What a live admin may do, read from the cloud function's result; a missing flag reads as false.
 */
class ParseSnsLiveAdminConfigs(map: Map<String, Any>) {
    val canAdminBan: Boolean = map["canAdminBan"] as? Boolean ?: false
    val canAdminDelete: Boolean = map["canAdminDelete"] as? Boolean ?: false
}
