package com.lantabex.ads

/**
 * The remote logger used while no single AdLogger plugin is mounted: exceptions are not sent
 * anywhere.
 */
object NoOpLogger : AdLogger {
    override fun logException(exception: Throwable) = Unit
}
