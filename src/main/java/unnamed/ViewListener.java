/*
 * Callbacks for a view being shown, hidden or clicked, each given the view concerned.
 */
package unnamed;

import android.view.View;

public interface ViewListener {
    void onViewShown(View view);
    void onViewHidden(View view);
    void onViewClicked(View view);
}
