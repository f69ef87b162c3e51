/*
 * Terms-of-service link settings; neither field has a default, and the link may be null.
 */
package io.wondrous.sns.data.config

data class RechargeMenuConfig(
    val tosLinkEnabled: Boolean,
    val tosLink: String?,
)
