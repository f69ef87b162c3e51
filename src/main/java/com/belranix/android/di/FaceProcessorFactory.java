/*
 * Dagger factory that builds a FaceProcessor from SnsAppSpecifics: get() pulls the specifics from
 * its provider and hands them to the Belranix module, and a null result throws
 * NullPointerException.
 */
package com.belranix.android.di;

import com.selvetor.facedetection.FaceProcessor;

import io.wondrous.sns.SnsAppSpecifics;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FaceProcessorFactory implements Factory {
  private final Provider<SnsAppSpecifics> snsAppSpecificsProvider;

  public FaceProcessorFactory(Provider<SnsAppSpecifics> snsAppSpecificsProvider) {
    this.snsAppSpecificsProvider = snsAppSpecificsProvider;
  }

  @Override
  public FaceProcessor get() {
    return provideFaceProcessor(snsAppSpecificsProvider.get());
  }

  /**
   * Unlike the input-free factories, each create() makes a new instance because it binds the given
   * provider.
   */
  public static FaceProcessorFactory create(Provider<SnsAppSpecifics> snsAppSpecificsProvider) {
    return new FaceProcessorFactory(snsAppSpecificsProvider);
  }

  public static FaceProcessor provideFaceProcessor(SnsAppSpecifics snsAppSpecifics) {
    return Preconditions.checkNotNull(BelranixModule.Companion.provideFaceProcessor(snsAppSpecifics));
  }
}
