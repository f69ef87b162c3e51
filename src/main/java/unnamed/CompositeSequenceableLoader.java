package unnamed;

import androidx.media2.exoplayer.external.source.SequenceableLoader;

 public class CompositeSequenceableLoader  implements SequenceableLoader {

  protected final SequenceableLoader[] loaders;

  public CompositeSequenceableLoader(SequenceableLoader[] loaders) {
    this.loaders = loaders;
  }

  @Override
  public final long d() {
    // Loaders reporting Long.MIN_VALUE are skipped. If all do, or there are none, the result is
    // Long.MIN_VALUE. For example, 5000, MIN and 3000 give 3000.
    long bufferedPositionUs = Long.MAX_VALUE;
    for (SequenceableLoader loader : loaders) {
      long loaderBufferedPositionUs = loader.d();
      if (loaderBufferedPositionUs != Long.MIN_VALUE) {
        bufferedPositionUs = Math.min(bufferedPositionUs, loaderBufferedPositionUs);
      }
    }
    return bufferedPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : bufferedPositionUs;
  }

  @Override
  public final long b() {
    long nextLoadPositionUs = Long.MAX_VALUE;
    for (SequenceableLoader loader : loaders) {
      long loaderNextLoadPositionUs = loader.b();
      if (loaderNextLoadPositionUs != Long.MIN_VALUE) {
        nextLoadPositionUs = Math.min(nextLoadPositionUs, loaderNextLoadPositionUs);
      }
    }
    return nextLoadPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : nextLoadPositionUs;
  }

  @Override
  public final void c(long positionUs) {
    for (SequenceableLoader loader : loaders) {
      loader.c(positionUs);
    }
  }

  @Override
  public boolean a(long positionUs) {
    boolean madeProgress = false;
    boolean madeProgressThisIteration;
    do {
      madeProgressThisIteration = false;
      // d() gives both the overall minimum and each loader's position here. Loaders at that
      // minimum, or at or behind positionUs, are advanced until a whole pass makes no progress.
      long nextLoadPositionUs = d();
      if (nextLoadPositionUs == Long.MIN_VALUE) {
        break;
      }
      for (SequenceableLoader loader : loaders) {
        long loaderNextLoadPositionUs = loader.d();
        boolean isLoaderBehind =
            loaderNextLoadPositionUs != Long.MIN_VALUE && loaderNextLoadPositionUs <= positionUs;
        if (loaderNextLoadPositionUs == nextLoadPositionUs || isLoaderBehind) {
          // The |= keeps calling the remaining loaders after one reports progress.
          madeProgressThisIteration |= loader.a(positionUs);
        }
      }
      madeProgress |= madeProgressThisIteration;
    } while (madeProgressThisIteration);
    return madeProgress;
  }
}
