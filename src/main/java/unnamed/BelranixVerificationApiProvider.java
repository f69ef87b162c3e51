/*
 * Gives dependency injection a single lazily created provider through a nested holder class. Each
 * get() call goes through createApi() and constructs its own BelranixVerificationApi, so callers
 * never share an api object.
 */
package unnamed;

import com.belranix.android.connector.api.BelranixVerificationApi;
import dagger.internal.Factory;

/**
 * One shared provider instance, but get() still builds a new BelranixVerificationApi on every call.
 */
public final class BelranixVerificationApiProvider implements Factory {

  public static BelranixVerificationApiProvider getInstance() {
    return SingletonHolder.getInstance();
  }

  public static BelranixVerificationApi createApi() {
    return new BelranixVerificationApi();
  }

  @Override
  public BelranixVerificationApi get() {
    return createApi();
  }

  /**
   * The holder class is loaded, and INSTANCE built, only on the first getInstance() call; JVM
   * class initialization makes that creation happen once, even across threads.
   */
  private static final class SingletonHolder {
    private static final BelranixVerificationApiProvider INSTANCE = new BelranixVerificationApiProvider();

    static BelranixVerificationApiProvider getInstance() {
      return INSTANCE;
    }
  }
}
