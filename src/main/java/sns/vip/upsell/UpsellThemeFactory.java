/*
 * One shared instance returns the upsell screen's theme from VipUpsellModule.providesSnsTheme;
 * get, create and provideTheme all end in that call.
 */
package sns.vip.upsell;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the upsell screen's theme through VipUpsellModule.
 */
public final class UpsellThemeFactory implements Factory<SnsTheme> {
  @Override
  public SnsTheme get() {
    return provideTheme();
  }

  public static UpsellThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme provideTheme() {
    // A null theme throws here rather than reaching the dialog.
    return Preconditions.checkNotNullFromProvides(VipUpsellModule.providesSnsTheme());
  }

  private static final class InstanceHolder {
    private static final UpsellThemeFactory INSTANCE = new UpsellThemeFactory();
  }
}
