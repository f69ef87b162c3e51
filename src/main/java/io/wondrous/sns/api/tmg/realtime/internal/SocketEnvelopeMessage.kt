/*
 * Declares an empty internal interface that requires nothing of implementers.
 */
package io.wondrous.sns.api.tmg.realtime.internal

internal interface SocketEnvelopeMessage {
}
