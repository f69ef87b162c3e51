/*
 * Value reader that builds a RemoteBitmap directly from the JSON reader.
 */
package unnamed;

import java.net.MalformedURLException;

public final class RemoteBitmapReader implements JsonValueReader {

  @Override public final Object read(final JsonReaderBase reader
  ) throws com.tapjoy.internal.t5, MalformedURLException {
    return new RemoteBitmap(reader);
  }
}
