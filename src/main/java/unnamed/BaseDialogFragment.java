package unnamed;

import androidx.appcompat.app.AppCompatDialogFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The base of the app's dialog fragments; holds the subscriptions a subclass adds until it clears them.
 */
public class BaseDialogFragment extends AppCompatDialogFragment {

    private final CompositeDisposable disposables = new CompositeDisposable();

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void clearDisposables() {
        disposables.clear();
    }
}
