package unnamed;

/**
 * The provider type of the generated factories that implement it; see {@link Factory}.
 */
public interface Factory2<T> extends Factory<T> {
}
