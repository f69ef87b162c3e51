/*
 * Holds an InAppMessage, its UiSettings and the Application, and supplies a LayoutInflater taken
 * from the application.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;

public class LayoutContext {
    private final InAppMessage primaryHolder;
    private final UiSettings secondaryHolder;
    private final Application application;

    public LayoutContext(final InAppMessage primaryHolder, final UiSettings secondaryHolder, final Application application) {
        this.primaryHolder = primaryHolder;
        this.secondaryHolder = secondaryHolder;
        this.application = application;
    }

    /**
     * Package-private, like getPrimaryHolder, so only this package can read the held objects.
     */
    UiSettings getSecondaryHolder() {
        return secondaryHolder;
    }


    InAppMessage getPrimaryHolder() {
        return primaryHolder;
    }

    /**
     * Looked up from the system service on each call rather than cached.
     */
    public LayoutInflater createLayoutInflater() {
        return (LayoutInflater) application.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
