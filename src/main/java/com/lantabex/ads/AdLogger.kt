/*
 * Plugin logger whose default logs exceptions, tagged with the implementing class name.
 */
package com.lantabex.ads

import com.lantabex.ads.plugin.AdPlugin

interface AdLogger : AdPlugin {
    fun logException(exception: Throwable): Unit = AdsLogging.loge("exception in ${javaClass.simpleName}", throwable = exception)
}
