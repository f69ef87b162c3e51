package unnamed;

import java.io.IOException;

/**
 * Encodes one object into another.
 *
 */
public interface ObjectEncoder {

  /**
   * Writes data into encoded; failures surface as IOException.
   */
  void encode(Object data, Object encoded) throws IOException;
}
