/*
 * Immutable value pairing an integer time index with x and y float coordinates.
 */
package unnamed;

public class TimedPoint {

    public final int timeIndex;
    public final float xCoord;
    public final float yCoord;

    public TimedPoint(int timeIndex, float xCoord, float yCoord) {
        this.timeIndex = timeIndex;
        this.xCoord = xCoord;
        this.yCoord = yCoord;
    }
}
