/*
 * Declares a sealed base type for a mini profile display name, with no members.
 */
package io.wondrous.sns.miniprofile

sealed class MiniProfileDisplayName
