/*
 * Declares a component that exposes the verification app info, navigator, permission, repository
 * and the data component. Its Builder is given each of these and then `build()` is called.
 */
package io.wondrous.sns.di

import com.selvetor.verification.VerificationRepository
import com.selvetor.verification.appinfo.VerificationAppInfo
import com.selvetor.verification.navigation.VerificationNavigator
import com.selvetor.verification.permission.VerificationPermission

import io.wondrous.sns.data.di.SnsDataComponent

import kotlin.jvm.JvmStatic

interface VerificationComponent {
    fun appInfo(): VerificationAppInfo
    fun navigator(): VerificationNavigator
    fun permission(): VerificationPermission
    fun repository(): VerificationRepository
    fun dataComponent(): SnsDataComponent

    interface Builder {

        fun appInfo(appInfo: VerificationAppInfo): Builder

        fun navigator(@FromBuilder navigator: VerificationNavigator): Builder

        fun permission(@FromBuilder permission: VerificationPermission): Builder

        fun repository(@FromBuilder repository: VerificationRepository): Builder

        fun dataComponent(dataComponent: SnsDataComponent): Builder

        fun build(): VerificationComponent
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = DaggerVerificationComponent.builder()
    }
}
