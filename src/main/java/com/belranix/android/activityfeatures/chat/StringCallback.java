/*
 * Single-method callback that hands one String result back to its caller.
 */
package com.belranix.android.activityfeatures.chat;

interface StringCallback {
    void onResult(String result);
}
