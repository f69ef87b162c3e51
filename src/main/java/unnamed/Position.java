/*
 * Holds start, end, duration and rate as fixed values, plus one mutable currentValue that begins
 * at startTime. equals compares all five fields, while hashCode uses only the four fixed ones, so
 * equal objects still share a hash.
 */
package unnamed;

public final class Position {
  /** An empty position. */
  public static final Position EMPTY = new Position(0, 0, 0, 0.0f);

  public final long startTime;
  public final long endTime;
  public final long duration;
  public final double rate;
  /**
   * This is the only mutable field; changing it can change the result of equals but never the
   * hash.
   */
  public long currentValue;

  public Position(long startTime, long endTime, long duration, double rate) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.duration = duration;
    this.rate = rate;
    currentValue = startTime;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (other == null || Position.class != other.getClass()) return false;
    Position position = ((Position) other);
    if (startTime != position.startTime) return false;
    if (endTime != position.endTime) return false;
    if (duration != position.duration) return false;
    if (rate != position.rate) return false;
    return currentValue == position.currentValue;
  }

  @Override
  public final int hashCode() {
    // currentValue is mutable, so it is left out to keep the hash stable.
    int result = Long.hashCode(startTime);
    result = 31 * result + Long.hashCode(endTime);
    result = 31 * result + Long.hashCode(duration);
    // rate == 0.0 is also true for -0.0, so both zeros hash to 0, just as equals treats them as
    // the same.
    result = 31 * result + (rate == 0.0 ? 0 : Double.hashCode(rate));
    return result;
  }

}
