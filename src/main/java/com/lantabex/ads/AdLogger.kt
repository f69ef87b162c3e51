package com.lantabex.ads

import com.lantabex.ads.plugin.AdPlugin
import unnamed.LoggerUtils

interface AdLogger : AdPlugin {
    /**
     * By default this passes the plugin itself along with the exception to LoggerUtils.
     */
    fun logException(exception: Throwable): Unit = LoggerUtils.logException(this, exception)
}
