/*
 * Supplies the SnsTheme from CustomizableGiftModule.provideSnsTheme, checked non-null, with get
 * and the static provideSnsTheme sharing that path.
 */
package io.wondrous.sns.chat.input;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomizableGiftModule_ProvideSnsThemeFactory implements Factory {
    public static CustomizableGiftModule_ProvideSnsThemeFactory create() {
        // Every create call returns the one instance held by InstanceHolder, built when that
        // holder class is first loaded.
        return InstanceHolder.INSTANCE;
    }

    public static SnsTheme provideSnsTheme() {
        return (SnsTheme) Preconditions.checkNotNullFromProvides(CustomizableGiftModule.provideSnsTheme());
    }

    @Override
    public SnsTheme get() {
        return provideSnsTheme();
    }

    private static final class InstanceHolder {
        private static final CustomizableGiftModule_ProvideSnsThemeFactory INSTANCE = new CustomizableGiftModule_ProvideSnsThemeFactory();
    }
}
