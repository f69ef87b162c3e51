/*
 * Groups six boolean flags with no defaults, so every flag must be passed when building it.
 */
package io.wondrous.sns.data.config

data class BlockUsersListConfig(
        val isEnabled: Boolean,
        val isSearchEnabled: Boolean,
        val isSortEnabled: Boolean,
        val isUnblockAllEnabled: Boolean,
        val isBouncerPillEnabled: Boolean,
        val isExpirationPillEnabled: Boolean
)
