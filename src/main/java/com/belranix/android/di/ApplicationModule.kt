/*
 * Supplies the application context and two app-wide objects to the graph. The settings and the
 * server configuration come from their own process-wide getInstance() singletons, so the graph
 * hands out those objects rather than creating new ones.
 */
package com.belranix.android.di

import android.content.Context

import com.belranix.android.base.BelranixApp
import com.belranix.android.connector.serverconfiguration.ServerConfiguration

import dagger.Module

import unnamed.AppSettings2

/**
 * The application itself and its app-wide settings for the graph.
 */
@Module
class ApplicationModule {
    companion object {
        @JvmStatic
        fun provideApplicationContext(application: BelranixApp): Context = application.applicationContext

        @JvmStatic
        fun provideConfigManager(): AppSettings2 = AppSettings2.getInstance()

        @JvmStatic
        fun provideServerConfiguration(): ServerConfiguration = ServerConfiguration.getInstance()
    }
}
