/*
 * Singleton shape-value parser that reads a Lottie JSON point into a PointF, delegating to
 * PointFJsonParser with the scale factor.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PointFParser implements ShapeValueParser {
  public static final PointFParser INSTANCE = new PointFParser();

  private PointFParser() {}

  @Override
  public PointF parse(JsonReader reader, float scale) throws IOException {
    return PointFJsonParser.jsonToPoint(reader, scale);
  }
}
