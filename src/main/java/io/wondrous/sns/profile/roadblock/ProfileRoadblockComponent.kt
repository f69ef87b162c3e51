/*
 * Dagger component that injects the roadblock dialog fragment, drawing on a places component, a
 * profile-formatters component and RoadblockModule. Callers get it either from the companion
 * builder, which already fills in a default formatters component, or by looking up a registered
 * instance from a Context through the Android service locator. requireComponent turns a failed
 * lookup into an IllegalStateException instead of returning null.
 */
package io.wondrous.sns.profile.roadblock

import android.content.Context
import dagger.Component
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.places.SnsPlacesComponent
import io.wondrous.sns.services.AndroidServiceLocator
import io.wondrous.sns.theme.SnsTheme
import sns.profile.view.formatter.SnsProfileFormattersComponent

@Component(
    dependencies = [
        SnsPlacesComponent::class,
        SnsProfileFormattersComponent::class,
    ], modules = [
        RoadblockModule::class,
    ]
)
abstract class ProfileRoadblockComponent {

    internal abstract fun inject(fragment: SnsProfileRoadblockDialogFragment)

    abstract fun placesComponent(): SnsPlacesComponent

    @Component.Builder
    interface Builder {

        fun build(): ProfileRoadblockComponent

        fun placesComponent(placesComponent: SnsPlacesComponent): Builder

        fun formattersComponent(component: SnsProfileFormattersComponent): Builder

        fun profileRepository(profileRepository: SnsProfileRepository): Builder

        fun configRepository(configRepository: ConfigRepository): Builder

        /**
         * Bound under the FromBuilder qualifier, which RoadblockModule.bindsTheme reads before
         * falling back to RoadblockProfileTheme.
         */
        fun theme(@FromBuilder theme: SnsTheme): Builder
    }

    companion object {

        @JvmStatic
        fun Context.findComponent(): ProfileRoadblockComponent? =
            AndroidServiceLocator.from(this)?.findService(ProfileRoadblockComponent::class.java)

        @JvmStatic
        fun Context.requireComponent(): ProfileRoadblockComponent =
            findComponent() ?: throw IllegalStateException("Unable to find ${ProfileRoadblockComponent::class.java.simpleName}")

        /**
         * Prefills the formatters dependency with a freshly built component, so callers need not
         * set it themselves.
         */
        @JvmStatic
        fun builder(): Builder = DaggerProfileRoadblockComponent.builder()
            .formattersComponent(SnsProfileFormattersComponent.builder().build())
    }
}
