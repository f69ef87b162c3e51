package com.meetme.broadcast.data.tokens

/**
 * A simple wrapper for channel tokens
 * @see [isValid] can be used to determine if the token is active or expired.
 */
sealed class ChannelToken {
    abstract fun isValid(): Boolean

    /**
     * Always invalid. The no-op manager, the no-op producer and OptionalTokenDelegate return it
     * when no real token applies.
     */
    object DISABLED : ChannelToken() {
        private val isValid : Boolean = false

        override fun isValid(): Boolean {
            return isValid
        }

    }
}
