package com.meetme.broadcast.data.tokens

import java.util.Calendar

/**
 * Default implementation of a token stored in memory
 */
data class ActiveChannelToken(val channel: String, val token: String, val expiration: Calendar) : ChannelToken() {
    /**
     * Valid only while the expiration is strictly after the current time; each call reads the
     * clock again, so a token can turn invalid between two calls.
     */
    override fun isValid(): Boolean {
        return expiration.after(Calendar.getInstance())
    }
}
