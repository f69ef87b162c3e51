/*
 * Single-method callback that receives a RemovalEntry.
 */
package unnamed;

public interface RemovalListener {
  void onRemoval(RemovalEntry entry);
}
