/*
 * Names a content encoding and wraps input streams to read it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface ContentEncoder {
    String getEncodingName();

    InputStream wrapInputStream(InputStream inputStream) throws IOException;
}
