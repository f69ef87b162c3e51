/*
 * Supplies a FollowerBlastViewModel for injection. It reads a Fragment and a ViewModelFactory from
 * two providers and hands them to FollowerBlast.Module.getViewModel through the static method at
 * the end. Both providers are queried again on every get() call and nothing is cached, so the view
 * model's lifetime is set by the module method and the providers it receives.
 */
package io.wondrous.sns.follower_blast.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.follower_blast.FollowerBlastViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class FollowerBlast_Module_GetViewModelFactory implements Factory<FollowerBlastViewModel> {
    private final Provider<Fragment> fragmentProvider;
    private final Provider<ViewModelFactory<FollowerBlastViewModel>> factoryProvider;
    
    public FollowerBlast_Module_GetViewModelFactory(final Provider<Fragment> fragmentProvider, final Provider<ViewModelFactory<FollowerBlastViewModel>> factoryProvider) {
        this.fragmentProvider = fragmentProvider;
        this.factoryProvider = factoryProvider;
    }
    
    /**
     * The fragment provider is read before the factory provider, following Java's left-to-right
     * argument evaluation.
     */
    @Override
    public FollowerBlastViewModel get() {
        return FollowerBlast_Module_GetViewModelFactory.getViewModel(this.fragmentProvider.get(), this.factoryProvider.get());
    }
    
    /**
     * Builds a new factory on each call; two calls with the same providers still return distinct
     * objects.
     */
    public static FollowerBlast_Module_GetViewModelFactory create(final Provider<Fragment> provider, final Provider<ViewModelFactory<FollowerBlastViewModel>> provider2) {
        return new FollowerBlast_Module_GetViewModelFactory(provider, provider2);
    }
    
    /**
     * Static form usable without providers. The module result passes through Preconditions.checkNotNullFromProvides before it is
     * returned.
     */
    public static FollowerBlastViewModel getViewModel(final Fragment fragment, final ViewModelFactory<FollowerBlastViewModel> factory) {
        return Preconditions.checkNotNullFromProvides(FollowerBlast.Module.getViewModel(fragment, factory));
    }
}
