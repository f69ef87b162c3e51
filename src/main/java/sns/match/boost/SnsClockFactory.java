/*
 * Provides the clock from the module instance. create always returns one shared factory, held in a
 * nested class so it is built on first use, while get() asks the module again each time.
 */
package sns.match.boost;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsClockFactory implements Factory<SnsClock> {

  @Override
  public SnsClock get() {
    return provideClock();
  }

  public static SnsClockFactory create() {
    return SnsClockFactoryHolder.getInstance();
  }

  public static SnsClock provideClock() {
    return Preconditions.checkNotNullFromProvides(MatchBoostModule.INSTANCE.providesSnsClock());
  }

  private static final class SnsClockFactoryHolder {

    private static final SnsClockFactory instance = new SnsClockFactory();

    static SnsClockFactory getInstance() {
      return instance;
    }
  }
}
