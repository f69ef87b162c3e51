/*
 * Builds a component that hands out sixteen profile formatters, one per profile attribute, each
 * one supplied by the caller. The caller gets a builder from builder(), passes a formatter to each
 * named setter, and calls build, which copies every value into an immutable component. Each
 * accessor on the component routes its stored formatter through the matching static provider
 * class, which passes it to the shared formatters module and rejects a null result. The component
 * keeps its own references, so setter calls made after build affect only components built later.
 */
package sns.profile.view.formatter;

import io.wondrous.sns.profile.view.utils.SnsLocaleFormatter;

public final class ProfileFormattersComponentFactory {
    /**
     * Private so that the class is used only through its static builder method and never
     * instantiated.
     */
    private ProfileFormattersComponentFactory() {
    }

    /**
     * Returns a new builder on every call, with every formatter field null until its setter runs,
     * so callers never share builder state.
     */
    public static SnsProfileFormattersComponent.Builder builder() {
        return new BuilderImpl();
    }

    /**
     * Mutable holder for the sixteen formatters; each setter stores its argument and returns this
     * so calls can be chained, and a second call to the same setter overwrites the earlier value.
     */
    private static final class BuilderImpl implements SnsProfileFormattersComponent.Builder {
        /**
         * Fields start as null, and nothing in this class requires them to be set before build, so
         * a formatter whose setter was never called reaches the component as null.
         */
        private SnsBodyTypeFormatter bodyTypeFormatter;

        private SnsCovidVaxStatusFormatter covidVaxStatusFormatter;

        private SnsEducationFormatter educationFormatter;

        private SnsEthnicityFormatter ethnicityFormatter;

        private SnsHasChildrenFormatter hasChildrenFormatter;

        private SnsHeightFormatter heightFormatter;

        private SnsInterestedInFormatter interestedInFormatter;

        private SnsInterestFormatter interestFormatter;

        private SnsInterestCategoryFormatter interestCategoryFormatter;

        private SnsLocaleFormatter localeFormatter;

        private SnsLookingForFormatter lookingForFormatter;

        private SnsMeetPreferenceFormatter meetPreferenceFormatter;

        private SnsOrientationFormatter orientationFormatter;

        private SnsRelationshipStatusFormatter relationshipStatusFormatter;

        private SnsReligionFormatter religionFormatter;

        private SnsSmokerFormatter smokerFormatter;

        /**
         * Like every setter here, it accepts null without a check and returns this same builder
         * instance rather than a copy.
         */
        @Override
        public BuilderImpl bodyTypeFormatter(SnsBodyTypeFormatter bodyTypeFormatter) {
            this.bodyTypeFormatter = bodyTypeFormatter;
            return this;
        }

        @Override
        public BuilderImpl covidVaxStatusFormatter(SnsCovidVaxStatusFormatter covidVaxStatusFormatter) {
            this.covidVaxStatusFormatter = covidVaxStatusFormatter;
            return this;
        }

        /**
         * May be called more than once; each call creates a separate component from the values the
         * builder holds at that moment.
         */
        @Override
        public SnsProfileFormattersComponent build() {
            // Arguments follow the constructor's parameter order, not the field order above:
            // interest, interestCategory and interestedIn are reordered, and orientation comes
            // last. Because every parameter has a distinct type, a misplaced argument fails to
            // compile rather than silently swapping two formatters.
            return new ComponentImpl(bodyTypeFormatter, covidVaxStatusFormatter, educationFormatter, ethnicityFormatter, hasChildrenFormatter, heightFormatter, interestFormatter, interestCategoryFormatter, interestedInFormatter, localeFormatter, lookingForFormatter, meetPreferenceFormatter, relationshipStatusFormatter, religionFormatter, smokerFormatter, orientationFormatter);
        }

        @Override
        public BuilderImpl educationFormatter(SnsEducationFormatter educationFormatter) {
            this.educationFormatter = educationFormatter;
            return this;
        }

        @Override
        public BuilderImpl ethnicityFormatter(SnsEthnicityFormatter ethnicityFormatter) {
            this.ethnicityFormatter = ethnicityFormatter;
            return this;
        }

        @Override
        public BuilderImpl hasChildrenFormatter(SnsHasChildrenFormatter hasChildrenFormatter) {
            this.hasChildrenFormatter = hasChildrenFormatter;
            return this;
        }

        @Override
        public BuilderImpl heightFormatter(SnsHeightFormatter heightFormatter) {
            this.heightFormatter = heightFormatter;
            return this;
        }

