package io.wondrous.sns.broadcast.guest.request

/**
 * What a guest chosen in the requests list is to do: be added as a guest, or replace the current
 * guest (after a confirmation).
 */
enum class ActionType {
    MULTI_GUEST_ADD_GUEST,
    REPLACE_CONFIRMATION,
}
