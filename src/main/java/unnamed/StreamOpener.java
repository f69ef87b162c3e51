package unnamed;

import java.io.IOException;

/**
 * Opens the resource identified by the given string.
 */
public interface StreamOpener {

    /**
     * Throws IOException when the resource cannot be opened.
     */
    OpenedStream open(String url) throws IOException;

}