        @Override
        public BuilderImpl interestCategoryFormatter(
                SnsInterestCategoryFormatter interestCategoryFormatter) {
            this.interestCategoryFormatter = interestCategoryFormatter;
            return this;
        }

        @Override
        public BuilderImpl interestFormatter(SnsInterestFormatter interestFormatter) {
            this.interestFormatter = interestFormatter;
            return this;
        }

        @Override
        public BuilderImpl interestedInFormatter(SnsInterestedInFormatter interestedInFormatter) {
            this.interestedInFormatter = interestedInFormatter;
            return this;
        }

        @Override
        public BuilderImpl localeFormatter(SnsLocaleFormatter localeFormatter) {
            this.localeFormatter = localeFormatter;
            return this;
        }

        @Override
        public BuilderImpl lookingForFormatter(SnsLookingForFormatter lookingForFormatter) {
            this.lookingForFormatter = lookingForFormatter;
            return this;
        }

        @Override
        public BuilderImpl meetPreferenceFormatter(
                SnsMeetPreferenceFormatter meetPreferenceFormatter) {
            this.meetPreferenceFormatter = meetPreferenceFormatter;
            return this;
        }

        @Override
        public BuilderImpl orientationFormatter(SnsOrientationFormatter orientationFormatter) {
            this.orientationFormatter = orientationFormatter;
            return this;
        }

        @Override
        public BuilderImpl relationshipStatusFormatter(
                SnsRelationshipStatusFormatter relationshipStatusFormatter) {
            this.relationshipStatusFormatter = relationshipStatusFormatter;
            return this;
        }

        @Override
        public BuilderImpl religionFormatter(SnsReligionFormatter religionFormatter) {
            this.religionFormatter = religionFormatter;
            return this;
        }

        @Override
        public BuilderImpl smokerFormatter(SnsSmokerFormatter smokerFormatter) {
            this.smokerFormatter = smokerFormatter;
            return this;
        }
    }

    /**
     * Immutable result of build; its final fields are fixed in the constructor, and every accessor
     * delegates to a provider class instead of returning its field directly.
     */
    private static final class ComponentImpl implements SnsProfileFormattersComponent {
        private final SnsBodyTypeFormatter bodyTypeFormatter;

        private final SnsCovidVaxStatusFormatter covidVaxStatusFormatter;

        private final SnsEducationFormatter educationFormatter;

        private final SnsEthnicityFormatter ethnicityFormatter;

        private final SnsHasChildrenFormatter hasChildrenFormatter;

        private final SnsHeightFormatter heightFormatter;

        private final SnsInterestFormatter interestFormatter;

        private final SnsInterestCategoryFormatter interestCategoryFormatter;

        private final SnsInterestedInFormatter interestedInFormatter;

        private final SnsLocaleFormatter localeFormatter;

        private final SnsLookingForFormatter lookingForFormatter;

        private final SnsMeetPreferenceFormatter meetPreferenceFormatter;

        private final SnsRelationshipStatusFormatter relationshipStatusFormatter;

        private final SnsReligionFormatter religionFormatter;

        private final SnsSmokerFormatter smokerFormatter;

        private final SnsOrientationFormatter orientationFormatter;

        private final ComponentImpl self = this;

        /**
         * Private, so instances come only from BuilderImpl.build, whose argument list must match
         * this parameter order.
         */
        private ComponentImpl(SnsBodyTypeFormatter bodyTypeFormatterParam,
                SnsCovidVaxStatusFormatter covidVaxStatusFormatterParam,
                SnsEducationFormatter educationFormatterParam,
                SnsEthnicityFormatter ethnicityFormatterParam,
                SnsHasChildrenFormatter hasChildrenFormatterParam,
                SnsHeightFormatter heightFormatterParam,
                SnsInterestFormatter interestFormatterParam,
                SnsInterestCategoryFormatter interestCategoryFormatterParam,
                SnsInterestedInFormatter interestedInFormatterParam,
                SnsLocaleFormatter localeFormatterParam,
                SnsLookingForFormatter lookingForFormatterParam,
                SnsMeetPreferenceFormatter meetPreferenceFormatterParam,
                SnsRelationshipStatusFormatter relationshipStatusFormatterParam,
                SnsReligionFormatter religionFormatterParam,
                SnsSmokerFormatter smokerFormatterParam,
                SnsOrientationFormatter orientationFormatterParam) {

            // Plain reference copies with no null checks, so any null coming from the builder is
            // stored as it is.
            this.bodyTypeFormatter = bodyTypeFormatterParam;
            this.covidVaxStatusFormatter = covidVaxStatusFormatterParam;
            this.educationFormatter = educationFormatterParam;
            this.ethnicityFormatter = ethnicityFormatterParam;
            this.hasChildrenFormatter = hasChildrenFormatterParam;
            this.heightFormatter = heightFormatterParam;
            this.interestFormatter = interestFormatterParam;
            this.interestCategoryFormatter = interestCategoryFormatterParam;
            this.interestedInFormatter = interestedInFormatterParam;
            this.localeFormatter = localeFormatterParam;
            this.lookingForFormatter = lookingForFormatterParam;
            this.meetPreferenceFormatter = meetPreferenceFormatterParam;
            this.relationshipStatusFormatter = relationshipStatusFormatterParam;
            this.religionFormatter = religionFormatterParam;
            this.smokerFormatter = smokerFormatterParam;
            this.orientationFormatter = orientationFormatterParam;
        }

