/*
 * Declares a byte source that is opened from a SourceSpec, read into caller-supplied buffers and
 * then closed, with transfer observers attached through addTransferListener. open reports failures
 * through several exoplayer data source exception types as well as parser and encoding errors. The
 * nested Factory lets callers create new instances without knowing the concrete class.
 */
package unnamed;

import android.net.Uri;

import androidx.media2.exoplayer.external.ParserException;
import androidx.media2.exoplayer.external.upstream.AssetDataSource;
import androidx.media2.exoplayer.external.upstream.ContentDataSource;
import androidx.media2.exoplayer.external.upstream.DataSourceException;
import androidx.media2.exoplayer.external.upstream.FileDataSource;
import androidx.media2.exoplayer.external.upstream.RawResourceDataSource;
import androidx.media2.exoplayer.external.upstream.UdpDataSource;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public interface DataSource3 {
    interface Factory {
        DataSource3 createDataSource();
    }
    void addTransferListener( TransferObserver transferListener);

    /**
     * Returns a long computed by the implementation from the given spec; the interface itself does
     * not fix what that number means.
     */
    long open( SourceSpec dataSpec)
            throws ParserException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, DataSourceException,
            FileDataSource.FileDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, UnsupportedEncodingException;

    Uri getUri();

    Map getResponseHeaders();

    /**
     * Fills buffer from index offset onward with at most length bytes and returns an int whose
     * meaning is set by the implementation.
     */
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
