/*
 * Seeks in a stream by narrowing a byte range between a floor and a ceiling until a SeekTarget
 * finds the target or the range is small enough. setTargetPosition must first create a
 * SearchState. seekToPosition then loops: it skips forward to the estimated position, asks the
 * SeekTarget to read there, and replaces the floor or ceiling from the reply, which recomputes the
 * estimate. When a position cannot be reached by a short forward skip, it returns 1 with that
 * position in the holder, and the state is kept for the next call. SeekMap uses the same
 * interpolation to give a one-point estimate.
 */
package unnamed;

import java.io.EOFException;

public abstract class BinarySearchSeeker {
   protected final SeekTarget seekSource;
   private final int maxLinearRange;
   protected final SeekMap seekMap;
   protected BinarySearchSeeker.SearchState seekState;

   protected BinarySearchSeeker(PositionMapper positionMapper, SeekTarget seekSource, long durationUs, long dataStartPosition, long dataEndPosition, long maxLinearRange, long firstSampleTargetTimeUs, long approxBytesPerFrame, int minimumSearchRange) {
      this.seekSource = seekSource;
      // The int limit that seekToPosition uses comes from minimumSearchRange, while the long
      // maxLinearRange argument goes only to SeekMap.
      this.maxLinearRange = minimumSearchRange;
      this.seekMap = new SeekMap(positionMapper, durationUs, dataStartPosition, dataEndPosition, maxLinearRange, firstSampleTargetTimeUs, approxBytesPerFrame);
   }

   protected SearchState createSeekState(long targetTimeUs) {
      // Arguments are positional: the target time, its mapped position, then the map's stored
      // values in field order, which SearchState takes as floor time, ceiling time, floor search,
      // ceiling search and bytes per frame.
      return new SearchState(targetTimeUs, this.seekMap.mapTimeToPosition(targetTimeUs), this.seekMap.dataStartPosition, this.seekMap.dataEndPosition, this.seekMap.maxLinearRange, this.seekMap.firstSampleTargetTimeUs, this.seekMap.approxBytesPerFrame);
   }

   public final SeekPositionMap getSeekMap() {
      return seekMap;
   }

   public int seekToPosition(ExtractorInput input, PositionHolder seekPositionHolder, SeekOperation seekOperation) throws EOFException {
      SeekTarget seekSource = (SeekTarget )Preconditions4.checkNotNull(this.seekSource);

      while(true) {
         // Each pass reads seekState again, so setTargetPosition must have run before this method
         // is called.
         BinarySearchSeeker.SearchState seekState = (BinarySearchSeeker.SearchState)Preconditions4.checkNotNull(this.seekState);
         long floorTimePosition = seekState.getFloorTime();
         long ceilingTimePosition = seekState.getCeilingTime();
         long searchPosition = seekState.getNextSearchPosition();
         // getCeilingTime and getFloorTime return the search positions, so this compares the byte
         // gap; once it is at most the int limit, the seek ends at the floor.
         if(ceilingTimePosition - floorTimePosition <= this.maxLinearRange) {
            this.resetSeekState(false, floorTimePosition);
            return this.finishSeek(input, floorTimePosition, seekPositionHolder);
         }

         // A target behind the input, or more than 262144 bytes ahead of it, is not skipped; the
         // holder gets the position and seekState stays, so the next call resumes the search.
         if(!this.skipTo(input, searchPosition)) {
            return this.finishSeek(input, searchPosition, seekPositionHolder);
         }

         input.resetPeekPosition();
         // readNext receives the state's start position, which is the mapped target, not the
         // current search position.
         BinarySearchSeeker.SeekResult seekResult = seekSource.readNext(input, seekState.getStartPosition(), seekOperation);
         switch(seekResult.type) {
            // Type 0, from atPosition, is a hit: the state is cleared with foundTime true, and the
            // input is skipped to the hit when it lies close enough ahead.
            case 0:
               this.resetSeekState(true, seekResult.position);
               this.skipTo(input, seekResult.position);
               return this.finishSeek(input, seekResult.position, seekPositionHolder);
            // Type -1, from continueFrom, replaces the ceiling, and type -2, from seekPastRange,
            // replaces the floor; both recompute the next search position before the loop repeats.
            case -1:
               seekState.updateSeekCeiling(seekResult.timeUs, seekResult.position);
               break;
            case -2:
               seekState.updateSeekFloor(seekResult.timeUs, seekResult.position);
               break;
            // Type -3 stops the search without a hit, at the position just tried.
            case -3:
               this.resetSeekState(false, searchPosition);
               return this.finishSeek(input, searchPosition, seekPositionHolder);
            default:
               throw new IllegalStateException("Invalid case");
         }
      }
   }

