package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collects the instances of a set binding; the result is unmodifiable.
 */
public final class InstanceSetBuilder<T> {

    private final List<T> contributions;

    private InstanceSetBuilder(int size) {
        contributions = new ArrayList<>(size);
    }

    public static <T> InstanceSetBuilder<T> newBuilder(int size) {
        return new InstanceSetBuilder<>(size);
    }

    public InstanceSetBuilder<T> add(T element) {
        contributions.add(Preconditions.checkNotNull(element, "Set contributions cannot be null"));
        return this;
    }

    public Set<T> build() {
        if (contributions.isEmpty()) {
            return Collections.emptySet();
        }
        if (contributions.size() == 1) {
            return Collections.singleton(contributions.get(0));
        }
        return Collections.unmodifiableSet(new HashSet<>(contributions));
    }
}
