/*
 * Callback that receives a rectangle's edges as left, top, right and bottom ratios.
 */
package unnamed;

public interface BoundsListener {
    void setBounds(float xRatioLeft, float yRatioTop, float xRatioRight, float yRatioBottom);
}
