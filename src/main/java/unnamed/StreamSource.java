/*
 * Package-private interface supplying a key, a StreamLoader request callback and an InputStream.
 */
package unnamed;

import java.io.InputStream;

interface StreamSource {

    String getKey();

    StreamLoader.Request.Callback getCallback();

    InputStream openStream();
}
