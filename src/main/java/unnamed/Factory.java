package unnamed;

/**
 * A provider that the generated component code builds for a binding; the component calls
 * {@link #get()} each time it needs an instance. Any caching is done by the scoped wrappers, not
 * here.
 */
public interface Factory<T> extends dagger.internal.Factory<T> {
}
