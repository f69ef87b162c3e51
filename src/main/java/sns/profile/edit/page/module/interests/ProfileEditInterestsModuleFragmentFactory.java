/*
 * Supplies ProfileEditInterestsModuleFragment instances to dependency injection. The constructor
 * stores four Providers: a theme, a view-model factory, an interest formatter and an
 * interest-category formatter. get() draws one value from each and hands them to newInstance,
 * which calls the fragment constructor. create wraps the same four providers in a new factory, and
 * newInstance can also be called directly when the values already exist.
 */
package sns.profile.edit.page.module.interests;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.view.formatter.SnsInterestCategoryFormatter;
import sns.profile.view.formatter.SnsInterestFormatter;

import dagger.internal.Factory;

public final class ProfileEditInterestsModuleFragmentFactory
        implements Factory<ProfileEditInterestsModuleFragment> {
    private final Provider<SnsTheme> themeProvider;

    private final Provider<sns.profile.edit.page.module.interests.ProfileEditInterestsViewModel.Factory> factoryProvider;

    private final Provider<SnsInterestFormatter> formatterProvider;

    private final Provider<SnsInterestCategoryFormatter> categoryFormatterProvider;

    public ProfileEditInterestsModuleFragmentFactory(
            Provider<SnsTheme> themeProvider,
            Provider<sns.profile.edit.page.module.interests.ProfileEditInterestsViewModel.Factory> factoryProvider,
            Provider<SnsInterestFormatter> formatterProvider,
            Provider<SnsInterestCategoryFormatter> categoryFormatterProvider) {
        this.themeProvider = themeProvider;
        this.factoryProvider = factoryProvider;
        this.formatterProvider = formatterProvider;
        this.categoryFormatterProvider = categoryFormatterProvider;
    }

    @Override
    public ProfileEditInterestsModuleFragment get() {
        // Every call draws fresh values from all four providers and builds a new fragment. The
        // argument order here must match newInstance, and through it the fragment constructor.
        return newInstance(
                themeProvider.get(), factoryProvider.get(), formatterProvider.get(),
                categoryFormatterProvider.get());
    }

    public static ProfileEditInterestsModuleFragmentFactory create(Provider<SnsTheme> themeProvider,
            Provider<sns.profile.edit.page.module.interests.ProfileEditInterestsViewModel.Factory> factoryProvider,
            Provider<SnsInterestFormatter> formatterProvider, Provider<SnsInterestCategoryFormatter> categoryFormatterProvider) {
        return new ProfileEditInterestsModuleFragmentFactory(
                themeProvider, factoryProvider, formatterProvider, categoryFormatterProvider);
    }

    public static ProfileEditInterestsModuleFragment newInstance(SnsTheme theme,
            sns.profile.edit.page.module.interests.ProfileEditInterestsViewModel.Factory factory,
            SnsInterestFormatter formatter, SnsInterestCategoryFormatter categoryFormatter) {
        // The fragment constructor expects the positional order theme, factory, formatter,
        // category formatter. The two formatters have distinct types, so swapping them fails to
        // compile.
        return new ProfileEditInterestsModuleFragment(theme, factory, formatter, categoryFormatter);
    }
}
