package com.selmemex.ats.model

/**
 * The state of the ATS SDK.
 */
enum class SdkStatus {
    NOT_INITIALIZED,
    INITIALIZING,
    READY,
    DISABLED,
    FAILED
}
