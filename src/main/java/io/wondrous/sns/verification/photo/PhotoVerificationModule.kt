/*
 * Supplies three photo verification dependencies: the inventory repository taken from the data
 * component, a private preferences file, and the last-seen tracker bound to its implementation.
 */
package io.wondrous.sns.verification.photo

import android.content.Context
import android.content.SharedPreferences

import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.di.SnsDataComponent

import javax.inject.Named

import kotlin.jvm.JvmStatic

object PhotoVerificationModule {

    @JvmStatic
    fun providesInventoryRepository(dataComponent: SnsDataComponent): InventoryRepository {
        return dataComponent.inventory()
    }

    /**
     * The name qualifier lets this preferences file be requested apart from any other
     * SharedPreferences binding.
     */
    @Named("photo-badge-shared-pref")
    @JvmStatic
    fun providesSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("PhotoBadgeIntro", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun providesPhotoVerificationBadgeIntroLastSeenTracker(impl: PhotoVerificationBadgeIntroLastSeenTrackerImpl): PhotoVerificationBadgeIntroLastSeenTracker {
        return impl
    }
}
