package io.wondrous.sns.data.model

/**
 * What a live admin may do to other users: ban them, delete their content, and report or block
 * them from the profile.
 */
data class SnsLiveAdminConfigs @JvmOverloads constructor(
    val canAdminBan: Boolean,
    val canAdminDelete: Boolean,
    val canAdminReportAndBlock: Boolean = true
) {
    /**
     * A user is an admin when they may ban or delete.
     */
    val isAdmin: Boolean
        get() = canAdminBan || canAdminDelete

    val showBlockAndReport: Boolean
        get() = canAdminReportAndBlock
}
