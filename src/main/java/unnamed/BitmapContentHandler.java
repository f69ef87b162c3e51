/*
 * Decodes the body of a URL connection into an Android Bitmap. getContent reads the whole stream
 * into memory with readFully, then tries to decode that byte array up to ten times, running the
 * garbage collector after each OutOfMemoryError. If memory still runs out, it returns null, and
 * the stream is closed on every path.
 */
package unnamed;

import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ContentHandler;
import java.net.URLConnection;

public final class BitmapContentHandler extends ContentHandler {

  /** Shared instance of this class. */
  public static final BitmapContentHandler INSTANCE = new BitmapContentHandler();

  @Override
  public Object getContent(URLConnection connection) throws IOException {
    InputStream inputStream = connection.getInputStream();
    try {
      int attemptsLeft = 10;
      // Reading the bytes once lets each retry decode the same data without reopening the stream.
      byte[] data = readFully(inputStream);
      for (int attempt = 1; attempt <= attemptsLeft; attempt++) {
        try {
          return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (OutOfMemoryError e) {
          if (attempt == attemptsLeft) {
            throw e;
          }
          System.gc();
        }
      }
      return null;
    } catch (OutOfMemoryError e) {
      // every attempt ran out of memory
      return null;
    } finally {
      inputStream.close();
    }
  }

  private static byte[] readFully(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    int count;
    while ((count = in.read(buffer)) != -1) {
      out.write(buffer, 0, count);
    }
    return out.toByteArray();
  }
}
