/*
 * Notifies whether sharing a message to Twitter succeeded or failed.
 */
package com.belranix.android.utils.twitter.utils;

public interface ITwitterShareEventListener {

    public abstract void onTwitterMessageShared();
    public abstract void onTwitterMessageFailed();
}
