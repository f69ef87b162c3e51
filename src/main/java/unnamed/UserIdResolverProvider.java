/*
 * Dagger factory that builds a fresh UserIdResolver on every get or create call, while getInstance
 * returns one shared factory created lazily by the holder class on first use.
 */
package unnamed;

import com.belranix.android.profile.UserIdResolver;
import dagger.internal.Factory;

public final class UserIdResolverProvider implements Factory
{
  private static final class SingletonHolder
  {
    private static final UserIdResolverProvider INSTANCE = new UserIdResolverProvider();

    static UserIdResolverProvider getInstance()
    {
      return INSTANCE;
    }
  }

  public static UserIdResolverProvider getInstance()
  {
    return SingletonHolder.getInstance();
  }

  public static UserIdResolver create()
  {
    return new UserIdResolver();
  }

  @Override
  public UserIdResolver get()
  {
    return create();
  }
}
