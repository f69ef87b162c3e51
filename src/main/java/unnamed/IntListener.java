/*
 * Callback interface that reports a new integer position through its single method.
 */
package unnamed;

public interface IntListener {
   void onPositionChanged(int position);
}
