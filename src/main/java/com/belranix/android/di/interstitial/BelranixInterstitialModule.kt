/*
 * Provides, once per activity component, the interstitial component for that activity.
 */
package com.belranix.android.di.interstitial

import androidx.fragment.app.FragmentActivity

import com.belranix.android.base.BelranixApp
import com.belranix.android.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

import tmg.interstitial.TmgInterstitialActivityComponent

/**
 * The interstitial ads' component of the activity the activity component is built for.
 */
@Module
object BelranixInterstitialModule {

    @Provides
    @ActivityScope
    fun providesTmgInterstitialActivityComponent(
        application: BelranixApp,
        activity: FragmentActivity
    ): TmgInterstitialActivityComponent = object : TmgInterstitialActivityComponent {
        // The anonymous object overrides only toString, which names the activity's class and the
        // app's package, for example TmgInterstitialActivityComponent[Chat of the package name].
        override fun toString(): String = "TmgInterstitialActivityComponent[${activity.javaClass.simpleName} of ${application.packageName}]"
    }
}
