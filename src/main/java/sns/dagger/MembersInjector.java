package sns.dagger;

/**
 * Injects the fields and methods of an instance that was created elsewhere (by the system, for
 * activities and fragments). Written by the code generator as *_MembersInjector.
 */
public interface MembersInjector<T> {

    void injectMembers(T instance);
}
