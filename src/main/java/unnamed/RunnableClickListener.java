package unnamed;

import android.view.View;

/**
 * A click listener that runs the given action.
 */
public class RunnableClickListener implements View.OnClickListener {

    private final Runnable action;

    public RunnableClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.run();
    }
}
