package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * A live data whose value the owner sets; observers get the latest value.
 */
public class SettableLiveData<T> extends MutableLiveData<T> {
}
