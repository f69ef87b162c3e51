/*
 * Immutable AppDefinition holder that exposes the stored appDisplayName as appName.
 */
package io.wondrous.sns.data.model

data class AppDefinitionData(
    override val businessId: String,
    override val appId: String,
    private val appDisplayName: String,
    override val appVersion: String
) : AppDefinition {
    override val appName
        get() = appDisplayName
}