   public final boolean hasSeekState() {
      return this.seekState != null;
   }

   /**
    * seekState is cleared before both callbacks, so hasSeekState is false inside onSeekFinished,
    * and the next setTargetPosition builds a fresh state.
    */
   protected final void resetSeekState(boolean foundTime, long resultPosition) {
      this.seekState = null;
      this.seekSource.onSeekCompleted();
      this.onSeekFinished(foundTime, resultPosition);
   }

   protected void onSeekFinished(boolean foundTime, long resultPosition) {
   }

   /**
    * Returns 0 when the input is already at the position; otherwise it stores the position in the
    * holder and returns 1, so the caller moves the input there.
    */
   protected final int finishSeek(ExtractorInput input, long positionToReturn, PositionHolder seekPositionHolder) {
      if(positionToReturn == input.getPosition()) {
         return 0;
      } else {
         seekPositionHolder.position = positionToReturn;
         return 1;
      }
   }

   public final void setTargetPosition(long targetPosition) {
      // A repeat call with the same target keeps the current state, so a search cut short by a
      // return of 1 resumes rather than restarting.
      if(this.seekState == null || this.seekState.getStartTimeUs() != targetPosition) {
         this.seekState = this.createSeekState(targetPosition);
      }

   }

   protected final boolean skipTo(ExtractorInput input, long position) throws EOFException {
      long bytesToSkip = position - input.getPosition();
      // Only forward skips of 0 to 262144 bytes are made, and that bound also keeps the int cast
      // exact.
      if(bytesToSkip >= 0L && bytesToSkip <= 262144L) {
         input.skipFully((int)bytesToSkip);
         return true;
      } else {
         return false;
      }
   }

   protected interface SeekTarget {
      BinarySearchSeeker.SeekResult readNext(ExtractorInput input, long targetTimePosition, SeekOperation seekOperation) throws EOFException;

      void onSeekCompleted();
   }

   public static final class SeekResult {
      /**
       * UNSET carries type -3, which seekToPosition treats as ending the search at the current
       * search position.
       */
      public static final BinarySearchSeeker.SeekResult UNSET = new BinarySearchSeeker.SeekResult(-3, -9223372036854775807L, -1L);
      private final int type;
      private final long timeUs;
      private final long position;

      private SeekResult(int type, long timeUs, long position) {
         this.type = type;
         this.timeUs = timeUs;
         this.position = position;
      }

      public static BinarySearchSeeker.SeekResult continueFrom(long timeUs, long position) {
         return new BinarySearchSeeker.SeekResult(-1, timeUs, position);
      }

      public static BinarySearchSeeker.SeekResult atPosition(long position) {
         return new BinarySearchSeeker.SeekResult(0, -9223372036854775807L, position);
      }

      public static BinarySearchSeeker.SeekResult seekPastRange(long timeUs, long position) {
         return new BinarySearchSeeker.SeekResult(-2, timeUs, position);
      }
   }

   protected static class SearchState {
      private final long startTimeUs;
      private final long startPosition;
      private long seekFloorTimePosition;
      private long seekCeilingTimePosition;
      private long seekFloorSearchPosition;
      private long seekCeilingSearchPosition;
      private final long approxBytesPerFrame;
      private long nextSearchPosition;


      protected SearchState(long startTimeUs, long startPosition, long seekFloorTimePosition, long seekCeilingTimePosition, long seekFloorSearchPosition, long seekCeilingSearchPosition, long approxBytesPerFrame) {
         this.startTimeUs = startTimeUs;
         this.startPosition = startPosition;
         this.seekFloorTimePosition = seekFloorTimePosition;
         this.seekCeilingTimePosition = seekCeilingTimePosition;
         this.seekFloorSearchPosition = seekFloorSearchPosition;
         this.seekCeilingSearchPosition = seekCeilingSearchPosition;
         this.approxBytesPerFrame = approxBytesPerFrame;
         this.nextSearchPosition = calculateNextSearchPosition(startPosition, seekFloorTimePosition, seekCeilingTimePosition, seekFloorSearchPosition, seekCeilingSearchPosition, approxBytesPerFrame);
      }

