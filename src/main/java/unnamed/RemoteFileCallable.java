/*
 * Callable that runs a RemoteFileOperation for path and returns its contents. An operation whose
 * connection was not opened is turned into an IOException, and any IOException is logged and
 * yields null instead of being thrown.
 */
package unnamed;

import com.fyber.utils.FyberLogger;

import java.io.IOException;
import java.util.concurrent.Callable;

public class RemoteFileCallable implements Callable {
  public String path;

  public RemoteFileCallable(String path) {
    this.path = path;
  }

  @Override
  public Object call() {
    String contents;
    try {
      RemoteFileOperation remoteFileOperation = new RemoteFileOperation(path).execute();
      if (!remoteFileOperation.connectionOpened) {
        throw new IOException("The connection has not been opened yet.");
      }
      contents = remoteFileOperation.contents;
    } catch (IOException e) {
      FyberLogger.d("RemoteFileOperation", e.getMessage(), e);
      contents = null;
    }
    return contents;
  }
}
