/*
 * Supplies the SnsTheme from FollowerBlast.Module.provideSnsTheme, which takes no inputs, so the
 * factory keeps no providers.
 */
package io.wondrous.sns.follower_blast.di;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class FollowerBlast_Module_ProvideSnsThemeFactory implements Factory<SnsTheme>{

    @Override
    public SnsTheme get() {
        return provideSnsTheme();
    }

    /**
     * Every call returns the same shared instance.
     */
    public static FollowerBlast_Module_ProvideSnsThemeFactory create() {
        return FollowerBlast_Module_ProvideSnsThemeFactory.InstanceHolder.INSTANCE;
    }

    public static SnsTheme provideSnsTheme() {
        return Preconditions.checkNotNullFromProvides(FollowerBlast.Module.provideSnsTheme());
    }

    /**
     * The JVM creates INSTANCE exactly once, when create() first touches this holder class.
     */
    private static final class InstanceHolder {
        private static final FollowerBlast_Module_ProvideSnsThemeFactory INSTANCE = new FollowerBlast_Module_ProvideSnsThemeFactory();
    }
}
