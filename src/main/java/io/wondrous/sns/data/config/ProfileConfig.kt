/*
 * Profile settings whose single flag defaults to false when omitted.
 */
package io.wondrous.sns.data.config

data class ProfileConfig(
        val isEuUser: Boolean = false
)
