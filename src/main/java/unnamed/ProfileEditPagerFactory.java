package unnamed;

import dagger.internal.Factory;

/**
 * The provider type of the generated factories that implement it; see {@link Factory}.
 */
public interface ProfileEditPagerFactory<T> extends Factory<T> {
}
