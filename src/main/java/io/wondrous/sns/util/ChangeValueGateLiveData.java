/*
 * A MutableLiveData that skips setValue when the new value equals the current one, so observers
 * only hear changes.
 */
package io.wondrous.sns.util;

import androidx.lifecycle.MutableLiveData;

import unnamed.StringSanitizer;

@Deprecated
public class ChangeValueGateLiveData<T> extends MutableLiveData<T> {

    @Override
    public void setValue(T value) {
        if (StringSanitizer.isEqual(value, getValue())) {
            return;
        }
        super.setValue(value);
    }
}
