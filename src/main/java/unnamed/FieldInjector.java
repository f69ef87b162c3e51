package unnamed;

/**
 * The type of the generated classes that write injected fields into an instance; see
 * {@link MembersInjector}.
 */
public interface FieldInjector<T> extends dagger.MembersInjector<T> {
}
