package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

/**
 * A background task run for a screen-bound owner. The work runs in doInBackground; the result is
 * delivered on the main thread through the result hooks only while the owner is still alive (an
 * activity not finishing or destroyed, a fragment still added). Subclasses override the one result
 * hook they use; the others do nothing.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected final ContextLifecycle owner;

    protected AsyncTaskBase(ContextLifecycle owner) {
        this.owner = owner;
    }

    /** True while the owner can still take a result. */
    protected boolean isOwnerAlive() {
        if (owner instanceof Activity) {
            Activity activity = (Activity) owner;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        if (owner instanceof Fragment) {
            return ((Fragment) owner).isAdded();
        }
        return owner != null;
    }

    @Override
    protected void onPostExecute(Result result) {
        if (isCancelled() || !isOwnerAlive()) {
            return;
        }
        handleResult(result);
        onResult(result);
        onTaskResult(result);
        onLoginResult(result);
    }

    protected void handleResult(Result result) {
    }

    protected void onResult(Result result) {
    }

    protected void onTaskResult(Result result) {
    }

    protected void onLoginResult(Result result) {
    }
}
