/*
 * String constants naming the two reasons a broadcaster can take a user off a stream.
 */
package io.wondrous.sns.api.parse.model

class ParseRemoveFromStreamReason {
    companion object {
        const val BROADCASTER_BLOCK_USER = "broadcaster_block_user"
        const val BROADCASTER_REMOVE_USER = "broadcaster_remove_user"
    }
}
