/*
 * Defines the root Dagger graph for web verification. Its builder collects the context, OAuth
 * interceptor, verification API, config repository, API domain, app info and host API as
 * instances, and takes SnsDataComponent as a dependency. VerificationWebModule maps the navigator
 * and repository interfaces, which are exposed here, to their web implementations. The fragment
 * and activity subcomponent builders it hands out inherit every binding in this graph.
 */
package com.selvetor.verification.web.di

import android.content.Context
import com.selvetor.verification.VerificationRepository
import com.selvetor.verification.api.VerificationHostApi
import com.selvetor.verification.appinfo.VerificationAppInfo
import com.selvetor.verification.navigation.VerificationNavigator
import dagger.BindsInstance
import dagger.Component
import io.wondrous.sns.api.tmg.verification.TmgVerificationApi
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.oauth.OAuthInterceptor
import javax.inject.Named
import kotlin.jvm.JvmStatic

@Component(
    modules = [
        VerificationWebModule::class,
    ],
    dependencies = [
        SnsDataComponent::class,
    ]
)
interface VerificationWebComponent {

    fun navigator(): VerificationNavigator

    fun repository(): VerificationRepository

    fun fragmentComponent(): VerificationWebFragmentComponent.Builder

    fun activityComponent(): VerificationWebActivityComponent.Builder

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun context(context: Context): Builder

        fun dataComponent(
            dataComponent: SnsDataComponent
        ): Builder

        @BindsInstance
        fun oAuthInterceptor(
            oAuthInterceptor: OAuthInterceptor
        ): Builder

        @BindsInstance
        fun api(
            api: TmgVerificationApi
        ): Builder

        @BindsInstance
        fun configRepository(
            configRepository: ConfigRepository
        ): Builder

        @BindsInstance
        fun apiDomain(
            @Named("api-domain")
            apiDomain: String
        ): Builder

        @BindsInstance
        fun appInfo(
            appInfo: VerificationAppInfo
        ): Builder

        @BindsInstance
        fun hostApi(
            @FromBuilder
            api: VerificationHostApi
        ): Builder

        fun build(): VerificationWebComponent
    }

    companion object {
        /**
         * Lets Java callers invoke VerificationWebComponent.builder() as a static method.
         */
        @JvmStatic
        fun builder(): Builder {
            return DaggerVerificationWebComponent.builder()
        }
    }
}
