/*
 * Sets the followed flag on an SnsVideoViewer to the given value.
 */
package unnamed;

import io.wondrous.sns.data.model.SnsVideoViewer;

public abstract class ViewerUtils {
    public static void setFollowed(SnsVideoViewer snsVideoViewer, boolean followed) {
        snsVideoViewer.setFollowed(followed);
    }
}
