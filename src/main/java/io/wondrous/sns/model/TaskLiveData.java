package io.wondrous.sns.model;

import androidx.lifecycle.LiveData;

import bolts.h;
import bolts.i;

public class TaskLiveData<T> extends LiveData<T> {

    public TaskLiveData(i<T> task) {
        // The value is posted only when both task.d() and task.c() are false; otherwise this
        // LiveData keeps no value.
        task.a(new h<T, Void>() {
            @Override
            public Void then(i<T> task) throws Exception {
                if (!task.d() && !task.c()) {
                    // postValue may be called from any thread, unlike setValue, which requires the
                    // main thread.
                    postValue(task.e());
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
