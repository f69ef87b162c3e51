/*
 * A Dagger module that lets a host app replace any profile display formatter. Each provider takes
 * the nullable formatter bound with the FromBuilder qualifier and falls back to the matching
 * default class when it is null. None of the providers is scoped, so when no custom formatter is
 * given, Dagger creates a new default instance for each injection. Most default classes are open,
 * so a host can subclass one and change a single value.
 */
package sns.profile.view.formatter

import dagger.Module
import dagger.Provides
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.profile.view.utils.SnsLocaleFormatter

/**
 * Provides each profile formatter: the one given to the component's builder, or the default
 * formatter when the builder was given none.
 */
@Module
object SnsProfileFormattersModule {

    /**
     * The default formatter reads the device's default unit locale on every call, so a locale
     * change shows up without a new instance.
     */
    @Provides
    fun heightFormatter(@FromBuilder newFormatter: SnsHeightFormatter?): SnsHeightFormatter =
        newFormatter ?: SnsHeightDefaultFormatter()

    @Provides
    fun religionFormatter(@FromBuilder newFormatter: SnsReligionFormatter?): SnsReligionFormatter =
        newFormatter ?: SnsReligionDefaultFormatter()

    /**
     * The default formatter uses the gender argument only to word STOCKY.
     */
    @Provides
    fun bodyTypeFormatter(@FromBuilder newFormatter: SnsBodyTypeFormatter?): SnsBodyTypeFormatter =
        newFormatter ?: SnsBodyTypeDefaultFormatter()

    /**
     * SnsEducationDefaultFormatter is final, so a custom education wording must implement the
     * interface rather than extend the default.
     */
    @Provides
    fun educationFormatter(@FromBuilder newFormatter: SnsEducationFormatter?): SnsEducationFormatter =
        newFormatter ?: SnsEducationDefaultFormatter()

    @Provides
    fun hasChildrenFormatter(@FromBuilder newFormatter: SnsHasChildrenFormatter?): SnsHasChildrenFormatter =
        newFormatter ?: SnsHasChildrenDefaultFormatter()

    @Provides
    fun smokerFormatter(@FromBuilder newFormatter: SnsSmokerFormatter?): SnsSmokerFormatter =
        newFormatter ?: SnsSmokerDefaultFormatter()

    /**
     * SnsEthnicityDefaultFormatter is final as well, so a replacement must implement
     * SnsEthnicityFormatter itself.
     */
    @Provides
    fun ethnicityFormatter(@FromBuilder newFormatter: SnsEthnicityFormatter?): SnsEthnicityFormatter =
        newFormatter ?: SnsEthnicityDefaultFormatter()

    @Provides
    fun orientationFormatter(@FromBuilder newFormatter: SnsOrientationFormatter?): SnsOrientationFormatter =
        newFormatter ?: SnsOrientationDefaultFormatter()

    @Provides
    fun lookingForFormatter(@FromBuilder newFormatter: SnsLookingForFormatter?): SnsLookingForFormatter =
        newFormatter ?: SnsLookingForDefaultFormatter()

    /**
     * SnsInterestedInDefaultFormatter is final too, so a custom one must implement the interface.
     */
    @Provides
    fun interestedInFormatter(@FromBuilder newFormatter: SnsInterestedInFormatter?): SnsInterestedInFormatter =
        newFormatter ?: SnsInterestedInDefaultFormatter()

    @Provides
    fun interestCategoryFormatter(@FromBuilder newFormatter: SnsInterestCategoryFormatter?): SnsInterestCategoryFormatter =
        newFormatter ?: SnsInterestCategoryDefaultFormatter()

    /**
     * The default shows the interest's constant name in words for interests without a string
     * resource.
     */
    @Provides
    fun interestFormatter(@FromBuilder newFormatter: SnsInterestFormatter?): SnsInterestFormatter =
        newFormatter ?: SnsInterestDefaultFormatter()

    @Provides
    fun relationshipStatusFormatter(@FromBuilder newFormatter: SnsRelationshipStatusFormatter?): SnsRelationshipStatusFormatter =
        newFormatter ?: SnsRelationshipStatusDefaultFormatter()

    @Provides
    fun vaxStatusFormatter(@FromBuilder newFormatter: SnsCovidVaxStatusFormatter?): SnsCovidVaxStatusFormatter =
        newFormatter ?: SnsCovidVaxStatusDefaultFormatter()

    @Provides
    fun meetPreferenceFormatter(@FromBuilder newFormatter: SnsMeetPreferenceFormatter?): SnsMeetPreferenceFormatter =
        newFormatter ?: SnsMeetPreferenceDefaultFormatter()

    /**
     * This formatter's result is nullable; the default returns null when the locale has no display
     * language, so callers must handle a missing label.
     */
    @Provides
    fun localeFormatter(@FromBuilder newFormatter: SnsLocaleFormatter?): SnsLocaleFormatter =
        newFormatter ?: SnsLocaleDefaultFormatter()
}
