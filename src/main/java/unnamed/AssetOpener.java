package unnamed;

import java.io.InputStream;

/**
 * How fName is resolved is up to the implementation; callers close the returned stream.
 */
public interface AssetOpener {
    /**
     * Opens the named file for reading.
     *
     * @param fName the file name
     * @return an InputStream to read from the file
     */
    InputStream open(String fName);
}
