/*
 * Reads an Android Rect from a JSON reader and picks the layout from the ordinal of the peeked
 * token; any other token throws IllegalStateException naming that token.
 */
package unnamed;

import android.graphics.Rect;

public final class RectTypeAdapter implements JsonValueReader {

  // Accepts either an array [left, top, right, bottom] or an object with named fields.
  @Override public Object read(final JsonReaderBase reader) {
    final Rect rect = new Rect();
    switch (TokenOrdinals.ordinal(reader.peek())) {
    case 0:
      final ResponseReader jsonReaderInternalAccess = ((ResponseReader) reader);
      jsonReaderInternalAccess.expect(1);
      // Exactly four ints are read, in left, top, right, bottom order; any further elements are
      // skipped before the closing expect.
      rect.left = reader.nextInt();
      rect.top = reader.nextInt();
      rect.right = reader.nextInt();
      rect.bottom = reader.nextInt();
      while (reader.hasNext()) {
        reader.skipValue();
      }
      jsonReaderInternalAccess.expect(2);
      break;
    case 2:
      final ResponseReader reader1 = (ResponseReader) reader;
      reader1.expect(3);
      // Unknown names are skipped, and a side with no entry stays at 0, the default of a new Rect;
      // for example {"left":5} gives left 5 and 0 for the rest.
      while (reader.hasNext()) {
        final String name = reader.nextName();
        if ("left".equals(name)) {
          rect.left = reader.nextInt();
        } else if ("top".equals(name)) {
          rect.top = reader.nextInt();
        } else if ("right".equals(name)) {
          rect.right = reader.nextInt();
        } else if ("bottom".equals(name)) {
          rect.bottom = reader.nextInt();
        } else {
          reader.skipValue();
        }
      }
      reader1.expect(4);
      break;
    default:
      // The peeked token is named in the message to show what was found instead.
      throw new IllegalStateException("Unexpected token: ".concat(TokenNames.name(reader.peek())));
    }
    return rect;
  }
}
