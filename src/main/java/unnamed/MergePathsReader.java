/*
 * Builds a Lottie MergePaths from the entries of a JSON object that is already open, leaving
 * beginObject and endObject to the caller. Keys nm, mm and hd become a string, a mode looked up by
 * integer id, and the hidden flag. Absent keys leave null, null and false, and unknown keys are
 * skipped together with their values.
 */
package unnamed;

import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class MergePathsReader {
  private static final JsonReader.Options NAMES =
      JsonReader.Options.of("nm", "mm", "hd");

  private MergePathsReader() {}

  static MergePaths parse(JsonReader reader) throws IOException {
    String mode = null;
    MergePaths.MergePathsMode mergePathsMode = null;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          mode = reader.nextString();
          break;
        case 1:
          mergePathsMode =
              MergePaths.MergePathsMode.forId(reader.nextInt());
          break;
        case 2:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    return new MergePaths(mode, mergePathsMode, hidden);
  }
}
