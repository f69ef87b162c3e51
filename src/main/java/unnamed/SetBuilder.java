package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Provider;

/**
 * Builds the provider of a set binding from the providers of its elements. Each get() asks every
 * element provider again and returns a new unmodifiable set.
 */
public final class SetBuilder<T> implements Factory<Set<T>> {

    private final List<Provider<? extends T>> providers;

    private SetBuilder(List<Provider<? extends T>> providers) {
        this.providers = providers;
    }

    /** The second size counts collection contributions, which the data component has none of. */
    public static <T> Builder<T> builder(int individualProviderSize, int collectionProviderSize) {
        return new Builder<>(individualProviderSize);
    }

    @Override
    public Set<T> get() {
        Set<T> set = new LinkedHashSet<>();
        for (Provider<? extends T> provider : providers) {
            set.add(Preconditions.checkNotNull(provider.get(), "Set contributions cannot be null"));
        }
        return Collections.unmodifiableSet(set);
    }

    public static final class Builder<T> {
        private final List<Provider<? extends T>> providers;

        private Builder(int size) {
            providers = new ArrayList<>(size);
        }

        public Builder<T> add(Provider<? extends T> provider) {
            providers.add(Preconditions.checkNotNull(provider));
            return this;
        }

        public SetBuilder<T> build() {
            return new SetBuilder<>(providers);
        }
    }
}
