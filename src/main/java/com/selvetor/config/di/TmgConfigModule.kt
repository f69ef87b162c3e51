/*
 * Supplies the component's bindings: ConfigService resolves to TmgConfigService, and the clock,
 * timed-cache factory and container callbacks are singletons. The callbacks are one composite that
 * holds the logger and debug callbacks, leaving out either one when it is null. The debug provider
 * here always returns null, so only logger callbacks can be added.
 */
package com.selvetor.config.di

import com.selvetor.config.ConfigService
import com.selvetor.config.TmgConfigService

import dagger.Binds
import dagger.Module
import dagger.Provides

import io.wondrous.sns.data.config.CompositeConfigContainerCallbacks
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.internal.DebugConfigContainerCallbacks
import io.wondrous.sns.data.config.internal.SnsLoggerConfigContainerCallbacks
import io.wondrous.sns.repo.TimedCache

import javax.inject.Singleton

import io.wondrous.sns.util.SnsClock

@Module
internal abstract class TmgConfigModule {

  @Binds
  abstract fun bindsConfigService(tmg: TmgConfigService): ConfigService

  companion object {

    @Provides
    @Singleton
    fun providesSnsClock(): SnsClock = SnsClock()

    /**
     * The factory receives the same singleton SnsClock that providesSnsClock creates.
     */
    @Provides
    @Singleton
    fun providesTimedCacheFactory(clock: SnsClock): TimedCache.Factory = TimedCache.Factory(clock)

    /**
     * Both parameters are nullable, so Dagger accepts null from their providers.
     */
    @Provides
    @Singleton
    fun provideConfigContainerCallbacks(
      loggerCallbacks: SnsLoggerConfigContainerCallbacks?,
      debugCallbacks: DebugConfigContainerCallbacks?
    ): ConfigContainer.Callbacks {
      return CompositeConfigContainerCallbacks()
        .apply {
          loggerCallbacks?.let { add(it) }
          debugCallbacks?.let { add(it) }
        }
    }

    @Provides
    @Singleton
    fun maybeProvidesDebugCallbacks(): DebugConfigContainerCallbacks? {
      return null
    }
  }
}
