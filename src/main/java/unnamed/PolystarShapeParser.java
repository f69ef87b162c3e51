/*
 * Reads one polystar shape from a Lottie JSON object into a PolystarShape. It loops while
 * reader.u() holds, switches on reader.R(NAMES), and stores each recognised value in a local. It
 * then passes all the locals to the constructor. A property that never appears stays null, or
 * false for hidden, and reaches the constructor that way.
 */
package unnamed;

import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import com.airbnb.lottie.LottieComposition;

class PolystarShapeParser {
    /**
     * The ten names line up one to one with switch cases 0 to 9, e.g. "or" with case 5 for
     * outerRadius, so adding or reordering a name means changing the cases to match.
     */
    private static final JsonReader.a NAMES = JsonReader.a.a("nm", "sy", "pt", "p", "r", "or", "os", "ir", "is", "hd");

    private PolystarShapeParser() {
    }

    static PolystarShape parsePolystar(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        PolystarShape.Type type = null;
        FloatValueSource points = null;
        ValueProvider position = null;
        FloatValueSource rotation = null;
        FloatValueSource innerRadius = null;
        FloatValueSource outerRadius = null;
        FloatValueSource innerRoundedness = null;
        FloatValueSource outerRoundedness = null;
        boolean hidden = false;

        while (reader.u()) {
            switch (reader.R(NAMES)) {
                case 0:
                    name = reader.H();
                    break;
                case 1:
                    type = PolystarShape.Type.forValue(reader.x());
                    break;
                case 2:
                    points = ValueParsers.parseFloatValue(reader, composition, false);
                    break;
                case 3:
                    position = PositionParser.parse(reader, composition);
                    break;
                case 4:
                    rotation = ValueParsers.parseFloatValue(reader, composition, false);
                    break;
                case 5:
                    // Both radii go through parseFloat, while points, rotation and both roundness
                    // values go through parseFloatValue with false.
                    outerRadius = ValueParsers.parseFloat(reader, composition);
                    break;
                case 6:
                    outerRoundedness = ValueParsers.parseFloatValue(reader, composition, false);
                    break;
                case 7:
                    innerRadius = ValueParsers.parseFloat(reader, composition);
                    break;
                case 8:
                    innerRoundedness = ValueParsers.parseFloatValue(reader, composition, false);
                    break;
                case 9:
                    hidden = reader.v();
                    break;
                // Any other result stores nothing and calls reader.S() and then reader.U().
                default:
                    reader.S();
                    reader.U();
            }
        }

        return new PolystarShape(name, type, points, position, rotation, innerRadius, outerRadius,
                innerRoundedness, outerRoundedness, hidden);
    }
}
