package unnamed;

/**
 * The provider type of the generated factories that implement it; see {@link Factory}.
 */
public interface ProvidesFactory<T> extends Factory<T> {
}
