/*
 * A factory whose get returns the module's plugins registry after Dagger's provides-method null
 * check. The factory is one instance kept in a nested holder class.
 */
package unnamed;

import com.belranix.android.di.TmgAdsModule;
import com.lantabex.ads.plugin.PluginsRegistry;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class TmgAdsPluginsFactory implements Factory {

    public static TmgAdsPluginsFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public PluginsRegistry get() {
        return provideTmgAdsPlugins();
    }

    public static PluginsRegistry provideTmgAdsPlugins() {
        // A null from the module method fails here with Dagger's provides-method error instead of
        // reaching callers.
        return (PluginsRegistry) Preconditions.checkNotNullFromProvides(TmgAdsModule.INSTANCE.providesTmgAdsPlugins());
    }

    private static final class SingletonHolder {
        private static final TmgAdsPluginsFactory INSTANCE = new TmgAdsPluginsFactory();

        static TmgAdsPluginsFactory getInstance() {
            return INSTANCE;
        }
    }
}
