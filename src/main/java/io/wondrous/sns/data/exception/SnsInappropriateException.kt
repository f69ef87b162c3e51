package io.wondrous.sns.data.exception

/**
 * Thrown when a profile value (a name, a text) was refused as inappropriate.
 */
class SnsInappropriateException : SnsException()
