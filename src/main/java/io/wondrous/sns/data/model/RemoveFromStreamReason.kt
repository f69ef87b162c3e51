package io.wondrous.sns.data.model

/**
 * Why a user is taken out of a stream: removed, or blocked.
 */
enum class RemoveFromStreamReason {
    REMOVE,
    BLOCK
}
