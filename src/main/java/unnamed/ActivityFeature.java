package unnamed;

import android.view.View;

/**
 * An activity feature that has a view of its own, which its activity places in its layout.
 */
public interface ActivityFeature {

    View getView();
}
