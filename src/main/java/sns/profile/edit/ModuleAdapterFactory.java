/*
 * Builds a SnsProfileEditModuleAdapter from a list and another adapter. get() pulls both from
 * their providers on each call, casts them, and passes them unchanged to
 * SnsProfileEditModule.moduleAdapter. The static method lets callers skip the providers.
 */
package sns.profile.edit;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleAdapterFactory implements Factory {

    private final Provider listProvider;

    private final Provider moduleAdapterProvider;

    public ModuleAdapterFactory(Provider listProvider, Provider moduleAdapterProvider) {
        this.listProvider = listProvider;
        this.moduleAdapterProvider = moduleAdapterProvider;
    }

    @Override
    public SnsProfileEditModuleAdapter get() {
        // The list can be null: the component wraps its optional module-adapter list with a
        // nullable instance provider.
        return provideModuleAdapter((List) this.listProvider.get(), (SnsProfileEditModuleAdapter) this.moduleAdapterProvider.get());
    }

    public static ModuleAdapterFactory create(Provider listProvider, Provider moduleAdapterProvider) {
        return new ModuleAdapterFactory(listProvider, moduleAdapterProvider);
    }

    public static SnsProfileEditModuleAdapter provideModuleAdapter(List list, SnsProfileEditModuleAdapter moduleAdapter) {
        return Preconditions.checkNotNullFromProvides(SnsProfileEditModule.INSTANCE.moduleAdapter(list, moduleAdapter));
    }
}
