package sns.dagger.internal;

import javax.inject.Provider;

/**
 * A provider written for one binding by the code generator (the *_Factory classes). Unscoped:
 * each {@link #get()} builds or looks up the value anew.
 */
public interface Factory<T> extends Provider<T> {
}