        /**
         * Calls the provider on every invocation without caching, so each call runs the module
         * method on the stored formatter again; a null result ends in NullPointerException from
         * Preconditions.checkNotNull.
         */
        @Override
        public SnsBodyTypeFormatter bodyTypeFormatter() {
            return BodyTypeFormatterProvider.provideBodyTypeFormatter(bodyTypeFormatter);
        }

        @Override
        public SnsCovidVaxStatusFormatter covidVaxStatusFormatter() {
            // Same delegation as the other accessors; the provider checks the module's return
            // value, not the stored field itself.
            return CovidVaxStatusFormatterProvider.provideCovidVaxStatusFormatter(covidVaxStatusFormatter);
        }

        @Override
        public SnsEducationFormatter educationFormatter() {
            return EducationFormatterProvider.provideEducationFormatter(educationFormatter);
        }

        @Override
        public SnsEthnicityFormatter ethnicityFormatter() {
            return EthnicityFormatterProvider.provideEthnicityFormatter(ethnicityFormatter);
        }

        @Override
        public SnsHasChildrenFormatter hasChildrenFormatter() {
            return HasChildrenFormatterProvider.provideHasChildrenFormatter(hasChildrenFormatter);
        }

        @Override
        public SnsHeightFormatter heightFormatter() {
            return HeightFormatterProvider.provideHeightFormatter(heightFormatter);
        }

        /**
         * Accessors are declared in a different order from the constructor parameters, but each
         * one reads only its own field, so that order has no effect.
         */
        @Override
        public SnsInterestCategoryFormatter interestCategoryFormatter() {
            return InterestCategoryFormatterProvider.provideInterestCategoryFormatter(interestCategoryFormatter);
        }

        @Override
        public SnsInterestFormatter interestFormatter() {
            return InterestFormatterProvider.provideInterestFormatter(interestFormatter);
        }

        @Override
        public SnsInterestedInFormatter interestedInFormatter() {
            return InterestedInFormatterProvider.provideInterestedInFormatter(interestedInFormatter);
        }

        /**
         * The locale formatter is the only one typed from the utils package; the other fifteen
         * types belong to this package.
         */
        @Override
        public SnsLocaleFormatter localeFormatter() {
            return LocaleFormatterProvider.provideLocaleFormatter(localeFormatter);
        }

        @Override
        public SnsLookingForFormatter lookingForFormatter() {
            return LookingForFormatterProvider.provideLookingForFormatter(lookingForFormatter);
        }

        @Override
        public SnsMeetPreferenceFormatter meetPreferenceFormatter() {
            return MeetPreferenceFormatterProvider.provideMeetPreferenceFormatter(meetPreferenceFormatter);
        }

        @Override
        public SnsOrientationFormatter orientationFormatter() {
            return OrientationFormatterProvider.provideOrientationFormatter(orientationFormatter);
        }

        @Override
        public SnsRelationshipStatusFormatter relationshipStatusFormatter() {
            return RelationshipStatusFormatterProvider.provideRelationshipStatusFormatter(relationshipStatusFormatter);
        }

        @Override
        public SnsReligionFormatter religionFormatter() {
            return ReligionFormatterProvider.provideReligionFormatter(religionFormatter);
        }

        /**
         * Last of the sixteen accessors; adding a formatter takes a builder field and setter, a
         * constructor parameter, a final field, a provider class and an accessor here, kept in
         * step with the component interface.
         */
        @Override
        public SnsSmokerFormatter smokerFormatter() {
            return SmokerFormatterProvider.provideSmokerFormatter(smokerFormatter);
        }
    }
}
