/*
 * Reads a transform object from a Lottie JSON reader into an AnimatableTransform. Each property
 * name is matched against PROPERTY_NAMES and parsed by the AnimatableParsers or ValueParsers
 * helper for its type, with unmatched names handled in the default branch. Afterwards anchor,
 * position, rotation, scale, skew and skew angle that are absent or static at their identity value
 * become null, while the three opacity values pass through unchanged.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import com.airbnb.lottie.LottieComposition;

public class TransformParser {

  /**
   * The case numbers in parse follow the order of these names, so inserting or reordering a name
   * shifts every case after it.
   */
  private static final JsonReader.a PROPERTY_NAMES = JsonReader.a.a(
      "a",  // 0
      "p",  // 1
      "s",  // 2
      "rz", // 3
      "r", // 4
      "o", // 5
      "so", // 6
      "eo",  // 7
      "sk", // 8
      "sa" // 9
  );
  /**
   * The anchor sits inside its own object, and only its k entry holds the value that gets parsed.
   */
  private static final JsonReader.a KEYFRAME_NAMES = JsonReader.a.a("k");


  private TransformParser() {
  }

  /**
   * An anchor counts as default when missing or static at (0, 0); only the first keyframe is read.
   */
  private static boolean isDefaultAnchor(AnimatablePoint anchor) {
    return anchor == null || (anchor.isStatic()
        && ((PointF) anchor.getKeyframes().get(0).value).equals(0, 0));
  }

  /**
   * A SplitPosition is never treated as default, even when its value is (0, 0).
   */
  private static boolean isDefaultPosition(ValueProvider position) {
    return position == null || (!(position instanceof SplitPosition) && position.isStatic()
        && ((PointF) position.getKeyframes().get(0).value).equals(0, 0));
  }

  private static boolean isDefaultRotation(FloatValueSource rotation) {
    return rotation == null || (rotation.isStatic()
        && ((Float) rotation.getKeyframes().get(0).value) == 0);
  }

  /**
   * Scale's identity is (1, 1), so a static scale of (0, 0) is kept.
   */
  private static boolean isDefaultScale(PointPath scale) {
    return scale == null || (scale.isStatic()
        && ((FloatSize) scale.getKeyframes().get(0).value).isSize(1, 1));
  }

  private static boolean isDefaultSkewAngle(FloatValueSource skewAngle) {
    return skewAngle == null || (skewAngle.isStatic()
        && ((Float) skewAngle.getKeyframes().get(0).value) == 0);
  }

  private static boolean isDefaultSkew(FloatValueSource skew) {
    return skew == null ||  (skew.isStatic()
        && ((Float) skew.getKeyframes().get(0).value) == 0);
  }

  public static AnimatableTransform parse(JsonReader reader, LottieComposition composition)
      throws IOException {
    // The transform may be wrapped in an extra object; the flag makes sure the matching close at
    // the end runs only when this open did.
    boolean isInExpressionContainer = reader.N() == JsonReader.Token.BEGIN_OBJECT;
    if (isInExpressionContainer) {
      reader.m();
    }

    AnimatablePoint anchorPoint = null;
    ValueProvider position = null;
    FloatValueSource rotation = null;
    PointPath scale = null;
    FloatValueSource skew = null;
    FloatValueSource skewAngle = null;
    Opacity opacity = null;

    FloatValueSource startOpacity = null;
    FloatValueSource endOpacity = null;

    while (reader.u()) {
      switch (reader.R(PROPERTY_NAMES)) {
        case 0:
          reader.m();
          while (reader.u()) {
            switch (reader.R(KEYFRAME_NAMES)) {
              case 0:
                anchorPoint = AnimatableParsers.parseAnchor(reader, composition);
                break;
              default:
                reader.S();
                reader.U();
            }
          }
          reader.r();
          break;
        case 1:
          position = AnimatableParsers.parsePosition(reader, composition);
          break;
        case 2:
          scale = ValueParsers.parseScale(reader, composition);
          break;
        case 3:
          // There is no break here, so after the warning control falls into case 4 and rz is
          // parsed and stored as rotation exactly like r.
          composition.addWarning("Lottie doesn't support 3D layers.");
        case 4:
          rotation = ValueParsers.parseFloatValue(reader, composition, false);

          // An empty rotation, or one whose first keyframe has a null value, gets a keyframe built
          // from zeros and the composition's end frame, so the later default check has a value to
          // read.
          if (rotation.getKeyframes().isEmpty()) {
            rotation.getKeyframes().add(new Value2<>(composition, 0f, 0f,
                null, 0f, composition.getEndFrame()
            ));

          } else if (rotation.getKeyframes().get(0).value == null) {
            // set default if no start value
            rotation.getKeyframes().set(0, new Value2<>(composition, 0f, 0f,
                null, 0f, composition.getEndFrame()
            ));
          }
          break;
        case 5:
          opacity = ValueParsers.parseOpacity(reader, composition);
          break;
        case 6:
          startOpacity = ValueParsers.parseFloatValue(reader, composition, false);
          break;
        case 7:
          endOpacity = ValueParsers.parseFloatValue(reader, composition, false);
          break;
        case 8:
          skew = ValueParsers.parseFloatValue(reader, composition, false);
          break;
        case 9:
          skewAngle = ValueParsers.parseFloatValue(reader, composition, false);
          break;
        default:
          reader.S();
          reader.U();
      }
    }
    if (isInExpressionContainer) {
      reader.r();
    }

    // Treat default transforms as null transforms.
    anchorPoint = isDefaultAnchor(anchorPoint) ? null : anchorPoint;
    position = isDefaultPosition(position) ? null : position;
    rotation = isDefaultRotation(rotation) ? null : rotation;
    scale = isDefaultScale(scale) ? null : scale;
    skewAngle = isDefaultSkewAngle(skewAngle) ? null : skewAngle;
    skew = isDefaultSkew(skew) ? null : skew;

    // The arguments follow the constructor's order, not the order the locals were declared: scale
    // comes before rotation, and the three opacities before skew and skew angle.
    return new AnimatableTransform(anchorPoint, position, scale,
            rotation, opacity, startOpacity, endOpacity,
            skew, skewAngle);

  }

}
