package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Provider;

/**
 * A provider of a set binding. Each get() asks every element provider again and returns a new
 * unmodifiable set. The second size of the builder is for collection contributions, which the
 * components here do not have.
 */
public final class ProviderSetFactory<T> implements Factory<Set<T>> {

    private final List<Provider<T>> individualProviders;
    private final List<Provider<Collection<T>>> collectionProviders;

    private ProviderSetFactory(List<Provider<T>> individualProviders, List<Provider<Collection<T>>> collectionProviders) {
        this.individualProviders = individualProviders;
        this.collectionProviders = collectionProviders;
    }

    public static <T> Builder<T> builder(int individualProviderSize, int collectionProviderSize) {
        return new Builder<>(individualProviderSize, collectionProviderSize);
    }

    @Override
    public Set<T> get() {
        Set<T> set = new LinkedHashSet<>();
        for (Provider<T> provider : individualProviders) {
            set.add(Preconditions.checkNotNull(provider.get(), "Set contributions cannot be null"));
        }
        for (Provider<Collection<T>> provider : collectionProviders) {
            for (T element : provider.get()) {
                set.add(Preconditions.checkNotNull(element, "Set contributions cannot be null"));
            }
        }
        return Collections.unmodifiableSet(set);
    }

    public static final class Builder<T> {
        private final List<Provider<T>> individualProviders;
        private final List<Provider<Collection<T>>> collectionProviders;

        private Builder(int individualProviderSize, int collectionProviderSize) {
            individualProviders = new ArrayList<>(individualProviderSize);
            collectionProviders = new ArrayList<>(collectionProviderSize);
        }

        @SuppressWarnings("unchecked")
        public Builder<T> addProvider(Provider<? extends T> individualProvider) {
            individualProviders.add((Provider<T>) individualProvider);
            return this;
        }

        public ProviderSetFactory<T> build() {
            return new ProviderSetFactory<>(individualProviders, collectionProviders);
        }
    }
}
