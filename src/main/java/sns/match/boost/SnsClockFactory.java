package sns.match.boost;

import unnamed.Clock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsClockFactory implements Factory<Clock> {

  @Override
  public Clock get() {
    return provideClock();
  }

  /**
   * All callers share one factory. The JVM initialises the holder class once, on first use, even
   * with concurrent callers. The factory holds no state, so sharing it changes nothing.
   */
  public static SnsClockFactory create() {
    return SnsClockFactoryHolder.getInstance();
  }

  public static Clock provideClock() {
    return Preconditions.checkNotNullFromProvides(MatchBoostModule.INSTANCE.providesSnsClock());
  }

  private static final class SnsClockFactoryHolder {

    private static final SnsClockFactory instance = new SnsClockFactory();

    static SnsClockFactory getInstance() {
      return instance;
    }
  }
}
