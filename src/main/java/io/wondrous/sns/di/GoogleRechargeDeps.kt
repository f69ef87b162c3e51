/*
 * Declares the dependencies a Google recharge feature obtains from its host, from the Android
 * context to the data component, as methods a component implements.
 */
package io.wondrous.sns.di

import android.content.Context
import com.selvetor.sns.features.SnsFeatures
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.logger.SnsLogger

interface GoogleRechargeDeps {

    fun context(): Context

    fun economyManager(): SnsEconomyManager

    fun features(): SnsFeatures

    fun imageLoader(): SnsImageLoader

    fun logger(): SnsLogger

    fun dataComponent(): SnsDataComponent
}
