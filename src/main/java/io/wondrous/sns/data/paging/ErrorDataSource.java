/*
 * Page-keyed paging source that forwards load failures to an ErrorCallback supplied at
 * construction. Subclasses report failures through onError. The nested Factory creates each source
 * with a callback that posts the failure into its liveError, so observers of that LiveData see the
 * latest error.
 */
package io.wondrous.sns.data.paging;

import androidx.annotation.NonNull;

import androidx.paging.DataSource;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;
import unnamed.StringSanitizer;

public abstract class ErrorDataSource<Key, Value> extends PageKeyedDataSource<Key, Value> {

    private final ErrorCallback mErrorCallback;

    public ErrorDataSource(ErrorCallback errorCallback) {
        mErrorCallback = StringSanitizer.checkNotNull(errorCallback);
    }

    protected void onError(Throwable e) {
        mErrorCallback.onError(e);
    }

    public abstract static class Factory<Key, Value> extends DataSource.Factory<Key, Value> {

        public final MutableLiveData liveError = new MutableLiveData();

        @NonNull
        @Override
        public final DataSource create() {
            // Resets the previous error before each new source is made, so a failure from an
            // earlier source does not linger. postValue allows both this reset and later errors to
            // be reported from any thread.
            liveError.postValue(null);
            // The method reference posts each Throwable into liveError.
            return create(liveError::postValue);
        }

        public abstract DataSource create(ErrorCallback errorCallback);
    }

    public interface ErrorCallback {
        void onError(Throwable e);
    }
}
