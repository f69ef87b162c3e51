/*
 * Reads one JSON object of a Lottie animation into a NamedShape, taking its name, index, transform
 * keyframes and hidden flag by key and skipping every other key.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import com.airbnb.lottie.LottieComposition;

class NamedShapeParser {
  static JsonReader.a LAYER_KEYS = JsonReader.a.a("nm", "ind", "ks", "hd");

  private NamedShapeParser() {
  }

  static NamedShape parse(JsonReader reader, LottieComposition options)
      throws IOException {
    String name = null;
    int layerId = 0;
    ShapeKeyframes transform = null;
    boolean hidden = false;

    while (reader.u()) {
      // Cases 0 to 3 follow the order of the keys in LAYER_KEYS; absent keys keep the defaults
      // null, 0, null and false.
      switch (reader.R(LAYER_KEYS)) {
        case 0:
          name = reader.H();
          break;
        case 1:
          layerId = reader.x();
          break;
        case 2:
          transform = ShapeValueParsers.parseShape(reader, options);
          break;
        case 3:
          hidden = reader.v();
          break;
        default:
          reader.U();
      }
    }
    return new NamedShape(name, layerId, transform, hidden);
  }
}
