/*
 * Builds the Google Play billing client of the live part once and, from it, the recharge
 * component, which also takes the data component, image loader, economy manager and logger. Both
 * providers sit in the companion object as static methods, so the graph calls them without a
 * module instance. The recharge provider is unscoped and returns Any.
 */
package com.belranix.android.di

import android.content.Context

import dagger.Module
import dagger.Provides

import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.logger.SnsLogger

import javax.inject.Singleton

import sns.payments.google.billing.SnsGoogleBilling
import sns.payments.google.billing5.SnsGoogleBilling5
import sns.payments.google.recharge.GoogleRechargeComponent

/**
 * Google Play billing of the live part, and its recharge component, which the service locator
 * hands to the live screens.
 */
@Module
class SnsBillingModule {
    companion object {
        /**
         * One billing client per graph, with pending purchases enabled; the recharge component
         * below is built on this same instance.
         */
        @Provides
        @Singleton
        @JvmStatic
        fun provideSnsBilling(context: Context): SnsGoogleBilling = SnsGoogleBilling5.newBuilder()
            .context(context)
            .enabledPendingPurchases(true)
            .build()

        /** Goes into the service locator's map under GoogleRechargeComponent. */
        @Provides
        @JvmStatic
        fun addGoogleRechargeComponent(
            context: Context,
            dataComponent: SnsDataComponent,
            imageLoader: SnsImageLoader,
            economyManager: SnsEconomyManager,
            logger: SnsLogger,
            billing: SnsGoogleBilling
        ): Any = GoogleRechargeComponent.newBuilder()
            .context(context)
            .dataComponent(dataComponent)
            .billing(billing)
            .economyManager(economyManager)
            .imageLoader(imageLoader)
            .logger(logger)
            .build()
    }
}
