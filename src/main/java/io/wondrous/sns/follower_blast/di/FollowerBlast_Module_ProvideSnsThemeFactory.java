package io.wondrous.sns.follower_blast.di;

import io.wondrous.sns.theme.SnsTheme;

import unnamed.jc8;
import unnamed.od3;

/**
 * This factory has no dependencies, so one shared instance serves every request.
 */
public final class FollowerBlast_Module_ProvideSnsThemeFactory implements od3<SnsTheme>{

    @Override
    public SnsTheme get() {
        return provideSnsTheme();
    }

    public static FollowerBlast_Module_ProvideSnsThemeFactory create() {
        return FollowerBlast_Module_ProvideSnsThemeFactory.InstanceHolder.INSTANCE;
    }

    public static SnsTheme provideSnsTheme() {
        return jc8.e(FollowerBlast.Module.provideSnsTheme());
    }

    /**
     * The holder class delays building the singleton until create() first touches it, and class
     * loading makes that initialisation thread-safe.
     */
    private static final class InstanceHolder {
        private static final FollowerBlast_Module_ProvideSnsThemeFactory INSTANCE = new FollowerBlast_Module_ProvideSnsThemeFactory();
    }
}
