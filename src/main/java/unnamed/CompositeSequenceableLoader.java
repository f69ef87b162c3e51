/*
 * Combines several SequenceableLoaders into one. Position queries report the smallest value among
 * loaders that have not reported Long.MIN_VALUE, buffer reevaluation goes to every loader, and
 * continueLoading keeps advancing the loaders that are furthest behind.
 */
package unnamed;

import androidx.media2.exoplayer.external.source.SequenceableLoader;

 public class CompositeSequenceableLoader  implements SequenceableLoader {

  protected final SequenceableLoader[] loaders;

  public CompositeSequenceableLoader(SequenceableLoader[] loaders) {
    this.loaders = loaders;
  }

  @Override
  public final long getBufferedPositionUs() {
    long bufferedPositionUs = Long.MAX_VALUE;
    for (SequenceableLoader loader : loaders) {
      long loaderBufferedPositionUs = loader.getBufferedPositionUs();
      if (loaderBufferedPositionUs != Long.MIN_VALUE) {
        bufferedPositionUs = Math.min(bufferedPositionUs, loaderBufferedPositionUs);
      }
    }
    // Example: loaders at 4000, Long.MIN_VALUE and 2500 give 2500. If every loader reports
    // Long.MIN_VALUE, or the array is empty, the MAX_VALUE start survives and Long.MIN_VALUE is
    // returned.
    return bufferedPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : bufferedPositionUs;
  }

  @Override
  public final long getNextLoadPositionUs() {
    long nextLoadPositionUs = Long.MAX_VALUE;
    for (SequenceableLoader loader : loaders) {
      long loaderNextLoadPositionUs = loader.getNextLoadPositionUs();
      if (loaderNextLoadPositionUs != Long.MIN_VALUE) {
        nextLoadPositionUs = Math.min(nextLoadPositionUs, loaderNextLoadPositionUs);
      }
    }
    // Same rule and sentinel handling as getBufferedPositionUs.
    return nextLoadPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : nextLoadPositionUs;
  }

  @Override
  public final void reevaluateBuffer(long positionUs) {
    for (SequenceableLoader loader : loaders) {
      loader.reevaluateBuffer(positionUs);
    }
  }

  @Override
  public boolean continueLoading(long positionUs) {
    boolean madeProgress = false;
    boolean madeProgressThisIteration;
    do {
      madeProgressThisIteration = false;
      // getNextLoadPositionUs() gives both the overall minimum and each loader's position here. Loaders at that
      // minimum, or at or behind positionUs, are advanced until a whole pass makes no progress.
      long nextLoadPositionUs = getNextLoadPositionUs();
      // Every loader has reported Long.MIN_VALUE, so no loader is asked to load.
      if (nextLoadPositionUs == Long.MIN_VALUE) {
        break;
      }
      for (SequenceableLoader loader : loaders) {
        long loaderNextLoadPositionUs = loader.getNextLoadPositionUs();
        boolean isLoaderBehind =
            loaderNextLoadPositionUs != Long.MIN_VALUE && loaderNextLoadPositionUs <= positionUs;
        if (loaderNextLoadPositionUs == nextLoadPositionUs || isLoaderBehind) {
          madeProgressThisIteration |= loader.continueLoading(positionUs);
        }
      }
      madeProgress |= madeProgressThisIteration;
    } while (madeProgressThisIteration);
    return madeProgress;
  }
}
