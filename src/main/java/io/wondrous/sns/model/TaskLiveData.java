package io.wondrous.sns.model;

import androidx.lifecycle.LiveData;

import bolts.Continuation;
import bolts.Task;

public class TaskLiveData<T> extends LiveData<T> {

    public TaskLiveData(Task<T> task) {
        // The value is posted only when both task.isFaulted() and task.isCancelled() are false; otherwise this
        // LiveData keeps no value.
        task.continueWith(new Continuation<T, Void>() {
            @Override
            public Void then(Task<T> task) throws Exception {
                if (!task.isFaulted() && !task.isCancelled()) {
                    // postValue may be called from any thread, unlike setValue, which requires the
                    // main thread.
                    postValue(task.getResult());
                }
                return null;
            }
        });
    }

    @Override
    protected void onInactive() {
        // We do not support canceling in i<T>
        super.onInactive();
    }
}
