/*
 * Maps an animation fraction by linear interpolation between evenly spaced table samples; the
 * table needs at least two entries.
 */
package unnamed;

import android.view.animation.Interpolator;

/* package */ abstract class TableInterpolator implements Interpolator {

  private final float step;
  private final float[] table;

  protected TableInterpolator(float[] table) {
    this.table = table;
    step = 1.0f / (table.length - 1);
  }

  @Override
  public float getInterpolation(float input) {
    if (input >= 1.0f) {
      return 1.0f;
    }
    if (input <= 0f) {
      return 0f;
    }
    // Example with 5 entries (step 0.25): input 0.6 gives index 2 and distance 0.4, so the result
    // is table[2] plus 0.4 of the gap to table[3].
    int tableIndex = Math.min((int) (input * (table.length - 1)), table.length - 2);
    float lowerBound = tableIndex * step;
    float distanceInSegment = (input - lowerBound) / step;
    return table[tableIndex] + distanceInSegment * (table[tableIndex + 1] - table[tableIndex]);
  }
}
