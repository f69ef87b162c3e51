/*
 * Declares a Dagger component that hands out one formatter per profile attribute, sixteen in all,
 * from height to locale. Every formatter is passed in through the nested Builder, whose setters
 * each take one instance, are marked @FromBuilder and return the Builder for chaining. Callers
 * obtain a Builder from builder(), set the formatters, then call build() to get the component
 * whose accessors supply them.
 */
package sns.profile.view.formatter

import dagger.Component

import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.profile.view.utils.SnsLocaleFormatter

import kotlin.jvm.JvmStatic

@Component
interface SnsProfileFormattersComponent {

    fun heightFormatter(): SnsHeightFormatter

    fun religionFormatter(): SnsReligionFormatter

    fun bodyTypeFormatter(): SnsBodyTypeFormatter

    fun educationFormatter(): SnsEducationFormatter

    fun hasChildrenFormatter(): SnsHasChildrenFormatter

    fun smokerFormatter(): SnsSmokerFormatter

    fun ethnicityFormatter(): SnsEthnicityFormatter

    fun orientationFormatter(): SnsOrientationFormatter

    fun lookingForFormatter(): SnsLookingForFormatter

    fun interestedInFormatter(): SnsInterestedInFormatter

    fun interestCategoryFormatter(): SnsInterestCategoryFormatter

    fun interestFormatter(): SnsInterestFormatter

    fun relationshipStatusFormatter(): SnsRelationshipStatusFormatter

    fun covidVaxStatusFormatter(): SnsCovidVaxStatusFormatter

    fun meetPreferenceFormatter(): SnsMeetPreferenceFormatter

    /**
     * SnsLocaleFormatter comes from the profile.view.utils package; it is the only returned type
     * here that is not declared in this formatter package.
     */
    fun localeFormatter(): SnsLocaleFormatter

    /**
     * Each setter pairs with the accessor of the same name above, so adding a formatter type means
     * adding both an accessor and a setter.
     */
    @Component.Builder
    interface Builder {

        fun heightFormatter(@FromBuilder formatter: SnsHeightFormatter): Builder

        fun religionFormatter(@FromBuilder formatter: SnsReligionFormatter): Builder

        fun bodyTypeFormatter(@FromBuilder formatter: SnsBodyTypeFormatter): Builder

        fun educationFormatter(@FromBuilder formatter: SnsEducationFormatter): Builder

        fun hasChildrenFormatter(@FromBuilder formatter: SnsHasChildrenFormatter): Builder

        fun smokerFormatter(@FromBuilder formatter: SnsSmokerFormatter): Builder

        fun ethnicityFormatter(@FromBuilder formatter: SnsEthnicityFormatter): Builder

        fun orientationFormatter(@FromBuilder formatter: SnsOrientationFormatter): Builder

        fun lookingForFormatter(@FromBuilder formatter: SnsLookingForFormatter): Builder

        fun interestedInFormatter(@FromBuilder formatter: SnsInterestedInFormatter): Builder

        fun interestCategoryFormatter(@FromBuilder formatter: SnsInterestCategoryFormatter): Builder

        fun interestFormatter(@FromBuilder formatter: SnsInterestFormatter): Builder

        fun relationshipStatusFormatter(@FromBuilder formatter: SnsRelationshipStatusFormatter): Builder

        fun covidVaxStatusFormatter(@FromBuilder formatter: SnsCovidVaxStatusFormatter): Builder

        fun meetPreferenceFormatter(@FromBuilder formatter: SnsMeetPreferenceFormatter): Builder

        fun localeFormatter(@FromBuilder formatter: SnsLocaleFormatter): Builder

        fun build(): SnsProfileFormattersComponent
    }

    companion object {

        @JvmStatic
        fun builder(): Builder = ProfileFormattersComponentFactory.builder()
    }
}
