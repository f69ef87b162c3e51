/*
 * True only when shoutouts are enabled and the chat type is not DISABLED.
 */
package io.wondrous.sns.chat.input

private object ShoutoutsEnabled : (Boolean, ChatType) -> Boolean {

    override fun invoke(shoutoutsEnabled: Boolean, chatType: ChatType): Boolean {
        return shoutoutsEnabled && chatType != ChatType.DISABLED
    }
}
