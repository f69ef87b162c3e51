/*
 * Holds an app's business id, app id, display name and version as an AppDefinition value type,
 * deprecated in favor of the same-named model class.
 */
package io.wondrous.sns.tracking

import io.wondrous.sns.data.model.AppDefinition

@Deprecated(
    message = "Deprecated and will be removed",
    replaceWith = ReplaceWith(expression = "AppDefinitionData", imports = ["io.wondrous.sns.data.model.AppDefinitionData"])
)
data class AppDefinitionData(
    override val businessId: String,
    override val appId: String,
    private val appDisplayName: String,
    override val appVersion: String
) : AppDefinition {
    /**
     * appName reads the private appDisplayName, so copy() and equality use that constructor name.
     */
    override val appName: String
        get() = appDisplayName
}
