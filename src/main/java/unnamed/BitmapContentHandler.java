package unnamed;

import android.graphics.BitmapFactory;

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
      // Decodes up to 10 times and calls System.gc() after each OutOfMemoryError. The tenth error
      // is rethrown and caught below, so the caller gets null.
      int attemptsLeft = 10;
      for (int attempt = 1; attempt <= attemptsLeft; attempt++) {
        try {
          return BitmapFactory.decodeStream(
              inputStream instanceof ReadFullyInputStream
                  ? inputStream
                  : new ReadFullyInputStream(inputStream));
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
      // The stream is closed on every path, including a null result.
      inputStream.close();
    }
  }
}
