/*
 * Wraps an upstream DataSource so that bytes read through it are also written to a ByteSink. open
 * passes the request upstream and opens the sink with the same spec, narrowed when possible. read
 * forwards each chunk to the sink and counts down the remaining length. close shuts upstream first
 * and the sink after it.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;

import java.io.IOException;
import java.util.Map;

public final class CacheWriteDataSource implements DataSource {
    /**
     * True only after a non-empty open and until close, so close never closes a sink that was not
     * opened.
     */
    private boolean sinkOpened;
    /**
     * Bytes still expected from upstream. An unknown length of -1 is left as it is, so reads then
     * run until upstream itself reports the end.
     */
    private long bytesRemaining;
    private final DataSource upstream;
    private final ByteSink dataSink;

    public CacheWriteDataSource(DataSource upstream, ByteSink dataSink) {
        this.upstream = (DataSource) Assertions.checkNotNull(upstream);
        this.dataSink = (ByteSink) Assertions.checkNotNull(dataSink);
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource
    public Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource
    public void close() throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, CacheDataSink.CacheDataSinkException {
        try {
            this.upstream.close();
        } finally {
            // Placed in finally so the sink is closed even when upstream.close throws.
            if (sinkOpened) {
                sinkOpened = false;
                dataSink.close();
            }
        }
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource
    public long open(DataSpec dataSpec) throws IOException {
        long length = upstream.open(dataSpec);
        bytesRemaining = length;
        // A zero-length result skips the sink; read then returns -1 at once because bytesRemaining
        // is 0.
        if (length == 0) {
            return 0L;
        }
        // Narrows an open-ended spec to the length upstream reported, so the sink learns the real
        // size. For example, spec length -1 and upstream 500 gives subrange(0, 500).
        if (dataSpec.length == -1 && length != -1) {
            dataSpec = dataSpec.subrange(0L, length);
        }
        // Set before open, so that if dataSink.open throws, a later close still closes the sink.
        sinkOpened = true;
        dataSink.open(dataSpec);
        return bytesRemaining;
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource
    public void addTransferListener(TransferObserver transferListener) {
        Assertions.checkNotNull(transferListener);
        upstream.addTransferListener(transferListener);
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (bytesRemaining == 0) {
            return -1;
        }
        int bytesRead = upstream.read(buffer, offset, readLength);
        // Only positive counts are written; a -1 or 0 result is returned without touching the
        // sink.
        if (bytesRead > 0) {
            dataSink.write(buffer, offset, bytesRead);
            long remaining = bytesRemaining;
            if (remaining != -1) {
                bytesRemaining = remaining - bytesRead;
            }
        }
        return bytesRead;
    }
}
