package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.IOException;

/** Base class for loading data from the {@link android.content.res.AssetManager}. */
public abstract class AssetPathFetcher implements Fetcher {

  private Object data;
  private final AssetManager assetManager;
  private final String assetPath;

  public AssetPathFetcher(AssetManager assetManager, String assetPath) {
    this.assetManager = assetManager;
    this.assetPath = assetPath;
  }

  @Override
  public void fetch(Priority priority, Fetcher.Callback callback) {
    try {
      data = loadData(assetManager, assetPath);
      callback.onDataReady(data);
    } catch (IOException e) {
      if (Log.isLoggable("AssetPathFetcher", Log.DEBUG)) {
        Log.d("AssetPathFetcher", "Failed to load data from asset manager", e);
      }
      callback.onLoadFailed(e);
    }
  }

  @Override
  public void cleanup() {
    if (data == null) {
      return;
    }
    try {
      closeData(data);
    } catch (IOException e) {
      // Ignored.
    }
  }

  @Override
  public void cancel() {
    // Do nothing.
  }

  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }

  /**
   * Load data from the asset manager.
   *
   * @param assetManager The AssetManager
   * @param path The path within assets to provide the data
   */
  protected abstract Object loadData(AssetManager assetManager, String path) throws IOException;

  /**
   * Close the object.
   *
   * @param data The object being closed
   */
  protected abstract void closeData(Object data) throws IOException;
}
