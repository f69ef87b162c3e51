package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.feed2.StreamerSearchFragment;

/**
 * Injector bound to one StreamerSearchFragment. inject passes that fragment and the target to
 * StreamerSearchFragment.injectInto, and a target that is not a StreamerSearchFragment throws
 * ClassCastException. andThen chains another injector through SnsInjectors.
 */
public final class StreamerSearchInjector implements SnsInjector {
    public final StreamerSearchFragment fragment;

    public StreamerSearchInjector(StreamerSearchFragment streamerSearchFragment) {
        this.fragment = streamerSearchFragment;
    }

    @Override
    public final SnsInjector andThen(SnsInjector next) {
        return SnsInjectors.andThen(this, next);
    }

    @Override
    public final void inject(Object objectToInject) {
        StreamerSearchFragment.injectInto(this.fragment, (StreamerSearchFragment) objectToInject);
    }
}
