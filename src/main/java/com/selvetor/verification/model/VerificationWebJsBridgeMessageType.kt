package com.selvetor.verification.model

/**
 * The kinds of message that the verification web page posts to the app.
 */
enum class VerificationWebJsBridgeMessageType {
    /** The verification ended; the payload tells whether it succeeded. */
    RESULT,

    /** The page could not be loaded. */
    LOAD_ERROR,

    /** The user left the verification. */
    USER_CANCELLED,

    /** The session token the page was opened with has expired. */
    EXPIRED_TOKEN,

    /** The page's verification SDK failed to initialize. */
    JALVOLIA_SDK_INITIALIZATION_ERROR,
}
