/*
 * Supplies an SnsTheme from StreamerEffectsBottomSheetComponent.Module.providesSnsTheme, which
 * takes no inputs. This factory therefore holds no state, and one shared instance serves every
 * create() call.
 */
package io.wondrous.sns.streamer.effects;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class StreamerEffectsBottomSheetComponent_Module_ProvidesSnsThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return providesSnsTheme();
  }

  public static StreamerEffectsBottomSheetComponent_Module_ProvidesSnsThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesSnsTheme() {
    return Preconditions.checkNotNullFromProvides(StreamerEffectsBottomSheetComponent.Module.providesSnsTheme());
  }

  /**
   * The holder class is initialised on first access of INSTANCE, so the single instance is built
   * lazily and only once, under JVM class-initialisation rules.
   */
  private static final class InstanceHolder {
    private static final StreamerEffectsBottomSheetComponent_Module_ProvidesSnsThemeFactory INSTANCE = new StreamerEffectsBottomSheetComponent_Module_ProvidesSnsThemeFactory();
  }
}
