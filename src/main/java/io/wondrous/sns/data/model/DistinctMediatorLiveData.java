/*
 * MediatorLiveData that drops a setValue whose argument is the same reference as the last value
 * passed, or StringSanitizer.isEqual to it. The very first call always goes through.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.Nullable;
import androidx.lifecycle.MediatorLiveData;

import unnamed.StringSanitizer;

public class DistinctMediatorLiveData<T> extends MediatorLiveData<T> {

    @Nullable
    private T mLastValue = null;
    private boolean mFirstValue = true;

    @Override
    public void setValue(T value) {
        if (mFirstValue) {
            mFirstValue = false;
        } else if (value == mLastValue || StringSanitizer.isEqual(value, mLastValue)) {
            return;
        }

        mLastValue = value;
        super.setValue(value);
    }
}
