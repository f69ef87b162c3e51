/*
 * Dagger module for the location editing screen: it supplies a places component and registers the
 * location fragment in a fragment map keyed by its class.
 */
package sns.profile.edit.page.module.location

import androidx.fragment.app.Fragment
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.places.SnsPlacesComponent
import kotlin.jvm.JvmStatic
import sns.dagger.fragment.FragmentKey
import sns.places.geocoder.GeocoderPlacesComponent

@Module
abstract class ProfileEditLocationModule {

    companion object {

        /**
         * Uses the component passed in through the builder, and builds a geocoder-based one only
         * when that is null.
         */
        @JvmStatic
        @Provides
        fun providesPlacesComponent(
            @FromBuilder builderComponent: SnsPlacesComponent?
        ): SnsPlacesComponent =
            builderComponent ?: GeocoderPlacesComponent.builder().build()
    }

    @Binds
    @IntoMap
    @FragmentKey(ProfileEditLocationModuleFragment::class)
    abstract fun bindsLocationFragment(
        fragment: ProfileEditLocationModuleFragment
    ): Fragment
}
