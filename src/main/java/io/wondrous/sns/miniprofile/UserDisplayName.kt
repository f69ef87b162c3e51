/*
 * Holds a single plain name as one mini-profile display-name variant.
 */
package io.wondrous.sns.miniprofile

internal data class UserDisplayName(val name: String) : MiniProfileDisplayName()
