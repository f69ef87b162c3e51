/*
 * Holds a group name plus optional emojis as one mini-profile display-name variant.
 */
package io.wondrous.sns.miniprofile

internal data class SubscriberDisplayName(val groupName: String, val emojis: String?) : MiniProfileDisplayName()
