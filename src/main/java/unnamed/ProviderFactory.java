package unnamed;

/**
 * The provider type of the generated fragment and module factories that implement it; see
 * {@link Factory}.
 */
public interface ProviderFactory<T> extends Factory<T> {
}
