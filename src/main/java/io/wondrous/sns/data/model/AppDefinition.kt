package io.wondrous.sns.data.model

/**
 * Which app the live part runs in: the business and app ids the servers know it by, and its name
 * and version.
 */
interface AppDefinition {

    val businessId: String

    val appId: String

    val appName: String

    val appVersion: String
}
