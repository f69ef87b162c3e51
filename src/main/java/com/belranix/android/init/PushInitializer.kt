/*
 * Exposes the push library through the SNS service locator without building it during startup. A
 * lazy value injects this initializer from the app component on first request and returns the
 * injected library. A provider over that value is registered and also returned from create. The
 * Firebase push component is built lazily too, fetching the push library back through the locator.
 */
package com.belranix.android.init

import android.content.Context

import androidx.lifecycle.ProcessLifecycleOwner

import com.meetme.util.androidx.lifecycle.doOnNextStart
import com.belranix.android.di.BelranixDi

import io.wondrous.sns.push.SnsPushLibrary
import io.wondrous.sns.push.fcm.di.FirebasePushComponent
import io.wondrous.sns.services.AndroidServiceLocator

import javax.inject.Inject
import javax.inject.Provider

import androidx.startup.Initializer

class PushInitializer : Initializer<Provider<SnsPushLibrary>> {

    /**
     * Set only by the inject call in the lazy block; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var pushLibrary: SnsPushLibrary

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context): Provider<SnsPushLibrary> {
        // Look these up when requested, that way we can initialize quickly here without causing dependencies
        val component by lazy {
            BelranixDi.from(context).appComponent().inject(this)
            pushLibrary
        }
        // Every get() yields the same library, since the lazy block runs once.
        val pushLibraryProvider = Provider { component }
        AndroidServiceLocator.requireSnsLocator(context)
            .registerServiceProvider(SnsPushLibrary::class.java, pushLibraryProvider)

        val firebaseComponent by lazy {
            FirebasePushComponent.builder()
                .pushLibrary(
                    AndroidServiceLocator.requireSnsLocator(context)
                        .requireService<SnsPushLibrary>(SnsPushLibrary::class.java)
                )
                .build()
        }
        AndroidServiceLocator.requireSnsLocator(context)
            .registerServiceProvider(FirebasePushComponent::class.java, Provider { firebaseComponent })

        // Reading tokenUpdater on the next process start forces the library and its updater to be
        // created.
        ProcessLifecycleOwner.get().lifecycle.doOnNextStart {
            // Ensure that the updater is warmed up
            AndroidServiceLocator.requireSnsLocator(context)
                .requireService<SnsPushLibrary>(SnsPushLibrary::class.java)
                .tokenUpdater
        }
        return pushLibraryProvider
    }
}
