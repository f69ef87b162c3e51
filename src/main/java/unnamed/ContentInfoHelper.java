/*
 * Creates a ContentInfo.Builder for the given clip and source value.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public abstract class ContentInfoHelper {
   public static ContentInfo.Builder createBuilder(ClipData clip, int source) {
      return new ContentInfo.Builder(clip, source);
   }
}
