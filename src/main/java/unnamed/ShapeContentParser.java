/*
 * Reads one JSON object into RectangleShapeData, looping while the reader's u() holds. selectName
 * gives each key its index in NAMES, and that index picks the branch, so the order of NAMES and
 * the branches must change together. Any key missing from the JSON leaves its field null, and
 * hidden stays false.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import com.airbnb.lottie.LottieComposition;

class ShapeContentParser {
    /**
     * Index 0 nm is read with H(), 1 p goes to PathValueParser, 2 s is parsed as a point, 3 r as a
     * float, and 4 hd with v(). Any other index, including -1 for an unmatched key, goes to U().
     */
    private static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "r", "hd");

    /**
     * Private, so the class is used only through its static parser.
     */
    private ShapeContentParser() {
    }

    static RectangleShapeData parseShapeContent(JsonReader jsonReader, LottieComposition composition) throws IOException {
        String string = null;
        ValueProvider valueProvider = null;
        PointValueSource pointValueSource = null;
        FloatValueSource floatValueSource = null;
        boolean hidden = false;
        while (jsonReader.u()) {
            int n = jsonReader.selectName(NAMES);
            if (n != 0) {
                if (n != 1) {
                    if (n != 2) {
                        if (n != 3) {
                            if (n != 4) {
                                jsonReader.U();
                                continue;
                            }
                            hidden = jsonReader.v();
                            continue;
                        }
                        floatValueSource = ValueParsers.parseFloat(jsonReader, composition);
                        continue;
                    }
                    pointValueSource = ValueParsers.parsePoint(jsonReader, composition);
                    continue;
                }
                valueProvider = PathValueParser.parse(jsonReader, composition);
                continue;
            }
            string = jsonReader.H();
        }
        return new RectangleShapeData(string, valueProvider, pointValueSource, floatValueSource, hidden);
    }
}
