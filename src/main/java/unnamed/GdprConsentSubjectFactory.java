/*
 * Dagger factory with one shared instance, held by a nested holder class that the JVM initializes
 * on first use. Every get call builds a new GdprConsentSubject instead of reusing one.
 */
package unnamed;

import com.belranix.android.activityfeatures.adwhirl.GdprConsentSubject;
import dagger.internal.Factory;

public final class GdprConsentSubjectFactory implements Factory {

  public static GdprConsentSubjectFactory create() {
    return InstanceHolder.getInstance();
  }

  public static GdprConsentSubject newInstance() {
    return new GdprConsentSubject();
  }

  @Override
  public GdprConsentSubject get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final GdprConsentSubjectFactory instance = new GdprConsentSubjectFactory();

    static GdprConsentSubjectFactory getInstance() {
      return instance;
    }
  }
}
