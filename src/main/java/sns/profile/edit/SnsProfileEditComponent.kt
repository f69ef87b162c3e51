/*
 * Describes a dependency graph for profile editing whose one exposed product is a fragment
 * factory; its Builder gathers the profile repository, formatters, places, config repository,
 * module adapters and theme before build().
 */
package sns.profile.edit

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.places.SnsPlacesComponent
import io.wondrous.sns.theme.SnsTheme
import sns.androidx.fragment.SnsFragmentFactory
import sns.profile.view.formatter.SnsProfileFormattersComponent

interface SnsProfileEditComponent {

    fun fragmentFactory(): SnsFragmentFactory

    interface Builder {

        fun profileRepository(@FromBuilder profileRepository: SnsProfileRepository): Builder

        fun formattersComponent(component: SnsProfileFormattersComponent): Builder

        fun placesComponent(component: SnsPlacesComponent): Builder

        fun configRepository(configRepository: ConfigRepository): Builder

        fun moduleAdapters(@FromBuilder adapters: List<SnsProfileEditModuleAdapter>): Builder

        fun theme(@FromBuilder theme: SnsTheme): Builder

        fun build(): SnsProfileEditComponent
    }

    companion object {
        /**
         * Returns the generated factory's builder with a formatters component already supplied
         * from that component's default builder, so callers set the remaining dependencies.
         */
        @JvmStatic
        fun builder(): Builder = SnsProfileEditComponentFactory.builder()
            .formattersComponent(SnsProfileFormattersComponent.builder().build())
    }
}
