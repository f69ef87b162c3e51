package unnamed;

import java.io.File;

/**
 * This interface gives access to the app's storage directories
 */
public interface StorageLocations {

    // Retrieve the root directory
    File getRootDirectory();

    // Retrieve the data directory on the Application path
    File getDataDirectory();

    // Retrieve the image cache directory within the Apps directory
    File getImageCacheDirectory();

    // Retrieve the file cache configuration
    CacheConfig.Builder getFileCacheConfig();

    // Retrieve the directory location for downloads
    File getDownloadDirectory();

    // Retrieve the directory location for logs
    File getLogDirectory();

    // Retrieve the directory location for temp files
    File getTempDirectory();
}
