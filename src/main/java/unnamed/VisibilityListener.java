/*
 * Callback pair, one method for hiding and one for showing.
 */
package unnamed;

public interface VisibilityListener {
    void onHide();
    void onShow();
}
