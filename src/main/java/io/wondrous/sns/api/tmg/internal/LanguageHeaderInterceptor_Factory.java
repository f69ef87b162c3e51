/*
 * Creates a LanguageHeaderInterceptor that needs no inputs. The factory keeps no state, so create
 * returns one shared factory, while get still builds a new interceptor on every call.
 */
package io.wondrous.sns.api.tmg.internal;

import dagger.internal.Factory;

public final class LanguageHeaderInterceptor_Factory implements Factory {
  @Override
  public LanguageHeaderInterceptor get() {
    return newInstance();
  }

  public static LanguageHeaderInterceptor_Factory create() {
    return InstanceHolder.instance();
  }

  public static LanguageHeaderInterceptor newInstance() {
    return new LanguageHeaderInterceptor();
  }

  /**
   * The JVM initializes this nested class once, on the first create call, so every caller receives
   * the same factory.
   */
  private static final class InstanceHolder {
    private static final LanguageHeaderInterceptor_Factory INSTANCE = new LanguageHeaderInterceptor_Factory();

    static LanguageHeaderInterceptor_Factory instance() {
      return INSTANCE;
    }
  }
}
