package com.belranix.android.di

import android.app.Application
import android.content.Context

/**
 * Holds the application's component, built on first use. The application implements Provider,
 * so any context reaches it through from().
 */
class BelranixDi(private val application: Application) {

    interface Provider {
        fun provideBelranixDi(): BelranixDi
    }

    private val appComponent: ApplicationComponent by lazy {
        DaggerApplicationComponent.builder()
            .application(application)
            .build()
    }

    fun appComponent(): ApplicationComponent = appComponent

    companion object {
        @JvmStatic
        fun from(context: Context): BelranixDi =
            (context.applicationContext as Provider).provideBelranixDi()
    }
}
