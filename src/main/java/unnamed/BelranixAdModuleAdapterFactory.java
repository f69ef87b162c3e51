/*
 * Provides BelranixAdModuleAdapter objects through q84.get. The factory itself is one shared
 * instance, created when getInstance first loads Holder, while get and create build a new adapter
 * on every call.
 */
package unnamed;

import com.belranix.android.profile.BelranixAdModuleAdapter;

public final class BelranixAdModuleAdapterFactory implements q84 {

    public static BelranixAdModuleAdapterFactory getInstance() {
        return Holder.getInstance();
    }

    public static BelranixAdModuleAdapter create() {
        return new BelranixAdModuleAdapter();
    }

    @Override
    public BelranixAdModuleAdapter get() {
        return create();
    }

    private static final class Holder {

        private static final BelranixAdModuleAdapterFactory INSTANCE = new BelranixAdModuleAdapterFactory();

        static BelranixAdModuleAdapterFactory getInstance() {
            return INSTANCE;
        }

    }

}
