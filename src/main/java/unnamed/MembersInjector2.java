package unnamed;

/**
 * Injects the fields and methods of an instance that the caller created: the type of the
 * generated {@code *_MembersInjector} classes.
 */
public interface MembersInjector2<T> extends dagger.MembersInjector<T> {
}
