package com.meetme.broadcast.data.tokens

/**
 * The role a channel token is issued for: publishing (the broadcaster) or watching (a viewer).
 */
enum class TokenType {
    BROADCASTER,
    VIEWER,
}
