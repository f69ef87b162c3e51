/*
 * Callback interface whose onSelected method receives a single int.
 */
package unnamed;

public interface PositionCallback {
    void onSelected(int i);
}
