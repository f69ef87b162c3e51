/*
 * Decoder contract: handles checks a source and its options, and decode produces a resource at the
 * requested size.
 */
package unnamed;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {

    boolean handles(T source, Options options) throws IOException;

    ImageResource<Z> decode(T source, int width, int height, Options options) throws IOException;
}
