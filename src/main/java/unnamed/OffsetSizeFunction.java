package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetSizeFunction implements SizeFunction {
  private final SizeFunction inner;
  private final float offset;

  /**
   * Creates a new OffsetSize. If inner is itself an instance of OffsetSize, the series is
   * flattened: inner becomes the innermost function and the offsets are summed.
   */
  public OffsetSizeFunction(float offset, SizeFunction inner) {
    // Flattening example: an offset of 2 around an offset of 3 around f becomes one offset of 5
    // around f.
    while (inner instanceof OffsetSizeFunction) {
      offset += ((OffsetSizeFunction) inner).offset;
      inner = ((OffsetSizeFunction) inner).inner;
    }
    this.inner = inner;
    this.offset = offset;
  }

  @Override
  public float getValue(RectF detectedRect) {
    // Clamped at zero. An inner value of 4 with an offset of -10 yields 0.
    return Math.max(0.0F, inner.getValue(detectedRect) + offset);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof OffsetSizeFunction)) {
      return false;
    }
    OffsetSizeFunction other = (OffsetSizeFunction) object;
    // Because constructors flatten, nested and pre-summed offsets over the same inner compare
    // equal.
    return inner.equals(other.inner) && offset == other.offset;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {inner, offset});
  }
}
