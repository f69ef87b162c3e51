package io.wondrous.sns.logger

/**
 * The sink that the log helpers write to.
 */
interface LogFunction {

    /**
     * Writes [msg] (and the stack trace of [err], if any) at [priority] under [tag]; with
     * [ifLoggable], only when that tag's level is enabled.
     */
    fun write(priority: Int, tag: String?, msg: String, err: Throwable?, ifLoggable: Boolean)
}
