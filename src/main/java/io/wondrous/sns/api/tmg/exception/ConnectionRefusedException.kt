/*
 * Refused-connection error typed as a SecurityException, carrying only a message.
 */
package io.wondrous.sns.api.tmg.exception

class ConnectionRefusedException(message: String) : SecurityException(message)