      // Interpolates the target between floor and ceiling, steps back by a frame and a twentieth
      // of the estimate, and clamps the result into the remaining range.
      protected static long calculateNextSearchPosition(long targetPosition, long floorTimePosition, long ceilingTimePosition, long floorSearchPosition, long ceilingSearchPosition, long approxBytesPerFrame) {
         // Both ranges must span more than one unit; otherwise the floor search position is
         // returned. Example: target 500, times 0 to 1000, search 0 to 10000 and 100 bytes per
         // frame give an offset of 500 × 10 = 5000, then 5000 − 100 − 250 = 4650, which lies
         // inside 0..9999.
         if(floorSearchPosition + 1L < ceilingSearchPosition && floorTimePosition + 1L < ceilingTimePosition) {
            long estimatedOffset = (long)((targetPosition - floorTimePosition) * ((float)(ceilingSearchPosition - floorSearchPosition) / (ceilingTimePosition - floorTimePosition)));
            return MediaUtil.constrainValue(estimatedOffset + floorSearchPosition - approxBytesPerFrame - estimatedOffset / 20L, floorSearchPosition, ceilingSearchPosition - 1L);
         }
         return floorSearchPosition;
      }

      private long getCeilingTime() {
         return this.seekCeilingSearchPosition;
      }

      private long getFloorTime() {
         return this.seekFloorSearchPosition;
      }

      private long getNextSearchPosition() {
         return this.nextSearchPosition;
      }

      private long getStartTimeUs() {
        return this.startTimeUs;
      }

      private long getStartPosition() {
         return this.startPosition;
      }

      private void updateNextSearchPosition() {
         this.nextSearchPosition = calculateNextSearchPosition(this.startPosition, this.seekFloorTimePosition, this.seekCeilingTimePosition, this.seekFloorSearchPosition, this.seekCeilingSearchPosition, this.approxBytesPerFrame);
      }

      /**
       * Both updates recompute nextSearchPosition at once, so the loop's next read of it sees the
       * new range.
       */
      private void updateSeekCeiling(long ceilingTime, long ceilingTimestampPosition) {
         this.seekCeilingTimePosition = ceilingTime;
         this.seekCeilingSearchPosition = ceilingTimestampPosition;
         this.updateNextSearchPosition();
      }

      private void updateSeekFloor(long floorTime, long floorTimestampPosition) {
         this.seekFloorTimePosition = floorTime;
         this.seekFloorSearchPosition = floorTimestampPosition;
         this.updateNextSearchPosition();
      }
   }

   public static class SeekMap implements SeekPositionMap {
      private final BinarySearchSeeker.PositionMapper positionMapper;
      private final long durationUs;
      private final long dataStartPosition;
      private final long dataEndPosition;
      private final long maxLinearRange;
      private final long firstSampleTargetTimeUs;
      private final long approxBytesPerFrame;

      public SeekMap(BinarySearchSeeker.PositionMapper positionMapper, long durationUs, long dataStartPosition, long dataEndPosition, long maxLinearRange, long firstSampleTargetTimeUs, long approxBytesPerFrame) {
         this.positionMapper = positionMapper;
         this.durationUs = durationUs;
         this.dataStartPosition = dataStartPosition;
         this.dataEndPosition = dataEndPosition;
         this.maxLinearRange = maxLinearRange;
         this.firstSampleTargetTimeUs = firstSampleTargetTimeUs;
         this.approxBytesPerFrame = approxBytesPerFrame;
      }

      @Override
      public SeekPositionMap.SeekPoints getSeekPoints(long timeUs) {
         // Uses the mapped position as the target and the map's values as floor time, ceiling
         // time, floor search, ceiling search and bytes per frame, then wraps the estimate in a
         // single seek point.
         long estimatedPosition = SearchState.calculateNextSearchPosition(this.positionMapper.getPosition(timeUs), this.dataStartPosition, this.dataEndPosition, this.maxLinearRange, this.firstSampleTargetTimeUs, this.approxBytesPerFrame);
         return new SeekPositionMap.SeekPoints(new SeekPoint2(timeUs, estimatedPosition));
      }

      @Override
      public boolean isSeekable() {
         return true;
      }

      @Override
      public long getDurationUs() {
         return this.durationUs;
      }

      public long mapTimeToPosition(long timeUs) {
         return this.positionMapper.getPosition(timeUs);
      }
   }

   public abstract static class SeekOperation {
      public SeekOperation() {
      }
   }

   public static final class IdentityMapper implements BinarySearchSeeker.PositionMapper {
      public IdentityMapper() {
      }

      @Override
      public long getPosition(long timeUs) {
         return timeUs;
      }
   }

   protected interface PositionMapper {
      long getPosition(long timeUs);
   }
}
