/*
 * Copies the byte range described by a DataSpec into a Cache, working forward from the range's
 * start position. cache() queries the cache at the current position. A positive answer skips that
 * many bytes; otherwise the negated answer is the missing span, which it passes to cacheRange.
 * cacheRange reads that span through the upstream source in buffer-sized chunks. The two methods
 * share position, requestLength and cachedBytes, and cacheRange may move requestLength once it
 * learns the real end. The canceled flag is checked before each step and aborts with
 * InterruptedIOException.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.Cache;

import java.io.IOException;
import java.io.InterruptedIOException;

public final class CachedDataWriter {
    /**
     * Scratch buffer reused for every read; its length sets the chunk size, which is 131072 bytes
     * when the caller passes null.
     */
    private final byte[] buffer;
    /**
     * Set in cache() from the cache call there, then increased by every chunk that cacheRange
     * reads.
     */
    private long cachedBytes;

    private final Cache cache;

    private final String cacheKey;
    /**
     * Volatile, so a value written on another thread is seen by throwIfCanceled inside the read
     * loop.
     */
    private volatile boolean canceled;
    private final DataSpec dataSpec;
    private long position;
    // End position of the data to cache, or -1 if unknown.
    private long requestLength;

    private final com.google.android.exoplayer2.upstream.cache.CacheDataSource upstream;

    public interface Listener {

    }

    public CachedDataWriter(com.google.android.exoplayer2.upstream.cache.CacheDataSource dataSource, DataSpec spec, byte[] tempBuffer, Listener listener) {
        this.upstream = dataSource;
        this.cache = dataSource.q();
        this.dataSpec = spec;
        this.buffer = tempBuffer == null ? new byte[131072] : tempBuffer;
        this.cacheKey = dataSource.r().a(spec);
        // Starts at spec.position, the same value cache() uses as the start of the range.
        this.position = spec.position;
    }

    private void addCachedBytes(long count) {
        this.cachedBytes += count;
    }

    private void setRequestLength(long length) {
        if (this.requestLength == length) {
            return;
        }
        this.requestLength = length;
    }

    /**
     * Reads [start, start + length) through upstream and returns the bytes actually read. A known
     * length is first requested as a bounded spec; if that throws, upstream is closed and the
     * request is retried with length -1. Example: start 1000, length 500 and requestLength 1500
     * make this the last block, and if the stream ends after 480 bytes, requestLength drops to
     * 1480.
     */
    private long cacheRange(long start, long length) throws IOException {
        // Only the last block, or a span of unknown length, may correct requestLength from what
        // upstream reports.
        boolean isLastBlock = start + length == this.requestLength || length == -1;
        long resolvedLength = -1;
        boolean opened = false;
        if (length != -1) {
            DataSpec spec = this.dataSpec;
            DataSpec boundedSpec = spec.buildUpon().setPosition(start).setLength(length).build();
            try {
                resolvedLength = this.upstream.k(boundedSpec);
                opened = true;
            } catch (IOException ignored) {
                CrcCheck.closeQuietly(this.upstream);
            }
        }
        // Also reached directly when length is -1, so an unknown length skips the bounded attempt.
        if (!opened) {
            // Retry without a length bound.
            throwIfCanceled();
            DataSpec spec = this.dataSpec;
            DataSpec unboundedSpec = spec.buildUpon().setPosition(start).setLength(-1L).build();
            try {
                resolvedLength = this.upstream.k(unboundedSpec);
            } catch (IOException e) {
                CrcCheck.closeQuietly(this.upstream);
                throw e;
            }
        }
        int totalRead = 0;
        try {
            // A result other than -1 from the upstream call fixes the end before reading starts.
            if (isLastBlock && resolvedLength != -1) {
                setRequestLength(start + resolvedLength);
            }
            boolean finished = false;
            while (!finished) {
                throwIfCanceled();
                com.google.android.exoplayer2.upstream.cache.CacheDataSource source = this.upstream;
                byte[] bytes = this.buffer;
                int read = source.read(bytes, 0, bytes.length);
                if (read == -1) {
                    finished = true;
                } else {
                    addCachedBytes(read);
                    totalRead += read;
                }
            }
            // The bytes actually read win, so a short stream moves the end back to start +
            // totalRead.
            if (isLastBlock) {
                setRequestLength(start + totalRead);
            }
        } catch (IOException e) {
            CrcCheck.closeQuietly(this.upstream);
            throw e;
        }
        // Closed here only on success; the failure paths close through CrcCheck.closeQuietly
        // before rethrowing.
        this.upstream.close();
        return totalRead;
    }

    private void throwIfCanceled() throws InterruptedIOException {
        if (this.canceled) {
            throw new InterruptedIOException();
        }
    }

    /**
     * Example: a spec at position 0 with length 1000 gives requestLength 1000. A cache answer of
     * 300 moves position to 300; a next answer of -700 calls cacheRange(300, 700), and position
     * reaches 1000, which ends the loop.
     */
    public void cache() throws IOException {
        throwIfCanceled();
        Cache cache = this.cache;
        String key = this.cacheKey;
        DataSpec spec = this.dataSpec;
        Cache cache2 = cache;
        long start = spec.position;
        this.cachedBytes = cache2.f(key, start, spec.length);
        DataSpec spec2 = this.dataSpec;
        long length = spec2.length;
        // A known length gives an absolute end; otherwise the content length from cache metadata
        // is used, and -1 there leaves the end open.
        if (length != -1) {
            this.requestLength = spec2.position + length;
        } else {
            long cachedContentLength = ContentMetadataUtil.getContentLength(this.cache.a(this.cacheKey));
            this.requestLength = cachedContentLength == -1 ? -1L : cachedContentLength;
        }
        while (true) {
            long end = this.requestLength;
            if (end == -1 || this.position < end) {
                throwIfCanceled();
                long currentEnd = this.requestLength;
                long maxLength = currentEnd == -1 ? Long.MAX_VALUE : currentEnd - this.position;
                long cachedLength = this.cache.h(this.cacheKey, this.position, maxLength);
                if (cachedLength > 0) {
                    this.position += cachedLength;
                } else {
                    // A non-positive result is the negated length of the uncached range.
                    long missingLength = -cachedLength;
                    // Long.MAX_VALUE equals the unbounded query's limit, so it maps back to -1 and
                    // cacheRange makes an unbounded request.
                    if (missingLength == Long.MAX_VALUE) {
                        missingLength = -1;
                    }
                    long rangeStart = this.position;
                    // Advances by the bytes actually read, which can be fewer than missingLength
                    // when the stream ends early.
                    this.position = rangeStart + cacheRange(rangeStart, missingLength);
                }
            } else {
                return;
            }
        }
    }
}
