package io.wondrous.sns.push.tmg.di

import dagger.Component
import io.wondrous.sns.api.tmg.TmgApiLibrary
import io.wondrous.sns.push.token.DeviceIdSource
import io.wondrous.sns.push.token.SnsPushTokenRegistry
import io.wondrous.sns.push.tracking.SnsPushEventTracker
import javax.inject.Named
import javax.inject.Singleton

@Singleton
@Component
interface TmgPushDataComponent {
    fun events(): SnsPushEventTracker
    fun tokenRegistry(): SnsPushTokenRegistry

    @Component.Builder
    abstract class Builder {

        abstract fun tmgApi(api: TmgApiLibrary): Builder
        abstract fun deviceIdSource(source: DeviceIdSource): Builder
        /**
         * Shortcut for a fixed device id, wrapped into a DeviceIdSource.
         */
        fun deviceId(deviceId: String) = deviceIdSource(DeviceIdSource.from(deviceId))
        /**
         * The qualifier must match the one TmgPushTokenRegistry injects, or the name cannot be
         * bound.
         */
        abstract fun appName(@Named("push-proxy-app-name") appName: String): Builder
        abstract fun build(): TmgPushDataComponent
    }

    companion object {
        @JvmStatic fun builder(): Builder = DaggerTmgPushDataComponent.builder()
    }
}
