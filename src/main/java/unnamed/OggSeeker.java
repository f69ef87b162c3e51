/*
 * Drives seeking in an Ogg stream as a state machine that the caller polls through seek. Each call
 * returns a byte position to read from next, -1 when nothing is left to do, or a negative encoded
 * granule once the target page is reached. While the granule total is unknown, the first calls
 * jump near the end, walk the last pages to learn the final granule, and then return to the first
 * page. startSeek arms an interpolation search that narrows the byte window [searchStart,
 * searchEnd) and finishes with a page-by-page scan.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

final class OggSeeker implements PageSeeker {
   private long firstPagePosition;
   private long lastGranule;
   private final StreamTimeConverter durationMapper;
   private final long endOffset;
   private long pageGranule;
   private final OggPageHeader pageReader;
   private long searchEnd;
   private long searchStart;
   /**
    * 0 must locate the end, 1 reads the last granule, 2 searches by interpolation, 3 scans
    * linearly, and 4 is idle.
    */
   private int state;
   private final long startOffset;
   private long targetGranule;
   private long totalGranules;

   public OggSeeker(StreamTimeConverter durationMapper, long startOffset, long endOffset, long firstPayloadPageSize, long totalGranules, boolean lastPageHasGranule) {
      boolean valid;
      if (startOffset >= 0L && endOffset > startOffset) {
         valid = true;
      } else {
         valid = false;
      }

      Assertions.checkArgument(valid);
      this.durationMapper = durationMapper;
      this.startOffset = startOffset;
      this.endOffset = endOffset;
      // The given total is trusted when the first payload page spans the whole range or the last
      // page carries a granule; otherwise state 0 computes it.
      if (firstPayloadPageSize == endOffset - startOffset || lastPageHasGranule) {
         this.totalGranules = totalGranules;
         this.state = 4;
      } else {
         this.state = 0;
      }

      this.pageReader = new OggPageHeader();
   }

   private long findSeekPosition(ExtractorInput input) throws IOException {
      // An empty window means an earlier call already settled the position, so -1 hands over to
      // the linear scan.
      if (this.searchStart == this.searchEnd) {
         return -1L;
      } else {
         long position = input.getPosition();
         // With no page before searchEnd, the search retries from searchStart, unless reading
         // already started there, in which case the window holds no page at all.
         if (!this.pageReader.skipToNextPageBefore(input, this.searchEnd)) {
            if (this.searchStart != position) {
               return this.searchStart;
            } else {
               throw new IOException("No ogg page can be found.");
            }
         } else {
            this.pageReader.populate(input, false);
            input.resetPeekPosition();
            long granuleDistance = this.targetGranule;
            OggPageHeader header = this.pageReader;
            long granule = header.granulePosition;
            granuleDistance -= granule;
            int pageSize = header.headerSize;
            header = this.pageReader;
            pageSize = header.bodySize + pageSize;
            // A page at most 72000 granules short of the target is close enough, and -1 moves on
            // to the scan.
            if (0L <= granuleDistance && granuleDistance < 72000L) {
               return -1L;
            } else {
               // A page past the target becomes the upper bound at its start; otherwise the lower
               // bound moves just past this page.
               if (granuleDistance < 0L) {
                  this.searchEnd = position;
                  this.lastGranule = granule;
               } else {
                  this.searchStart = input.getPosition() + (long)pageSize;
                  this.pageGranule = header.granulePosition;
               }

               // Below 100000 bytes the window collapses to its start, so the next call returns -1
               // and the scan begins from there.
               if (this.searchEnd - this.searchStart < 100000L) {
                  this.searchEnd = this.searchStart;
                  return this.searchStart;
               } else {
                  // step back over the page just read, or two pages when seeking backwards
                  long pageCount = 1L;
                  if (granuleDistance <= 0L) {
                     pageCount = 2L;
                  }

                  // With a window of 204,000 to 1,000,000 bytes, granule bounds 100,000 and
                  // 1,000,000, target 500,000 and a 4,000-byte page at 200,000, the estimate is
                  // 200,000 - 4,000 + 400,000 * 796,000 / 900,000 = 549,777, then clamped into the
                  // window.
                  long estimate = input.getPosition() - pageCount * (long)pageSize + granuleDistance * (this.searchEnd - this.searchStart) / (this.lastGranule - this.pageGranule);
                  long lowerBound = this.searchStart;
                  return CrcCheck.constrainValue(estimate, lowerBound, this.searchEnd - 1L);
               }
            }
         }
      }
   }

   /**
    * Reads forward until a page's granule exceeds the target, leaving that page to be read next;
    * searchStart and pageGranule end up describing the last page at or before the target.
    */
   private void scanToTarget(ExtractorInput input) throws IOException {
      while(true) {
         this.pageReader.skipToNextPage(input);
         this.pageReader.populate(input, false);
         OggPageHeader header = this.pageReader;
         if (header.granulePosition > this.targetGranule) {
            input.resetPeekPosition();
            return;
         }

         input.skipFully(header.headerSize + header.bodySize);
         this.searchStart = input.getPosition();
         this.pageGranule = this.pageReader.granulePosition;
      }
   }

   @Override
   public long seek(ExtractorInput input) throws IOException {
      switch(this.state) {
      case 0:
         this.firstPagePosition = input.getPosition();
         this.state = 1;
         // When the end lies within 65307 bytes of the first page, case 0 falls through to case 1
         // and reads the last granule from the current position.
         long lastPageSearchPosition = this.endOffset - 65307L;
         if (lastPageSearchPosition > this.firstPagePosition) {
            return lastPageSearchPosition;
         }
      case 1:
         this.totalGranules = this.findLastGranule(input);
         this.state = 4;
         // Returning firstPagePosition sends the caller back to where parsing stood before the end
         // was probed.
         return this.firstPagePosition;
      case 2:
         long seekPosition = this.findSeekPosition(input);
         if (seekPosition != -1L) {
            return seekPosition;
         }

         this.state = 3;
      case 3:
         this.scanToTarget(input);
         this.state = 4;
         // Encodes the granule as -(granule + 2) so that a non-negative value stays below -1; a
         // pageGranule of 1000 returns -1002.
         return -(this.pageGranule + 2L);
      case 4:
         return -1L;
      default:
         throw new IllegalStateException();
      }
   }

   @Override
   public void startSeek(long timeGranule) {
      // The target is clamped to [0, totalGranules - 1], and the window is reset to the whole
      // stream with granule bounds 0 and totalGranules.
      this.targetGranule = CrcCheck.constrainValue(timeGranule, 0L, this.totalGranules - 1L);
      this.state = 2;
      this.searchStart = this.startOffset;
      this.searchEnd = this.endOffset;
      this.pageGranule = 0L;
      this.lastGranule = this.totalGranules;
   }

   @Override
   public OggSeekMap getSeekMap() {
      long granules = this.totalGranules;
      OggSeeker.OggSeekMap seekMap;
      // A granule total of zero yields a null map.
      if (granules != 0L) {
         seekMap = new OggSeeker.OggSeekMap();
      } else {
         seekMap = null;
      }

      return seekMap;
   }

   long findLastGranule(ExtractorInput input) throws IOException {
      this.pageReader.reset();
      if (this.pageReader.skipToNextPage(input)) {
         this.pageReader.populate(input, false);
         OggPageHeader header = this.pageReader;
         input.skipFully(header.headerSize + header.bodySize);

         long granule;
         // Stops at a page with type bit 4 set, at endOffset, when no page follows, or when a
         // header or skip fails; the result is the granule of the last page fully skipped.
         for(granule = this.pageReader.granulePosition; (this.pageReader.type & 4) != 4 && this.pageReader.skipToNextPage(input) && input.getPosition() < this.endOffset; granule = this.pageReader.granulePosition) {
            if (!this.pageReader.populate(input, true)) {
               break;
            }

            OggPageHeader current = this.pageReader;
            if (!ExtractorUtil.skipFullyQuietly(input, current.headerSize + current.bodySize)) {
               break;
            }
         }

         return granule;
      } else {
         throw new EOFException();
      }
   }

   private final class OggSeekMap implements SeekMap2 {
      @Override
      public long getDurationUs() {
         return OggSeeker.this.durationMapper.granuleToTime(OggSeeker.this.totalGranules);
      }

      @Override
      public SeekPoints getSeekPoints(long timeUs) {
         long granule = OggSeeker.this.durationMapper.timeToGranule(timeUs);
         // Offset is proportional to the granule, stepped back 30000 bytes and clamped; with range
         // 0 to 1,000,000 and 1,000,000 granules, granule 500,000 gives 470,000.
         long position = CrcCheck.constrainValue(OggSeeker.this.startOffset + granule * (OggSeeker.this.endOffset - OggSeeker.this.startOffset) / OggSeeker.this.totalGranules - 30000L, OggSeeker.this.startOffset, OggSeeker.this.endOffset - 1L);
         return new SeekPoints(new SeekPoint(timeUs, position));
      }

      @Override
      public boolean isSeekable() {
         return true;
      }
   }
}
