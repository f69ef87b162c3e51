/*
 * Declares the dependency graph for the profile edit pager, and its only output is a fragment
 * factory. Callers set config, profile, theme, places and modules dependencies on the builder,
 * then call create. The places component may be null.
 */
package sns.profile.edit.page

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.places.SnsPlacesComponent
import io.wondrous.sns.theme.SnsTheme
import sns.androidx.fragment.SnsFragmentFactory
import sns.profile.view.formatter.SnsProfileFormattersComponent

interface ProfileEditPageComponent {

    fun fragmentFactory(): SnsFragmentFactory

    interface Builder {

        fun formattersComponent(component: SnsProfileFormattersComponent): Builder

        fun configRepository(configRepository: ConfigRepository): Builder

        fun placesComponent(@FromBuilder placesComponent: SnsPlacesComponent?): Builder

        fun profileRepository(profileRepository: SnsProfileRepository): Builder

        fun theme(theme: SnsTheme): Builder

        fun modulesProvider(@FromBuilder provider: ProfileEditModulesProvider): Builder

        fun create(): ProfileEditPageComponent
    }

    companion object {

        fun newBuilder(): Builder {
            // newBuilder presets the formatters component to a freshly built default, so callers
            // set only the rest.
            return DaggerProfileEditPageComponent.builder()
                .formattersComponent(SnsProfileFormattersComponent.builder().build())
        }
    }
}
