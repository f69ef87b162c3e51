/*
 * Dagger component that builds the my-details fragment from instances passed to its builder plus
 * one formatters component dependency. The module replaces a null theme with a default one.
 * Callers start from builder(), which pre-fills the formatters, then supply the other builder
 * values before build().
 */
package io.wondrous.sns.profile.edit.details

import dagger.BindsInstance
import dagger.Component
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.places.SnsPlacesComponent
import io.wondrous.sns.socialmedia.SnsSocialMediaNavigator
import io.wondrous.sns.theme.SnsTheme
import sns.profile.view.formatter.SnsProfileFormattersComponent

@Component(
    modules = [
        ProfileEditMyDetailsModule::class,
        ProfileEditMyDetailsBindsModule::class
    ],
    dependencies = [
        SnsProfileFormattersComponent::class
    ]
)
interface ProfileEditMyDetailsComponent {

    @Component.Builder
    interface Builder {
        fun build(): ProfileEditMyDetailsComponent

        @BindsInstance
        fun theme(@FromBuilder theme: SnsTheme?): Builder

        @BindsInstance
        fun profileRepository(profileRepository: SnsProfileRepository): Builder

        @BindsInstance
        fun configRepository(configRepository: ConfigRepository): Builder

        @BindsInstance
        fun placesComponent(@FromBuilder component: SnsPlacesComponent?): Builder

        /**
         * Not a bound instance but a component dependency, so the graph draws on its provision
         * methods.
         */
        fun formattersComponent(snsProfileFormattersComponent: SnsProfileFormattersComponent): Builder

        @BindsInstance
        fun socialMediaNavigator(navigator: SnsSocialMediaNavigator?): Builder
    }

    companion object {
        /**
         * Pre-fills the formatters dependency with a freshly built one, because Dagger's build()
         * throws when a component dependency is unset.
         */
        fun builder(): Builder {
            return DaggerProfileEditMyDetailsComponent.builder()
                .formattersComponent(SnsProfileFormattersComponent.builder().build())
        }
    }

    fun createMyDetailsFragment(): ProfileEditMyDetailsFragment
}
