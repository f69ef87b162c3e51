package io.wondrous.sns.push.di

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import dagger.Module
import dagger.Provides

import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.push.token.SnsPushTokenSource

import javax.inject.Named

/**
 * What the push token updater runs on: the lifecycle it registers tokens in (the application's,
 * unless the builder gave one) and the source of the first token (none, unless the builder gave
 * one).
 */
@Module
object SnsTokenModule {

    @Provides
    @Named("application")
    @JvmStatic
    fun providesApplicationLifecycleOwner(@FromBuilder lifecycleOwner: LifecycleOwner?): LifecycleOwner =
        lifecycleOwner ?: ProcessLifecycleOwner.get()

    @Provides
    @JvmStatic
    fun providesInitialTokenSource(@FromBuilder source: SnsPushTokenSource?): SnsPushTokenSource =
        source ?: SnsPushTokenSource.None
}
