package com.belranix.android.asynctasks;

/**
 * A marker interface for any object that is calling a BaseAsyncTask.
 *
 */
public interface BaseAsyncTaskCaller {
}
