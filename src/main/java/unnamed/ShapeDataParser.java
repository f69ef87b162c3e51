/*
 * Parses one shape object into a start point and a list of cubic segments. Vertices come from "v",
 * in-tangents from "i", out-tangents from "o" and the closed flag from "c", with all points
 * scaled. Each tangent is relative to its vertex and is added to it to give an absolute control
 * point.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser implements ShapeValueParser {
  public static final ShapeDataParser INSTANCE = new ShapeDataParser();
  private static final JsonReader.Options KEY_NAMES = JsonReader.Options.of("c", "v", "i", "o");

  private ShapeDataParser() {
  }

  @Override
  public ShapeData parse(JsonReader jsonReader, float scale) throws IOException {
    // Accepts a bare object or one inside an array, closing the array only if END_ARRAY follows
    // the object.
    if (jsonReader.peek() == JsonReader.Token.BEGIN_ARRAY) {
      jsonReader.beginArray();
    }
    jsonReader.beginObject();

    List<PointF> pointsA = null;
    List<PointF> pointsB = null;
    List<PointF> pointsC = null;
    boolean closed = false;

    while (jsonReader.hasNext()) {
      switch (jsonReader.selectName(KEY_NAMES)) {
        case 0:
          closed = jsonReader.nextBoolean();
          break;
        case 1:
          pointsA = PointFJsonParser.readPoints(jsonReader, scale);
          break;
        case 2:
          pointsB = PointFJsonParser.readPoints(jsonReader, scale);
          break;
        case 3:
          pointsC = PointFJsonParser.readPoints(jsonReader, scale);
          break;
        default:
          jsonReader.skipName();
          jsonReader.skipValue();
      }
    }

    jsonReader.endObject();
    if (jsonReader.peek() == JsonReader.Token.END_ARRAY) {
      jsonReader.endArray();
    }

    if (pointsA == null || pointsB == null || pointsC == null) {
      throw new IllegalArgumentException("Shape data was missing information.");
    }

    // An empty vertex list gives an open shape at the origin with no segments, whatever "c" said.
    if (pointsA.isEmpty()) {
      return new ShapeData(new PointF(), false, Collections.<PointTriple>emptyList());
    }

    int size = pointsA.size();
    PointF startPoint = pointsA.get(0);
    List<PointTriple> pointTriples = new ArrayList<>(size);
    // Segment i runs from vertex i-1 to vertex i. Example: v0 (0,0) with o0 (10,0) and v1 (20,0)
    // with i1 (-5,0) give controls (10,0) and (15,0), ending at (20,0). The "i" and "o" lists must
    // be at least as long as "v", or these reads throw.
    for (int i = 1; i < size; i++) {
      PointF vertex = pointsA.get(i);
      PointF prevVertex = pointsA.get(i - 1);
      PointF prevOutTangent = pointsC.get(i - 1);
      PointF inTangent = pointsB.get(i);

      PointF controlPoint1 = PointUtils.addPoints(prevVertex, prevOutTangent);
      PointF controlPoint2 = PointUtils.addPoints(vertex, inTangent);
      pointTriples.add(new PointTriple(controlPoint1, controlPoint2, vertex));
    }

    // Adds one segment from the last vertex back to the first, so n vertices give n-1 segments
    // when open and n when closed.
    if (closed) {
      PointF vertex = pointsA.get(0);
      PointF prevVertex = pointsA.get(size - 1);
      PointF prevOutTangent = pointsC.get(size - 1);
      PointF inTangent = pointsB.get(0);

      PointF controlPoint1 = PointUtils.addPoints(prevVertex, prevOutTangent);
      PointF controlPoint2 = PointUtils.addPoints(vertex, inTangent);
      pointTriples.add(new PointTriple(controlPoint1, controlPoint2, vertex));
    }

    return new ShapeData(startPoint, closed, pointTriples);
  }
}
