package io.wondrous.sns.push.router

fun interface SnsPushMessageConsumer {

    /**
     * Handle a received push message.
     *
     * Don't do complex or long-running work in this method.
     *
     * @param message The received push message.
     * @return {@code true} if the received push message was handled,
     * {@code false} otherwise.
     */
    fun onMessageReceived(message: SnsPushMessage): Boolean

    companion object {
        /**
         * Always returns false, so every message counts as not handled; JvmStatic makes it static
         * for Java.
         */
        @JvmStatic
        val None: SnsPushMessageConsumer = SnsPushMessageConsumer { false }
    }
}
