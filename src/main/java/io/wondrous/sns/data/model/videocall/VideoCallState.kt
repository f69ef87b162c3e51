/*
 * Video call states: NONE, DIALING, then accepted, rejected or cancelled.
 */
package io.wondrous.sns.data.model.videocall

enum class VideoCallState {
    NONE, DIALING, ACCEPTED, REJECTED, CANCELLED
}
