/*
 * Wires the cash reward screen's dependencies by hand: a builder takes the one required
 * ConfigRepository, build() checks that it was given and creates the component, and the component
 * turns it into a provider chain feeding the view model factory. Callers must call config() before
 * build(); each fragment then gets a ViewModelFactory over that shared chain.
 */
package sns.cashreward;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;
import unnamed.CashRewardViewModel_Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;
import unnamed.ProviderFactories;

public final class CashRewardComponentFactory {

    public static CashRewardComponent.Builder builder() {
        return new CashRewardBuilder();
    }

    private CashRewardComponentFactory() { }

    private static final class CashRewardBuilder implements CashRewardComponent.Builder {

        private ConfigRepository configRepository;

        @Override
        public CashRewardBuilder config(ConfigRepository configRepository) {
            // A null repository is rejected here, at the call, rather than later at build time.
            this.configRepository = Preconditions.checkNotNull(configRepository);
            return this;
        }

        @Override
        public CashRewardComponent build() {
            // Fails if config() was never called.
            Preconditions.checkBuilderRequirement(configRepository, ConfigRepository.class);
            return new CashRewardComponentImpl(configRepository);
        }
    }

    private static final class CashRewardComponentImpl implements CashRewardComponent {

        private final CashRewardComponentImpl cashRewardComponentImpl = this;

        private Provider configRepositoryProvider;
        private Provider cashRewardViewModelProvider;

        private CashRewardComponentImpl(ConfigRepository configRepositoryParam) {

            initialize(configRepositoryParam);

        }

        private void initialize(final ConfigRepository configRepositoryParam) {
            this.configRepositoryProvider = InstanceFactory.create(configRepositoryParam);
            // Runs second because the view model factory needs the repository provider already
            // set.
            this.cashRewardViewModelProvider = CashRewardViewModel_Factory.create(configRepositoryProvider);
        }

        @Override
        public CashRewardFragment createCashRewardFragment() {
            // Each call makes a new fragment and factory wrapper, but all of them share the one
            // view model provider.
            return new CashRewardFragment(getViewModelFactory());
        }

        private ViewModelFactory getViewModelFactory() {
            return ProviderFactories.wrap(cashRewardViewModelProvider);
        }

    }
}
